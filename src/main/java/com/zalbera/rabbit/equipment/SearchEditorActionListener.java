/*
 * Starts a search refresh from the product search box when the keyboard's search action or Enter
 * fires, provided the box holds non-blank text.
 */
package com.zalbera.rabbit.equipment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final ProductFragment fragment;
	
	SearchEditorActionListener(ProductFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Enter matches without checking the key action, so both the key-down and the key-up event
		// of one press pass this test.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (fragment.hasSearchText()) {
				// The refresh runs through the pull-to-refresh layout, which makes the fragment
				// reload page 1 with the current search text.
				fragment.recyclerView.mPtrFrameLayout.autoRefresh(true);
			}
		}
		return false;
	}
	
}
