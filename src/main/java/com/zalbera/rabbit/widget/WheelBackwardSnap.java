/*
 * Snaps a stopped wheel back to the item boundary above it, scrolling up by the leftover distance,
 * then selects that item shifted by the wheel offset and notifies.
 */
package com.zalbera.rabbit.widget;

class WheelBackwardSnap implements Runnable {

    final WheelSnapper parent;

    final int position;

    final int page;

    WheelBackwardSnap(WheelSnapper parent,int position,int page){
        this.parent = parent;
        this.position = position;
        this.page = page;
    }

    @Override
    public void run() {
        parent.wheelView.smoothScrollTo(0, parent.wheelView.lastScrollY-position);
        parent.wheelView.selectedIndex = page+parent.wheelView.offset;
        parent.wheelView.notifySelected();
    }
}
