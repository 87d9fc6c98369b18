/*
 * Runs code carried by the events themselves: once registered on the EventBus, it picks the
 * delivery thread from the handler method name and the event's interface, then calls back into the
 * event, with its argument object or without one. The bus also passes it uncaught subscriber
 * exceptions, which it reports to analytics and logs.
 */
package com.zalbera.rabbit.base;

import android.content.Context;

import com.zalbera.lib.util.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.SubscriberExceptionEvent;

/**
 * 定义一些事件接口，事件可以根据需要选择在哪个线程执行
 */
public class EventBusSubscriber {
	private Context ctx;

	public EventBusSubscriber(Context ctx) {
		this.ctx = ctx;
	}
	
	//处理子线程的所有调用
	public void onEventBackgroundThread(BackgroundEvent event) {
		event.BackgroundRun(event.getArgs());
	}
	
	//主线程的所有调用
	public void onEventMainThread(MainEvent event) {
		event.MainRun(event.getArgs());
	}
	
	//线程池的所有调用
	public void onEventAsync(AsyncEvent event) {
		event.AsyncRun(event.getArgs());
	}

	public void onEventBackgroundThread(SimpleBackgroundEvent event) {
		event.BackgroundRun();
	}

	public void onEventMainThread(SimpleMainEvent event) {
		event.MainRun();
	}

	public void onEventAsync(SimpleAsyncEvent event) {
		event.AsyncRun();
	}
	
	public interface BackgroundEvent {
		public void BackgroundRun(Object args);
		public Object getArgs();
	}
	
	public interface MainEvent {
		public void MainRun(Object args);
		public Object getArgs();
	}
	
	public interface AsyncEvent {
		public void AsyncRun(Object args);
		public Object getArgs();
	}
	
	//如果不需要参数传递，可以使用下面的接口
	public interface SimpleBackgroundEvent {
		public void BackgroundRun();
	}
		
	public interface SimpleMainEvent {
		public void MainRun();
	}
	
	public interface SimpleAsyncEvent {
		public void AsyncRun();
	}
	
	/**
	 * 订阅者中存在没有被捕获的异常时，EventBus会发送此事件，在这里上报并记录。
	 */
	public void onEventBackgroundThread(SubscriberExceptionEvent exEvent) {
		MobclickAgent.reportError(ctx, exEvent.throwable);
		Logger.errorWithException("SubscriberExceptionEvent", exEvent.throwable);
	}
}
