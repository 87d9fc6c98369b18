/*
 * Click handler for ScanActivity views in which only tv_code reacts, opening the QR code screen
 * for the current user with a null team; other ids do nothing.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.model.TeamInfoModel;

class ScanViewClickListener implements View.OnClickListener {
    final ScanActivity activity;

    ScanViewClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                InformationQcodeActivity.start(activity, RabbitDb.getCurrentUserId(), (TeamInfoModel) null);
                break;
        }
    }
}
