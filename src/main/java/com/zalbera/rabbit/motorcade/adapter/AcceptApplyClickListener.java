/*
 * Accepts one pending team application from the apply-management list by sending passTeamApply for
 * the apply at the captured position, with AcceptApplyResponseListener updating the row on reply.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.baidu.location.BDLocation;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;

class AcceptApplyClickListener implements View.OnClickListener {
    final ManageApplyAdapter owner;
    final int position;

    AcceptApplyClickListener(ManageApplyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BDLocation bdLocation = LocationHelper.Helper.getBdLocation();
        // Coordinates stay 0,0 when no location fix is available, so the accept request is still
        // sent.
        double latitude=0d,longitude=0d;
        if(bdLocation!=null){
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }
        TeamApi.getInstance().passTeamApply(this.owner.context.toString(), latitude, longitude,
                owner.applies.get(position).id, new AcceptApplyResponseListener(this),null);
    }
}
