/*
 * Forwards back-key events to the owner's keyListener and consumes them; other keys, or back with
 * no listener, return false so the dialog's default handling runs.
 */
package com.zalbera.lib.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BaseDialogKeyListener implements DialogInterface.OnKeyListener{
    final BaseDialog owner;

    BaseDialogKeyListener(BaseDialog owner)
    {
        this.owner = owner;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled=false;
		if (keyCode==KeyEvent.KEYCODE_BACK&&owner.keyListener!=null) {
			owner.keyListener.onKey(dialog, keyCode, event);
			handled=true;
		}
		return handled;
	}
}
