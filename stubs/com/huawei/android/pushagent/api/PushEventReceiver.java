// Stand-in for Huawei push: the receiver the app extends (see PushReceiver).
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}
