/*
 * Contract for showing, hiding and checking a notification's visibility.
 */
package com.zalbera.rabbit.service.notification;

public interface NotificationControler {
	void showNotificaition();
	void hideNotificaition();
	boolean isShow();
}
