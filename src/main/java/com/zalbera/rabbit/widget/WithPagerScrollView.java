/*
 * A scroll view that decides on each move event whether to take a vertical drag from its children.
 * Mostly horizontal moves are always left to the children. Upward moves are taken until the scroll
 * reaches the top of subView. Downward moves are taken only when the attached recycler or list
 * view shows its first item. The last touch point is saved on every event, so each delta compares
 * two events in a row.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zalbera.lib.util.Logger;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class WithPagerScrollView extends ScrollView{

	private float lastX, lastY;
	private View subView;
	private boolean interceptEnabled = true;
	private ListView listView;
	private CustomUltimateRecyclerview recyclerView;

	public WithPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithPagerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setSubView(View subView) {
		this.subView = subView;
	}
	
	public void setListView(ListView lv){
		this.listView = lv;
	}
	
	public void setRecyclerview(CustomUltimateRecyclerview rv){
		this.recyclerView = rv;
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super call's result is discarded; only the rules below decide.
        super.onInterceptTouchEvent(ev);
		boolean intercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float nowX = ev.getX();
			float nowY = ev.getY();
			float deltaX = Math.abs(lastX - nowX);
			float deltaY = Math.abs(lastY - nowY);
			if (deltaX > deltaY) { // 如果是左右滑动的话，子view如果能滑动的话，就让事件由子view滑动
				break;
			}
			if (subView != null) {
				Logger.debug(subView.getTop()+"----"+this.getScrollY());
			}
			if (nowY - lastY < 0) { // 如果是向上滑动的话，子view如果能滑动的话，就让事件由子view滑动
				// Example: with subView's top at 400 and scrollY at 420, the child gets the upward
				// drag; at scrollY 300 this view keeps scrolling.
				if (subView != null && this.getScrollY() >= subView.getTop()) {
					intercept = false;
				} else {
					intercept = true;
				}
			} else if (nowY - lastY > 0) { // 如果向下滑动，则判断子view是否移到到顶端
				boolean listAtTop = false;
				if (listView != null) {
					listAtTop = listView.getFirstVisiblePosition() == 0;
				}
				// 设置了线性布局的recyclerView时只看它是否在顶端
				if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
					// When both are set, the recycler check is used and the list view is ignored.
					intercept = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
				} else {
					// With neither view set, listAtTop stays false and downward drags go to the
					// children.
					intercept = listAtTop;
				}
			}

		default:
			break;
		}

		// Stored for every action, including down, so the next move compares against the latest
		// point.
		lastY = ev.getY();
		lastX = ev.getX();
		return intercept;
	}


}
