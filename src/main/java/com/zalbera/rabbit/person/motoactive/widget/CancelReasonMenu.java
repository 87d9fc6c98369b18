/*
 * Bottom-anchored list menu of reasons taken from the cancel_active_reason string array.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.Context;
import android.view.Gravity;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.common.ListDialog;

public class CancelReasonMenu extends ListDialog {

    public CancelReasonMenu() {
    }

    public CancelReasonMenu(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        // Four slots; string i gets id i + 1, so ids start at 1 in array order.
        items = new ListItem[4];
        String[] strings = getResources().getStringArray(R.array.cancel_active_reason);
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
