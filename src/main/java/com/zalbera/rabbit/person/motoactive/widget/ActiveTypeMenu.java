/*
 * Bottom-anchored list menu whose entries come from the active_type string array.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.Context;
import android.view.Gravity;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.common.ListDialog;

public class ActiveTypeMenu extends ListDialog {


    public ActiveTypeMenu() {
    }

    public ActiveTypeMenu(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // The array has five slots. String i gets id i + 1, so ids start at 1 and follow the array
        // order.
        items = new ListItem[5];
        String[] strings = getResources().getStringArray(R.array.active_type);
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
