package com.zalbera.rabbit.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.challenge.ChallengeFragment;
import com.zalbera.rabbit.motorcade.NearbyTeamActivity;
import com.zalbera.rabbit.person.motoactive.MotoActiveListFragment;

/**
 * 发现: entries to find friends, nearby teams, challenges and nearby activities (the same targets
 * as DeepLinkRouter 10-13).
 */
public class DiscoverFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_discover, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @OnClick({R.id.rl_find_friend, R.id.rl_nearby_team, R.id.rl_challenge, R.id.rl_nearby_active})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_find_friend:
                FindFriendActivity.start(getActivity());
                break;
            case R.id.rl_nearby_team:
                startActivity(new Intent(getActivity(), NearbyTeamActivity.class));
                break;
            case R.id.rl_challenge:
                SupportFragmentActivity.startWithTitle(getActivity(), ChallengeFragment.newInstance(), "挑战赛");
                break;
            case R.id.rl_nearby_active:
                SupportFragmentActivity.startWithTitle(getActivity(), MotoActiveListFragment.newInstanceByType(1), "附近活动");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
