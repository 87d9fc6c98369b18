/*
 * One animation step for an AbstractProgress: it adds 10 degrees to the rotation, wraps 360 back
 * to 0, redraws, and posts itself again after 16 ms while the view is running and attached.
 */
package com.zalbera.rabbit.widget;

class ProgressTicker implements Runnable {
    final com.zalbera.rabbit.widget.AbstractProgress progress;

    ProgressTicker(com.zalbera.rabbit.widget.AbstractProgress progress){
        this.progress= progress;
    }

    @Override
    public void run() {
        progress.rotation += 10;

        if (progress.rotation==360){
            progress.rotation = 0;
        }

        progress.invalidate();

        if (progress.running && progress.attached){
            progress.postDelayed(this, 16L);
        }
    }
}
