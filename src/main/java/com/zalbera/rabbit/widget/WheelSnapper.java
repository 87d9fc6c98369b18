/*
 * Polls the wheel's scroll position. While it is still moving, it records the position and polls
 * again after scrollDelay. Once it stops, it selects the item on the boundary or posts a snap.
 */
package com.zalbera.rabbit.widget;

class WheelSnapper implements Runnable {

    final AreaWheelView wheelView;

    WheelSnapper(AreaWheelView wheelView){
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int top = wheelView.getScrollY();
        int offset = wheelView.lastScrollY - top;
        if (offset==0){
            int mod = wheelView.lastScrollY % wheelView.itemHeight;
            int stablePosition = wheelView.lastScrollY / wheelView.itemHeight;

            if (mod==0){
                wheelView.selectedIndex = stablePosition + wheelView.offset;

                wheelView.notifySelected();
            }else if (mod>wheelView.itemHeight/2){
                wheelView.post(new WheelForwardSnap(this, mod, stablePosition));
            }else{
                wheelView.post(new WheelBackwardSnap(this,mod,stablePosition));
            }
        }else{
            wheelView.lastScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollChecker, wheelView.scrollDelay);
        }
    }
}
