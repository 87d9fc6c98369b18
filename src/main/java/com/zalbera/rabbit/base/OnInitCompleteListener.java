/*
 * Callback fired once the application's deferred startup work has finished.
 */
package com.zalbera.rabbit.base;

public interface OnInitCompleteListener {
    void onInitComplete();
}
