package com.zalbera.rabbit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.TrackDetail3Activity;
import com.zalbera.rabbit.challenge.ChallengeDetialActivity;
import com.zalbera.rabbit.challenge.ChallengeFragment;
import com.zalbera.rabbit.discover.FindFriendActivity;
import com.zalbera.rabbit.equipment.MyEquipmentActivity;
import com.zalbera.rabbit.motorcade.AllRankActivity;
import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;
import com.zalbera.rabbit.motorcade.NearbyTeamActivity;
import com.zalbera.rabbit.motorcade.TeamInviteListFragment;
import com.zalbera.rabbit.net.webEntity.person.ad.AdRelation;
import com.zalbera.rabbit.person.MyAlbumActivity;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.person.StatisticsActivity;
import com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity;
import com.zalbera.rabbit.person.motoactive.MotoActiveListFragment;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.record.RecordActivity;

public class DeepLinkRouter {
    public static boolean handleDeepLink(Context context,String deepLink){
        if(TextUtils.isEmpty(deepLink) || !deepLink.startsWith("zalbera://")){
            return false;
        }
        boolean handled = false;
        Uri deepLinkUri = Uri.parse(deepLink);
        String opStr = deepLinkUri.getQueryParameter("op");
        if(!TextUtils.isEmpty(opStr)){
            int op = 0;
            try {
                // A value such as "abc" or "3.5" throws here, and the method returns false before
                // handled is set.
                op = Integer.valueOf(opStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return handled;
            }
            handled = true;
            // Read once for every op and passed on by cases 15, 17, 18 and 19; it is null when the
            // link has no userId parameter.
            String userId = deepLinkUri.getQueryParameter("userId");
            switch (op) {
                case 0:
                    // Null when the url parameter is missing; it goes to the web fragment as is.
                    String url = deepLinkUri.getQueryParameter("url");
                    SupportFragmentActivity.start(context, PushWebFragment.newInstance(url));
                    break;
                case 2:
                    String teamId = deepLinkUri.getQueryParameter("teamId");
                    MyMotorcadeActivity.launch(context, 1,teamId,null);
                    break;
                case 3:
                    String trackId = deepLinkUri.getQueryParameter("trackId");
                    TrackDetail3Activity.startWithId(context,trackId);
                    break;
                case 4:
                    String challengeId = deepLinkUri.getQueryParameter("raceId");
                    ChallengeDetialActivity.start(context,challengeId);
                    break;
                case 5:
                    String activityId = deepLinkUri.getQueryParameter("activityId");
                    // Integer.valueOf also throws NumberFormatException for a missing (null)
                    // activityId, so a bad id opens nothing while the method still returns true.
                    try {
                        int activityIdValue = Integer.valueOf(activityId);
                        MotoActiveDetailActivity.start(context,activityIdValue);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    // RecordActivity.launch needs an Activity, so with any other kind of context
                    // this op does nothing but still counts as handled.
                    if(context instanceof Activity){
                        RecordActivity.launch((Activity)context);
                    }

                    break;
                case 8:
                    // Ops 8 and 9 open the same ranking screen, with type 0 and type 1.
                    AllRankActivity.start(context, 0);
                    break;
                case 9:
                    AllRankActivity.start(context, 1);
                    break;
                case 10:
                    FindFriendActivity.start(context);
                    break;
                case 11:
                    Intent intent = new Intent(context,NearbyTeamActivity.class);
                    context.startActivity(intent);
                    break;
                case 12:
                    SupportFragmentActivity.startWithTitle(context, ChallengeFragment.newInstance(),"挑战赛");
                    break;
                case 13:
                    SupportFragmentActivity.startWithTitle(context, MotoActiveListFragment.newInstanceByType(1),"附近活动");
                    break;
                case 14:
                    SupportFragmentActivity.start(context,new TeamInviteListFragment());
                    break;
                case 15:
                    SupportFragmentActivity.start(context, PersonFragment.newInstance(userId));
                    break;
                case 17:
                    // The screen title is the two string resources joined with no separator.
                    MyEquipmentActivity.start(context, userId, context.getString(R.string.it) + context.getString(R.string.suffix_equipment));
                    break;
                case 18:
                    StatisticsActivity.start(context, userId);
                    break;
                case 19:
                    MyAlbumActivity.start(context, userId, true);
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    /**
     * With a null relation, opens wapUrl in the web fragment when it is non-empty and otherwise
     * does nothing; wapUrl is ignored whenever a relation is given. Only relation type 1 is
     * routed, to the challenge detail screen with objId, and every other type is ignored.
     */
    public static void openAdRelation(Context context,AdRelation adRelation,String wapUrl){
        if(adRelation == null){
            if(!TextUtils.isEmpty(wapUrl)){
                SupportFragmentActivity.start(context,PushWebFragment.newInstance(wapUrl));
            }
            return;
        }
        String objId = adRelation.objId;
        switch (adRelation.type){
            case 1:
                ChallengeDetialActivity.start(context,objId);
                break;
        }
    }
}
