/*
 * Decides which screen opens for a push payload (route) or for a stored notice (routeNotice) by
 * switching on the push op or the notice type. Both use the same numbering: 0 and 15/17 open a web
 * page, 1 a person page, 2-3 comments, 4 friend finding, 5 the apply list, 6 team notices, 7
 * invites, 9-13 an activity detail and 14/16 the motorcade screen. Types with no case, including
 * 8, open nothing. routeNotice checks extras and required ids before navigating and, for web
 * types, falls back to a link found in the content.
 */
package com.zalbera.rabbit.push;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.CommentFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.discover.FindFriendActivity;
import com.zalbera.rabbit.motorcade.ManagerApplyListActivity;
import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;
import com.zalbera.rabbit.motorcade.TeamInviteListFragment;
import com.zalbera.rabbit.motorcade.TeamNoticeListFragment;
import com.zalbera.rabbit.net.webEntity.SingleNoticeResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushRouter {

    /**
     * A null model does nothing. Ids come straight from the push fields with no emptiness checks,
     * apart from the URL cases.
     */
    public void route(Context context, PushModel pushModel) {
        // type: 0 跳转至webview; 1 跳转至用户详情; 2 跳转至动态评论列表; 3 跳转至动态评论列表,同上; 4跳转至车友列表;
        if (pushModel != null) {
            switch (pushModel.getOp()) {
                case 0:
                    String url = null;
                    if (pushModel.getUrl() != null) {
                        url = pushModel.getUrl();
                    }
                    // Opens the web fragment only for a non-empty URL, so a type-0 push without
                    // one is ignored.
                    if (!TextUtils.isEmpty(url)) {
                        SupportFragmentActivity.start(context, PushWebFragment.newInstance(url));
                    }
                    break;
                case 1:
                    SupportFragmentActivity.start(context, PersonFragment.newInstance(pushModel.getUid()));
                    break;
                case 2:
                case 3:
                    SupportFragmentActivity.startWithTitle(context, CommentFragment.newInstanceWithTrackId(pushModel.getTid(), true), context.getString(R.string.cmm_comment));
                    break;
                case 4:
                    FindFriendActivity.start(context);
                    break;
                case 5:
                    ManagerApplyListActivity.start(context, pushModel.getTid());
                    break;
                case 6:
                    SupportFragmentActivity.startWithTitle(context, TeamNoticeListFragment.newInstance(pushModel.getTid(), 1), context.getResources().getString(R.string.motorcade_notice));
                    break;
                case 7:
                    SupportFragmentActivity.start(context, new TeamInviteListFragment());
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    openActivityDetail(context, pushModel.getAid());
                    break;
                case 14:
                case 16:
                    // For a push, the motorcade screen opens with mode 0 and the current user's
                    // id. routeNotice instead passes 1 and the notice's team id.
                    MyMotorcadeActivity.launch(context, 0, null, RabbitDb.getCurrentUserId());
                    break;
                case 15:
                case 17:
                    if (!TextUtils.isEmpty(pushModel.getUrl())) {
                        SupportFragmentActivity.start(context, PushWebFragment.newInstance(pushModel.getUrl()));
                    }
                    break;
            }
        }
    }

    /**
     * Each case needs notice.extras to be non-null, and most also need a non-empty id field; when
     * these are missing the click opens nothing.
     */
    public void routeNotice(Context context, SingleNoticeResult notice) {
        // type: 0 跳转至webview; 1 跳转至用户详情; 2 跳转至动态评论列表; 3 跳转至动态评论列表,同上;

        if (notice != null) {
            String url = null;
            switch (notice.noticetype) {
                case 0:
                    // The URL comes from extras first; when that is empty, extractUrl looks for
                    // one inside the notice text.
                    if (notice.extras != null) {
                        url = notice.extras.url;
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = extractUrl(notice.content);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        SupportFragmentActivity.start(context, PushWebFragment.newInstance(url));
                    }
                    break;
                case 1:
                    if (notice.extras != null) {
                        SupportFragmentActivity.start(context, PersonFragment.newInstance(notice.extras.id));
                    }
                    break;
                case 2:
                case 3:
                    if (notice.extras != null && !TextUtils.isEmpty(notice.extras.track_id)) {
                        SupportFragmentActivity.startWithTitle(context, CommentFragment.newInstanceWithTrackId(notice.extras.track_id, true), context.getString(R.string.cmm_comment));
                    }
                    break;
                case 4:
                    // extras is only checked for presence; none of its fields are used.
                    if (notice.extras != null) {
                        FindFriendActivity.start(context);
                    }
                    break;
                case 5:
                    if (notice.extras != null && !TextUtils.isEmpty(notice.extras.team_id)) {
                        ManagerApplyListActivity.start(context, notice.extras.team_id);
                    }
                    break;
                case 6:
                    if (notice.extras != null && !TextUtils.isEmpty(notice.extras.team_id)) {
                        SupportFragmentActivity.startWithTitle(context, TeamNoticeListFragment.newInstance(notice.extras.team_id, 1), context.getResources().getString(R.string.motorcade_notice));
                    }
                    break;
                case 7:
                    // team_id must be present, though the invite list fragment is built without
                    // it.
                    if (notice.extras != null && !TextUtils.isEmpty(notice.extras.team_id)) {
                        SupportFragmentActivity.start(context, new TeamInviteListFragment());
                    }
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    if (notice.extras != null && !TextUtils.isEmpty(notice.extras.activity_id)) {
                        openActivityDetail(context, notice.extras.activity_id);
                    }
                    break;
                case 14:
                case 16:
                    if (notice.extras != null && !TextUtils.isEmpty(notice.extras.team_id)) {
                        MyMotorcadeActivity.launch(context, 1, notice.extras.team_id, null);
                    }
                    break;
                case 15:
                case 17:
                    // Same URL lookup as type 0: the extras URL first, then a link pulled from the
                    // content.
                    if (notice.extras != null) {
                        url = notice.extras.url;
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = extractUrl(notice.content);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        SupportFragmentActivity.start(context, PushWebFragment.newInstance(url));
                    }
                    break;
            }
        }
    }

    /**
     * Returns null for empty content or when nothing matches. A link inside an anchor tag wins
     * over any bare URL earlier in the text, because the anchor pattern is tried first.
     */
    private String extractUrl(String content) {
        String url = null;
        if (!TextUtils.isEmpty(content)) {
            // Lookbehind and lookahead keep only the text between `<a href="` and `">`. The
            // reluctant .+? stops at the first `">` when there are several anchors.
            Pattern pattern = Pattern.compile("(?<=<a href=\").+?(?=\">)");
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                url = matcher.group();
            } else {
                // Fallback for plain text: an http or https scheme, a host of word characters and
                // hyphens with at least one dot, and an optional path whose last character cannot
                // be a period or comma, so trailing sentence punctuation stays out of the URL.
                pattern = Pattern.compile("(http|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");
                matcher = pattern.matcher(content);
                if (matcher.find()) {
                    url = matcher.group();
                }
            }
        }
        return url;

    }

    /** Opens the team activity with this id; a null or non-numeric id opens nothing. */
    private static void openActivityDetail(Context context, String id) {
        int activityId;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for out-of-range
            // values, so both open nothing; a leading sign is accepted.
            activityId = Integer.valueOf(id);
        } catch (NumberFormatException e) {
            return;
        }
        MotoActiveDetailActivity.start(context, activityId);
    }
}
