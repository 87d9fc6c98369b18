/*
 * Queue contract: tags for bulk cancel, a dedup key, delay, cancel state and post readiness.
 */
package com.zalbera.rabbit.net;

public interface IRequest {
    public void putTag(String tag);

    public boolean containTag(String tag);

    public boolean isCanceled();

    public void cancel();
    public void setDelayed(long delayedTime);
    public boolean isMustPost();
    public String getKey();
}
