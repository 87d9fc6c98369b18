/*
 * Supplies ListDataAdapter with row holders for PersonMotoWindow's team list, creating a fresh
 * PersonMotoItemHolder on every call whatever the view type.
 */
package com.zalbera.rabbit.person.view;

import com.zalbera.rabbit.base.adapter.ViewHolder;
import com.zalbera.rabbit.base.adapter.ViewHolderCreator;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;

class PersonMotoAdapterFactory implements ViewHolderCreator<SingleTeamRank> {
    final PersonMotoWindow window;

    PersonMotoAdapterFactory(PersonMotoWindow window) {
        this.window = window;
    }

    @Override
    public ViewHolder<SingleTeamRank> createViewHolder(int type) {
        return new PersonMotoItemHolder(this);
    }
}
