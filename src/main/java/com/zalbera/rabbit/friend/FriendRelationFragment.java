/*
 * Hosts two tabbed pages of one user's relations, titled 关注 and 粉丝, and each page is a
 * FriendListFragment. newInstance puts the user id and the first tab into the arguments. initViews
 * styles the indicator, builds the pager adapter and selects that tab. The adapter creates each
 * page's fragment the first time that page is asked for, passing the same user id and a relation
 * type taken from the page index, and keeps it for later calls.
 */
package com.zalbera.rabbit.friend;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

/***
 * 我关注的或者关注我的
 */
public class FriendRelationFragment extends BaseFragment {
    private IndexViewPager pager;
    /**
     * Read from the arguments in initViews and copied into every page fragment's arguments, so it
     * must be set before the adapter builds a page.
     */
    private String userId;

    /**
     * currType is the index of the tab shown first: 0 opens the first tab and 1 the second.
     */
    public static FriendRelationFragment newInstance(String userId, int currType) {
        FriendRelationFragment fragment = new FriendRelationFragment();
        Bundle args = new Bundle();
        args.putString("key_user_id", userId);
        args.putInt("key_curr_relation_type", currType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_abstract, null, false);
        initViews(view);
        getActivity().setTitle("关系");
        return view;
    }

    private void initViews(View view) {
        pager = (IndexViewPager) view.findViewById(R.id.pager);
        FixedIndicatorView indicatorView = (FixedIndicatorView) view.findViewById(R.id.cmm_indicator);
        int colorNormal = getResources().getColor(R.color.cmm_main_text_gray);
        int colorRed = getResources().getColor(R.color.cmm_main_red);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts dp to pixels with rounding: at density 1.5 the bar width is 56 * 1.5 + 0.5 =
        // 84.5, truncated to 84 px, and the height is 2 * 1.5 + 0.5 = 3.5, truncated to 3 px.
        int barWidth = (int) (56 * dm.density + 0.5);
        int barHeight = (int) (2 * dm.density + 0.5);
        ColorBar colorBarIndicator = new ColorBar(getActivity(), colorRed, barHeight, ScrollBar.Gravity.BOTTOM);
        colorBarIndicator.setWidth(barWidth);
        indicatorView.setScrollBar(colorBarIndicator);
        // Tab text uses the red color when selected and the gray color otherwise.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(colorRed, colorNormal));
        String[] titles = new String[]{"关注", "粉丝"};
        UserInfo currUser = RabbitDb.getCurrentUser();
        userId = getArguments().getString("key_user_id");
        if (!userId.equalsIgnoreCase(currUser.getUserId())) {
            titles = new String[]{"关注", "粉丝"};
        }
        RelationPagerAdapter adapter = new RelationPagerAdapter(getChildFragmentManager(), titles);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, pager);
        indicatorViewPager.setAdapter(adapter);
        // Opens the tab stored under key_curr_relation_type, so 0 starts on the first title and 1
        // on the second.
        indicatorViewPager.setCurrentItem(getArguments().getInt("key_curr_relation_type"), true);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Pager adapter whose page count follows the title array; fragments caches one page per title
     * and has the same length.
     */
    private class RelationPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles;
        private Fragment[] fragments;

        public RelationPagerAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager);
            // With null titles neither array is set, and getCount returns 0, so no page or tab is
            // requested.
            if (titles != null) {
                this.titles = titles;
                fragments = new Fragment[titles.length];
            }
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A new tab view is built on every call; convertView is not reused.
            TextView textView = createTabView(getActivity());
            textView.setText(titles[position]);
            return textView;
        }

        /**
         * Builds a 13sp gray label on the main background color, centered horizontally, full width
         * and as tall as its text.
         */
        private TextView createTabView(Context context) {
            TextView textView = new TextView(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
            textView.setBackgroundResource(R.color.cmm_main_back);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setLayoutParams(layoutParams);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Created lazily and cached, so returning to a page gives back the same fragment
            // instance.
            if (fragments[position] == null) {
                FriendListFragment fragment = new FriendListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_user_id", userId);
                // Page 0 gets relation type 0 and any other index gets type 1, so with two titles
                // the pages map to types 0 and 1.
                if (position == 0) {
                    bundle.putInt("key_relation_type", 0);
                } else {
                    bundle.putInt("key_relation_type", 1);
                }
                fragment.setArguments(bundle);
                fragments[position] = fragment;
            }
            return fragments[position];
        }

    }


}
