/*
 * Opens the team shown in a nearby-team row by launching MyMotorcadeActivity with 1 and the holder
 * model's id as a string, read at click time.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;

class NearbyTeamClickListener implements View.OnClickListener{
    final NearbyTeamAdapter.NearbyTeamViewHolder owner;

    NearbyTeamClickListener(NearbyTeamAdapter.NearbyTeamViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MyMotorcadeActivity.launch(v.getContext(), 1,owner.model.id+"",null);
    }
}
