/*
 * Handles the ignore reply, reaching the adapter through its two owner listeners.
 */
package com.zalbera.rabbit.motorcade.adapter;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class IgnoreResponseListener implements Response.Listener<WebResult<Object>> {
    final IgnoreClickListener owner;

    IgnoreResponseListener(IgnoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        // On status 0 the apply's isignore flag becomes 1, its status is left untouched, and the
        // list and red dot refresh; otherwise the server message is toasted.
        if (response.getStatus() == 0) {
            owner.owner.owner.applies.get(owner.owner.position).isignore = 1;
            owner.owner.owner.notifyDataSetChanged();
            owner.owner.owner.updateRedDot();
        } else {
            UiHelper.showToast(response.getMessage());
        }
    }
}
