/*
 * Receives the init reply for InitDataManager and hands non-empty data to its prepare and success
 * tasks.
 */
package com.zalbera.rabbit;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.InitAppResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.TaskPool;

class InitAppResponseListener implements Response.Listener<WebResult<InitAppResult>> {

    final InitDataManager manager;

    InitAppResponseListener(final InitDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(WebResult<InitAppResult> response) {
        handleResponse(response);
    }

    public void handleResponse(WebResult<InitAppResult> response) {
        InitAppResult data = response.getData();
        // A reply without data is dropped: the snapshot stays as it was and listeners hear
        // nothing.
        if(data != null) {
            // Both tasks are inner classes, so each is bound to this manager instance.
            TaskPool.executeAndPostResult(manager.new PrepareInitDataCallback(data),
                    manager.new InitDataSuccessCallback());
        }
    }
}
