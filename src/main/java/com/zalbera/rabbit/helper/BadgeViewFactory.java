/*
 * Builds BadgeView instances with a shared starting style and restyles existing ones. createViews
 * calls createBadge once per slot. createBadge starts from createDefaultBadge and adds a 5 dp
 * layout radius. setBadgeStyle later switches a badge between a drawable background and the
 * default red one.
 */
package com.zalbera.rabbit.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.BadgeView;

public class BadgeViewFactory {
    public static BadgeViewFactory instance;

    /**
     * Created on the first call and reused afterwards; the factory itself holds no other state.
     */
    public static BadgeViewFactory getInstance() {
        if (instance == null)
            instance = new BadgeViewFactory();
        return instance;
    }

    /**
     * 批量产生BadgeView
     *
     * @param context 上下文
     * @param size    数量
     * @return Badge数组，size不大于0时为null
     */
    public BadgeView[] createViews(Context context, int size) {
        // Stays null unless size is positive, so 0 or -1 returns null rather than an empty array;
        // size 3 returns three separate badges.
        BadgeView[] badgeViews = null;
        if (size > 0) {
            badgeViews = new BadgeView[size];
            for (int i = 0; i < size; i++) {
                badgeViews[i] = createBadge(context);
            }
        }
        return badgeViews;
    }

    public BadgeView createBadge(Context context) {
        BadgeView badgeView = createDefaultBadge(context);
        badgeView.setBadgeViewLayoutRadius(DisplayUtils.dp2px(context, 5));
        return badgeView;
    }

    public BadgeView createDefaultBadge(Context context) {
        BadgeView badgeView = new BadgeView(context);
        // New badges start hidden, with empty text and hideOnNull off, so callers must set text
        // and visibility themselves.
        badgeView.setHideOnNull(false);
        badgeView.setText("");
        badgeView.setBadgeBackground(DisplayUtils.dp2px(context, 5), context.getResources().getColor(R.color.cmm_main_red));
        badgeView.setVisibility(View.GONE);
        return badgeView;
    }

    public void setBadgeStyle(BadgeView badgeView, int resId) {
        // A positive resId switches to that drawable and forces wrap-content size. It also sets 4
        // dp and 8 dp in the second and third margin slots and 2.5 dp of left padding. Zero or a
        // negative id restores the red 5 dp background with an 8 dp layout radius and an 18 dp
        // third margin.
        if (resId > 0) {
            badgeView.setBackgroundResource(resId);
            ViewGroup.LayoutParams layoutParams = badgeView.getLayoutParams();
            // A view without a parent may have no layout params yet, so a new wrap-content set is
            // made.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            badgeView.setLayoutParams(layoutParams);
            badgeView.setBadgeMargin(0, DisplayUtils.dp2px(badgeView.getContext(), 4), DisplayUtils.dp2px(badgeView.getContext(), 8), 0);
            badgeView.setPadding(DisplayUtils.dp2px(badgeView.getContext(), 2.5f), 0, 0, 0);
        } else {
            badgeView.setBadgeBackground(DisplayUtils.dp2px(badgeView.getContext(), 5), badgeView.getResources().getColor(R.color.cmm_main_red));
            badgeView.setBadgeViewLayoutRadius(DisplayUtils.dp2px(badgeView.getContext(), 8));
            badgeView.setBadgeMargin(0, DisplayUtils.dp2px(badgeView.getContext(), 4), DisplayUtils.dp2px(badgeView.getContext(), 18), 0);
        }
    }
}
