// Stand-in for the Weibo SDK: a request between the app and Weibo.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
