/*
 * Dispatches clicks on a feed item by its numeric type, opening a team, race, achievement or
 * activity screen from the item's matching info object. The avatar is checked first and opens the
 * poster's profile whatever the type. Each branch needs its info object to be non-null and
 * otherwise does nothing, as do types outside 2 to 8. The holder supplies the bound item and, for
 * race web pages, its own context.
 */
package com.zalbera.rabbit.book.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.challenge.ChallengeDetialActivity;
import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;
import com.zalbera.rabbit.net.webEntity.QueryTeamInfoResult;
import com.zalbera.rabbit.net.webEntity.RaceInfoResult;
import com.zalbera.rabbit.net.webEntity.dynamic.ActivityInfo;
import com.zalbera.rabbit.person.AchievementFragment;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity;
import com.zalbera.rabbit.push.PushWebFragment;

class DynamicContentClickListener implements View.OnClickListener {
    final DynamicAdapter.OtherViewHolder holder;

    DynamicContentClickListener(DynamicAdapter.OtherViewHolder DVH) {
        holder = DVH;
    }

    @Override
    public void onClick(View v) {
        // An unbound holder ignores clicks.
        if (holder.item == null) return;
        if (v.getId() == R.id.sdv_avatar) {
            if (holder.item.userInfo != null)
                SupportFragmentActivity.start(v.getContext(), PersonFragment.newInstance(String.valueOf(holder.item.userInfo.id)));
            // Returns even without user info, so an avatar click never reaches the type switch.
            return;
        }
        switch (holder.item.type) {
            case 2:
            case 3:
                QueryTeamInfoResult motoTeam = holder.item.teamInfo;
                if (motoTeam != null) {
                    // The 1 and null are passed to the team screen as they stand.
                    MyMotorcadeActivity.launch(v.getContext(), 1, motoTeam.id, null);
                }
                break;
            case 4:
            case 5:
                RaceInfoResult raceInfoResult = holder.item.raceInfo;
                if (raceInfoResult != null) {
                    // A race of type "d" with a non-empty url opens as a web page; any other race,
                    // or a "d" race without a url, opens the challenge detail by race id.
                    if ("d".equals(raceInfoResult.type) && !TextUtils.isEmpty(raceInfoResult.url)) {
                        SupportFragmentActivity.start(holder.context,
                                PushWebFragment.newInstance(raceInfoResult.url));
                    } else {
                        ChallengeDetialActivity.start(v.getContext(), String.valueOf(raceInfoResult.raceId));
                    }
                }
                break;
            case 6:
                if (holder.item.achievementInfo != null) {
                }
                // Both the user and the achievement are needed, since the page takes the user id
                // and the achievement name.
                if (holder.item.userInfo != null && holder.item.achievementInfo != null) {
                    SupportFragmentActivity.start(v.getContext(), AchievementFragment.newInstance(String.valueOf(holder.item.userInfo.id), holder.item.achievementInfo.name));
                }
                break;
            case 7:
            case 8:
                ActivityInfo activityInfo = holder.item.activityInfo;
                // Types 7 and 8 open the activity detail by activity id.
                if (activityInfo != null) {
                    MotoActiveDetailActivity.start(v.getContext(), activityInfo.activityId);
                }
                break;
        }
    }
}
