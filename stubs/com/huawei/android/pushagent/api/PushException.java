// Stand-in for Huawei push: a failed tag operation (the stand-in's never fail).
package com.huawei.android.pushagent.api;

public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }
}
