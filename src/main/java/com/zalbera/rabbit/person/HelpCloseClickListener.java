/*
 * Click handler that finishes HelpActivity when any view it is attached to is tapped.
 */
package com.zalbera.rabbit.person;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
