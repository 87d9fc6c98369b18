/*
 * Sends a complaint through CommonApi, combining the stored access token and this holder's name
 * with the caller's id, token and type. The result or error comes back to the given Volley
 * listeners.
 */
package com.zalbera.rabbit.application.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.CommonApi;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class CommandRequest extends DataHolder<Void> {
    public CommandRequest(String name) {
        super(name);
    }

    public void request(int id, String token, int type, Response.Listener<WebResult<Void>> listener, Response.ErrorListener errorListener) {
        CommonApi.complain(RabbitDb.getAccessToken(), name, type, token, id, listener, errorListener);
    }
}
