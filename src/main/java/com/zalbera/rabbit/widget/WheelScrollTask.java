/*
 * Scrolls the wheel smoothly so the given item index sits at the top, at page times the item
 * height.
 */
package com.zalbera.rabbit.widget;

class WheelScrollTask implements Runnable {

    final AreaWheelView wheelView;
    final int page;

    WheelScrollTask(AreaWheelView wheelView,int page){
        this.wheelView = wheelView;
        this.page = page;
    }

    @Override
    public void run() {
        wheelView.smoothScrollTo(0, page*wheelView.itemHeight);
    }
}
