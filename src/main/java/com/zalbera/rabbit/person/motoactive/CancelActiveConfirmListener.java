/*
 * Handles a pick in a list dialog. It shows a loading indicator, then asks the detail activity's
 * model to cancel, passing the picked item's value; a null item does nothing.
 */
package com.zalbera.rabbit.person.motoactive;

import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.widget.common.ListDialog;

class CancelActiveConfirmListener implements ListDialog.OnItemClickListener {
    MotoActiveDetailActivity activity;

    CancelActiveConfirmListener(MotoActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, ListDialog.ListItem clickItem) {
        if (null != clickItem) {
            activity.showLoading(R.string.act_moto_cancel_active_now);
            Response.Listener<WebResult<Void>> successListener = new CancelActiveResponseListener(this);
            Response.ErrorListener errorListener = new CancelActiveErrorListener(this);
            // Both listeners keep this object as their parent and reach the activity through it.
            // Each one dismisses the loading indicator shown above.
            activity.activeModel.cancelActivity(clickItem.getValue(), successListener, errorListener);
        }
    }

}
