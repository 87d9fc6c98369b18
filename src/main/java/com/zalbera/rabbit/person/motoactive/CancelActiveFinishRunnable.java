/*
 * Finishes the detail activity, reached through two parent links, when it is posted after a
 * successful cancel.
 */
package com.zalbera.rabbit.person.motoactive;

class CancelActiveFinishRunnable implements Runnable {
    CancelActiveResponseListener parent;

    CancelActiveFinishRunnable(CancelActiveResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.finish();
    }
}
