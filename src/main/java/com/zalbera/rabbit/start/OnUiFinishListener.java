/*
 * Callback telling the caller which screen, guide or start, finished showing.
 */
package com.zalbera.rabbit.start;

/**
 * 若App需要完成多个界面,确保显示完成后执行下一步操作
 *
 */
public interface OnUiFinishListener {
	public final static int UI_GUIDE=1;
	public final static int UI_START=2;
	public void uiFinished(int signal);
}
