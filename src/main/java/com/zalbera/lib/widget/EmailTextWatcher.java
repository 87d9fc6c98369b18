/*
 * After each edit, when the view's autoCompleteEnabled flag is set, clears the adapter's
 * suggestions, refills them with the typed text joined to each entry of EMAIL_SUFFIXES, and
 * refreshes and shows the drop-down.
 */
package com.zalbera.lib.widget;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {
    final EmailAutoCompleteTextView view;
    final EmailAutoCompleteTextView.EmailAdapter adapter;

    EmailTextWatcher(EmailAutoCompleteTextView textView, EmailAutoCompleteTextView.EmailAdapter adapter)
    {
        view = textView;
        this.adapter = adapter;
    }

	@Override
	public void afterTextChanged(Editable editable) {
		if (view.autoCompleteEnabled) {
			String text = editable.toString();
			adapter.suggestions.clear();
			// Suggestions are made only for non-empty text without '@', so typing "bob@" leaves
			// the list empty, yet the drop-down is still refreshed and shown.
			if ((text.length() > 0) && (!text.contains("@"))) {
				for (int i = 0; i < EmailAutoCompleteTextView.EMAIL_SUFFIXES.length; ++i) {
					String suggestion = text + EmailAutoCompleteTextView.EMAIL_SUFFIXES[i];
					adapter.suggestions.add(suggestion);
				}
			}
			adapter.notifyDataSetChanged();
			view.showDropDown();
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
