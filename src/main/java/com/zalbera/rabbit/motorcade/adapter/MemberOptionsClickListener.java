/*
 * Opens the options popup for a team member, choosing the role entry from the member's role and
 * the adapter's type; the entries call KickOrRoleClickListener and KickClickListener.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.app.Activity;
import android.view.View;

import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.person.view.PersonAlertWindow;
import com.zalbera.rabbit.util.UiHelper;

class MemberOptionsClickListener implements View.OnClickListener {
    final ManageMemberAdapter owner;
    final int position;
    final ManageMemberAdapter.ViewHolder holder;

    MemberOptionsClickListener(ManageMemberAdapter owner, int position, ManageMemberAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A member whose role name is "队长" can't be acted on at all; a toast appears and no popup
        // opens.
        if (MotorcadeRoles.roleName(owner.members.get(position).getMyrole()).equals("队长")) {
            UiHelper.showToast("您无权操作");
            return;
        }
        String role;
        if (MotorcadeRoles.roleName(owner.members.get(position).getMyrole()).equals("副队长")) {
            role = "取消副队长";
        } else {
            role = "设为副队长";
        }
        // When the adapter's type maps to "副队长", another "副队长" is refused, and for any other
        // member the role text passed to the popup is null while the kick entry stays.
        if (MotorcadeRoles.roleName(owner.type).equals("副队长")) {
            if (MotorcadeRoles.roleName(owner.members.get(position).getMyrole()).equals("副队长")) {
                UiHelper.showToast("您无权操作");
                return;
            } else {
                role = null;
            }
        }
        PersonAlertWindow window = new PersonAlertWindow((Activity) owner.context, role, "踢他出队",
                new KickOrRoleClickListener(this), new KickClickListener(this));
        window.showBelowAnchor(holder.more);
    }
}
