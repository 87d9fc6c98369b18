/*
 * Opens the applicant's profile: a click starts SupportFragmentActivity hosting a PersonFragment
 * built from the user_id of the apply at the captured position.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.person.PersonFragment;

class ApplicantPersonClickListener implements View.OnClickListener {
    final ManageApplyAdapter owner;
    final int position;

    ApplicantPersonClickListener(ManageApplyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SupportFragmentActivity.start(owner.context, PersonFragment.newInstance(owner.applies.get(position).user_id));
    }
}
