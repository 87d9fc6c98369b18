/*
 * Static helpers that map the integer team role codes to display names and permission flags, map
 * invitation status codes to labels, and resolve the name of the team the current user is viewing.
 * The role helpers use one scheme: 3 captain (队长), 2 vice captain (副队长), 1 member (队员), anything
 * else outsider (局外人). getLookTeamName reads the team list from InitDataManager and may write a
 * default team id back to the stored user through RabbitDb.
 */
package com.zalbera.rabbit.motorcade.event;

import android.text.TextUtils;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;

public class MotorcadeRoles {

    /**
     * 角色名称
     */
    public static String roleName(int role) {
        String name;
        // Codes outside 1..3, including 0 and negative values, fall through to the outsider name
        // rather than failing.
        switch (role) {
            case 3:
                name = "队长";
                break;
            case 2:
                name = "副队长";
                break;
            case 1:
                name = "队员";
                break;
            default:
                name = "局外人";
                break;
        }
        return name;
    }

    /**
     * 是否有管理权限（副队长或队长）
     *
     * @return 1是，0否
     */
    public static int isManagerRole(int role) {
        // Only codes 2 and 3 give 1, so isManagerRole(1) is 0 and isManagerRole(7) is 0.
        return role == 2 || role == 3 ? 1 : 0;
    }

    /**
     * 是否没有管理权限
     *
     * @return 1是，0否
     */
    public static int isMemberRole(int role) {
        // Plain negation of isManagerRole, so an outsider code also counts: isMemberRole(0) and
        // isMemberRole(-1) both return 1.
        return isManagerRole(role) == 0 ? 1 : 0;
    }

    // 副队长为1，队员为2，其余为0
    public static int roleLevel(int myrole) {
        // Captain (3) and every unknown code both give 0, so a result of 0 alone cannot tell a
        // captain from an outsider.
        int currentRole = 0;
        if (myrole == 2) {
            currentRole = 1;
        } else if (myrole == 1) {
            currentRole = 2;
        }
        return currentRole;
    }

    /**
     * 邀请状态描述
     *
     * @param status 0同意，1已同意，-1已拒绝，-2已取消申请
     */
    public static String inviteStatusText(int status) {
        // Any status other than 0, 1, -1 or -2 leaves this null, so callers must handle a null
        // label.
        String statusText = null;
        switch (status) {
            case 0:
                statusText = "同意";
                break;
            case 1:
                statusText = "已同意";
                break;
            case -1:
                statusText = "已拒绝";
                break;
            case -2:
                statusText = "已取消申请";
                break;
            default:
                break;
        }
        return statusText;
    }

    public static String getLookTeamName(String look_team_id) {
        SingleTeamRank[] ranks = InitDataManager.getInstance().getTeamRank();
        // A null or empty team list returns null before any default team is stored.
        if (ranks == null || ranks.length == 0) {
            return null;
        }
        if (TextUtils.isEmpty(look_team_id)) { //为空时取第一个车队并保存
            // Only the empty-id case is persisted; an id that matches no team falls back to the
            // first name below without being saved.
            look_team_id = ranks[0].id;
            UserInfo user = RabbitDb.getCurrentUser();
            user.setLookTeam(look_team_id);
            RabbitDb.saveCurrentUser(user);
        }
        String name = null;
        // The loop does not break, so if two ranks share the id the later one's name wins.
        for (SingleTeamRank rank : ranks) {
            if (look_team_id.equals(rank.id)) {
                name = rank.name;
            }
        }
        // Example: team ids "5" and "8" with look_team_id "9" give the name of team "5", while the
        // stored id stays "9".
        if (name == null) {
            name = ranks[0].name;
        }
        return name;
    }
}
