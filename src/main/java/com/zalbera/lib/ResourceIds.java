package com.zalbera.lib;

import com.zalbera.rabbit.R;

/**
 * Resources the library's widgets use, taken from the app's resources.
 */
public class ResourceIds {

	public static class DialogStyles {
		public static int defaultDialog = R.style.lib_default_dialog;
		public static int defaultDialogAnimation = R.style.lib_default_dialog_animation;
	}
}
