package com.zalbera.rabbit.record;

import android.view.View;

/**
 * Click handler that closes the result screen through the owning activity.
 */
class ResultButtonListener implements View.OnClickListener
{
    final ResultActivity activity;
    ResultButtonListener(ResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
