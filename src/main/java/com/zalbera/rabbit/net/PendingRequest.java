/*
 * What RequestManager needs to queue a request: readiness gating, tags for group cancelling, and a
 * key for merging repeats.
 */
package com.zalbera.rabbit.net;

public interface PendingRequest {

	void setDelay(long delayMillis);


	boolean isReady();

	void addTag(String tag);

	boolean hasTag(String tag);

	void onTokenObtained(String accessToken);

	void cancel();

	boolean isCanceled();

	String getKey();
}
