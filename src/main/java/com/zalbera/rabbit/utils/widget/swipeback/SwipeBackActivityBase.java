package com.zalbera.rabbit.utils.widget.swipeback;

import com.zalbera.rabbit.widget.swipeback.SwipeBackLayout;

/**
 * Activity扩展手势滑动
 * 
 */
public interface SwipeBackActivityBase {
	/**
	 * 获取activity的手势滑动布局
	 */
	SwipeBackLayout getSwipeBackLayout();
	/**
	 * 设置activity手势滑动功能
	 * @param enable true-开启滑动返回 false-禁用滑动返回
	 */
	void setSwipeBackEnable(boolean enable);
	
	/**
	 *  Scroll out contentView and finish the activity
	 */
	void scrollToFinishActivity();
}
