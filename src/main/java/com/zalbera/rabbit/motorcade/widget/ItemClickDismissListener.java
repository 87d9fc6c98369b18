/*
 * Item click listener that closes the MotorcadePop and then passes the same click arguments to a
 * wrapped listener.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickDismissListener implements AdapterView.OnItemClickListener {
    final MotorcadePop pop;
    final AdapterView.OnItemClickListener listener;

    ItemClickDismissListener(MotorcadePop pop, AdapterView.OnItemClickListener listener) {
        this.pop = pop;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first means the wrapped listener runs with the popup already closing; the
        // wrapped listener must not be null, because it is called unconditionally on the next
        // line.
        pop.dismiss();
        listener.onItemClick(parent, view, position, id);
    }
}
