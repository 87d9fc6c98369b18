/*
 * Wraps the caller's item-click listener for PersonMotoWindow's list: a tap first dismisses the
 * window and then forwards the same parent, view, position and id unchanged.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;
import android.widget.AdapterView;

class PersonMotoItemClickListener implements AdapterView.OnItemClickListener {
    final PersonMotoWindow window;
    final AdapterView.OnItemClickListener listener;

    PersonMotoItemClickListener(PersonMotoWindow window, AdapterView.OnItemClickListener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        window.dismiss();
        // Runs after dismiss, so the caller cannot rely on the window still showing; the listener
        // must be non-null.
        listener.onItemClick(parent, view, position, id);
    }
}
