/*
 * Volley success callback for the header medal load. On status 0 with a non-null medal list, it
 * stores the whole result as the HeaderPage's data. It then passes the result to the caller's
 * listener whenever one is set.
 */
package com.zalbera.rabbit.person.achievement;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class HeaderLoadListener implements Response.Listener<WebResult<AchiAndMedalResult>> {
    final HeaderPage owner;
    final Response.Listener response;

    HeaderLoadListener(HeaderPage owner, Response.Listener<WebResult<AchiAndMedalResult>> response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onResponse(WebResult<AchiAndMedalResult> result) {
        if (result.getStatus() == 0 && result.getData() != null && result.getData().getMedalList() != null) {
            owner.setData(result.getData());
        }
        if (response != null) { response.onResponse(result); }
    }
}
