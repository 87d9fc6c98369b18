/*
 * Horizontal strip of six TextViews that shows a caption, days, a day unit, hours, an hour unit
 * and minutes. initViews builds the children once in a fixed order with alternating styles.
 * setTime fills all six and makes them visible. The setText overloads show only the caption and
 * hide the other five. Because each mode sets visibility itself, the two can be switched in either
 * order.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.rabbit.R;

public class ActiveTimeView extends LinearLayout {

    /**
     * Resource ids read by createItemView. Number cells use the background and this text colour;
     * the other cells use the gray colour.
     */
    private int textColorRes = R.color.item_moto_active_list_time;
    private int grayColorRes = R.color.item_moto_active_list__gray;
    private int textSizeRes = R.dimen.text_size_small_lower;
    private int bgRes = R.mipmap.item_active_list_time_bg;

    public ActiveTimeView(Context context) {
        super(context);
        initViews();
    }


    public ActiveTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActiveTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public ActiveTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children at indices 1, 3 and 5 hold numbers and get the background. Indices 0, 2 and 4
        // hold the caption and units and get -1, meaning no background. setTime and setText rely
        // on this index order.
        for (int i = 0; i < 6; i++) {
            if (i == 1 || i == 3 || i == 5) {
                addView(createItemView(bgRes));
            } else {
                addView(createItemView(-1));
            }
        }
    }

    private TextView createItemView(int bgRes) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(textColorRes));
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeRes));
        int padding = (int) getResources().getDimension(R.dimen.space_small_lower_supper);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // -1 is the no-background marker; those cells switch to the gray colour instead.
        if (-1 != bgRes) {
            textView.setBackgroundResource(bgRes);
            textView.setTextColor(getResources().getColor(textColorRes));
        } else {
            textView.setTextColor(getResources().getColor(grayColorRes));
        }

        return textView;
    }


    /**
     * Fills the six child views with the label, days, day unit, hours, hour unit and minutes.
     */
    public void setTime(String text, int day, int hour, int minute) {
        // Negative days show as 00. Days and minutes are padded to two digits but hours are not:
        // day 3, hour 7, minute 5 gives 03, 7 and 05, while day 12 stays 12.
        if (day < 0) day = 0;
        String dayText = day < 10 ? "0" + day : String.valueOf(day);
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (null != textView) {
                // Brings back children that setText hid.
                textView.setVisibility(VISIBLE);
                switch (i) {
                    case 0:
                        textView.setText(text);
                        break;
                    case 1:
                        textView.setText(dayText);
                        break;
                    case 2:
                        textView.setText(R.string.act_active_detail_day_unit);
                        break;
                    case 3:
                        textView.setText(String.valueOf(hour));
                        break;
                    case 4:
                        textView.setText(R.string.act_active_detail_hour_unit);
                        break;
                    case 5:
                        textView.setText(minuteText);
                        break;
                }
            }
        }
    }

    /**
     * Caption-only mode: child 0 gets the text and the other five become GONE until setTime runs
     * again.
     */
    public void setText(String text) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (null != textView) {
                if (i == 0) {
                    textView.setText(text);
                } else {
                    textView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Same as setText(String), but takes a string resource id.
     */
    public void setText(int resId) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (null != textView) {
                if (i == 0) {
                    textView.setText(resId);
                } else {
                    textView.setVisibility(GONE);
                }
            }
        }
    }
}
