/*
 * Row holder for the team list: createView inflates item_person_moto and caches its name and role
 * text views, and bindData fills them from a SingleTeamRank.
 */
package com.zalbera.rabbit.person.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.adapter.ViewHolder;
import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;

class PersonMotoItemHolder extends ViewHolder<SingleTeamRank> {
    TextView nameText;
    TextView roleText;

    final PersonMotoAdapterFactory factory;

    PersonMotoItemHolder(PersonMotoAdapterFactory factory) {
        this.factory = factory;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.item_person_moto, null);
        nameText = ButterKnife.findById(convertView, R.id.moto_name);
        roleText = ButterKnife.findById(convertView, R.id.moto_role);
        return convertView;
    }

    @Override
    public void bindData(int position, SingleTeamRank entity) {
        // createView must have run first, since both text views are only assigned there.
        nameText.setText(entity.name);
        // Both branches show the string MotorcadeRoles.roleName returns for myrole, so the label
        // always matches that lookup. roleName must not return null, because equals is called on
        // its result.
        if (MotorcadeRoles.roleName(entity.myrole).equals("队长")) {
            roleText.setText("队长");
        } else {
            roleText.setText(MotorcadeRoles.roleName(entity.myrole));
        }
    }
}
