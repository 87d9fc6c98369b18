package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.MyApply;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class CancelApplySuccessListener implements Response.Listener<WebResult<JsonObject>> {
    final CancelApplyClickListener owner;

    CancelApplySuccessListener(CancelApplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<JsonObject> response) {
        if (owner.holder.adapter.progressDialog != null) {
            owner.holder.adapter.progressDialog.dismiss();
        }
        // Only status 0 counts as success. Any other reply just closes the dialog and shows no
        // message.
        if (response != null && response.getStatus() == 0) {
            UiHelper.showToastRes(R.string.motorcade_cancel_success);
            if (owner.holder.adapter.items != null) {
                // Only the item at the current position (or the captured apply when the row has no
                // position) is type-checked. The object removed is the
                // apply captured at click time, matched by equals.
                int position = owner.holder.getAdapterPosition();
                Object item = position >= 0 ? owner.holder.adapter.items.get(position) : owner.apply;
                if (item instanceof MyApply) {
                    owner.holder.adapter.items.remove(owner.apply);
                }
                owner.holder.adapter.notifyDataSetChanged();
            }
        }
    }
}
