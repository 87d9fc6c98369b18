// Stand-in for Huawei push: the api-package entry, the same calls as com.huawei.android.pushagent.PushManager.
package com.huawei.android.pushagent.api;

public class PushManager extends com.huawei.android.pushagent.PushManager {
}
