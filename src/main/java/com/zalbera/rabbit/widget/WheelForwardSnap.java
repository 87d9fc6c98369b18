/*
 * Snaps a stopped wheel forward to the next item boundary, scrolling past the leftover distance by
 * one item height, then selects the following item plus the wheel offset and notifies.
 */
package com.zalbera.rabbit.widget;

class WheelForwardSnap implements Runnable {

    final WheelSnapper parent;

    final int position;

    final int page;

    WheelForwardSnap(WheelSnapper parent,int position,int page){
        this.parent = parent;
        this.position = position;
        this.page = page;
    }

    @Override
    public void run() {
        parent.wheelView.smoothScrollTo(0, parent.wheelView.lastScrollY - position + parent.wheelView.itemHeight);
        parent.wheelView.selectedIndex = page + parent.wheelView.offset + 1;
        parent.wheelView.notifySelected();
    }
}
