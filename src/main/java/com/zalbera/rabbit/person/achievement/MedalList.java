/*
 * Holds a list of medals and the index of the medal currently shown, which starts at 0 and is not
 * checked against the list size; getItems just returns the base list.
 */
package com.zalbera.rabbit.person.achievement;

import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.person.model.Medal;

import java.util.List;

public class MedalList extends DataListHolder<Medal> {
    private int index = 0;  //当前显示的勋章的索引

    public MedalList(String name) {
        super(name);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public List<Medal> getItems() {
        return super.getItems();
    }
}
