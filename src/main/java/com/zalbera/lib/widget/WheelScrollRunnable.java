/*
 * Polls the wheel until its scroll y is unchanged between two checks, then aligns it to a row: an
 * exact boundary selects at once, otherwise a runnable snaps to the nearer boundary.
 */
package com.zalbera.lib.widget;

class WheelScrollRunnable implements Runnable
{
    final WheelView view;

    WheelScrollRunnable(WheelView wheelview)
    {
        view = wheelview;
    }

	@Override
	public void run() {
		int scrollY = view.getScrollY();
		if (view.lastScrollY - scrollY == 0) {
			// Example with itemHeight 132: lastScrollY 350 gives remainder 86 and page 2; 86
			// exceeds 66, so the wheel steps forward.
			int offset = view.lastScrollY % view.itemHeight;
			int page = view.lastScrollY / view.itemHeight;
			if (offset == 0) {
				view.selectedPosition = page + view.offset;
				view.notifyListener();
			} else {
				if (offset > view.itemHeight / 2) {
					view.post(new WheelStepScrollRunnable(this, offset, page));
				} else {
					view.post(new WheelOffsetScrollRunnable(this, offset, page));
				}
			}
		} else {
			view.lastScrollY = view.getScrollY();
			view.postDelayed(view.scrollChecker, view.scrollDelay);
		}
	}
}
