/*
 * Bottom-anchored list menu whose choices depend on the current attention state. It has one entry
 * from person_menu_no_attent when isAttent is true, otherwise two entries from
 * person_menu_to_attent.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.Context;
import android.view.Gravity;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.common.ListDialog;

public class AttentionMenu extends ListDialog {

    public AttentionMenu() {
    }

    public AttentionMenu(Context context, boolean isAttent) {
        super(context);
        initItems(isAttent);

    }

    private void initItems(boolean isAttent) {
        String[] strings;
        if (isAttent) {
            items = new ListItem[1];
            strings = getResources().getStringArray(R.array.person_menu_no_attent);
        } else {
            items = new ListItem[2];
            strings = getResources().getStringArray(R.array.person_menu_to_attent);
        }
        // Ids are the position plus one, so the first entry is 1 in both cases.
        for (int i = 0; i < strings.length; i++) {
            items[i] = new ListItem(strings[i], i + 1);
        }
        setItems(items);
    }

    @Override
    public void show() {
        setGravity(Gravity.BOTTOM);
        super.show();

    }
}
