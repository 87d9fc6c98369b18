/*
 * Forwards a tap on an active-challenge row to the adapter's item click listener, passing the
 * challenge bound at construction; the tap does nothing when either is null.
 */
package com.zalbera.rabbit.person.adapter;

import android.view.View;

import com.zalbera.rabbit.net.webEntity.challenge.Challenge;

class ActiveChallengeClickListener implements View.OnClickListener{

    final MyActiveAdapter adapter;
    final Challenge challenge;

    ActiveChallengeClickListener(MyActiveAdapter adapter, Challenge challenge) {
        this.adapter = adapter;
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        if(challenge != null && adapter.itemClickListener != null)
            adapter.itemClickListener.onChallengeClicked(challenge);
    }
}
