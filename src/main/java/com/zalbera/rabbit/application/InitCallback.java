/*
 * Called by MainInitTask on the main thread, after startup has marked the application initialized.
 */
package com.zalbera.rabbit.application;

public interface InitCallback {

	void onInit();
	
}
