/*
 * Handles the server reply to a praise request for one track. When the status is 0, it marks the
 * held QueryTrackResult as praised and copies in the returned praise count. It then posts a
 * TrackMainEvent with code 5, built from the updated result, on the default EventBus. Any other
 * status shows the server's message as a toast and leaves the result unchanged.
 */
package com.zalbera.rabbit.book.track;

import com.android.volley.Response;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.webEntity.PraiseResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

final class PraiseResponseListener implements Response.Listener {

    final QueryTrackResult result;

    PraiseResponseListener(QueryTrackResult result) {
        this.result = result;
    }

    @Override
    public void onResponse(Object response) {
        handlePraiseResult((WebResult<PraiseResult>) response);
    }

    public void handlePraiseResult(WebResult<PraiseResult> praiseResult) {
        if (praiseResult.getStatus() == 0) {
            result.hasPraised = 1;
            // The count comes from the server reply rather than from adding one to the old value.
            result.praiseNum = praiseResult.getData().num;
            EventBus.getDefault().post(new TrackMainEvent(TrackEntityMapper.toTrackInfo(result), 5));
        } else {
            UiHelper.showToast(praiseResult.getMessage());
        }
    }

}
