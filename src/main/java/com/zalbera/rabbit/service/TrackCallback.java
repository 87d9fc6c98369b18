package com.zalbera.rabbit.service;

import android.os.Bundle;

/**
 * Receives state bundles from TrackRecorder.notifyDataChanged.
 */
public interface TrackCallback
{
    /**
     * 状态发生变化
     * @param newState 状态码
     * @param bundle 包含状态码 统计结果等数据
     */
    void onStateChanged(int newState,Bundle bundle);
}
