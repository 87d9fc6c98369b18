/*
 * Static helpers turn integer team roles and application status codes into labels and UI
 * decisions, and resolve the name of the team being viewed. Roles 2 and 3 are the managing roles
 * for canManage, isManager and setManager. whichMotoManager maps 1, 2 and 3 to MEMBER, MANAGER and
 * FOUNDER, and anything else to STRANGER. getDefaultMotoName reads the ranked team list from
 * InitDataManager. When no id is given, it stores the first team's id on the current user before
 * looking up the name.
 */
package com.zalbera.rabbit.motorcade.event;

import android.text.TextUtils;

import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.InitDataManager;

public class MotoEvent {

    // 获取 我所在的车队 成员的权限
    public static String whichMotoManager(int myrole) {
        // The default branch catches 0, negative and out-of-range roles, so this method never
        // returns null.
        String roles = null;
        switch (myrole) {
            case 1:
                roles = MEMBER;
                break;
            case 2:
                roles = MANAGER;
                break;
            case 3:
                roles = FOUNDER;
                break;
            default:
                roles = STRANGER;
                break;
        }
        return roles;
    }

    // 是否能管理
    public static boolean canManage(int myrole) {
        return myrole == 2 || myrole == 3;
    }

    // 是否是管理员
    public static int isManager(int role) {
        // Returns an int flag rather than a boolean, e.g. role 3 gives 1 and role 1 gives 0.
        return (role == 2 || role == 3) ? 1 : 0;
    }

    // 设置/取消 管理员
    public static int setManager(int role) {
        // Inverts isManager to give the flag for a toggle, e.g. role 1 gives 1 (make manager) and
        // role 2 gives 0 (remove).
        return (isManager(role) == 0) ? 1 : 0;
    }

    // 转换角色值：2 -> 1，1 -> 2，其他 -> 0
    public static int changeMyRole(int role) {
        return (role == 2) ? 1 : ((role == 1) ? 2 : 0);
    }

    // 把状态码翻译成字符串。0：同意，-1：已拒绝，-2：已取消申请，1：已同意
    public static String applyStatus(int status) {
        // Status codes other than 0, -1, -2 and 1 fall through the default branch and return null,
        // so callers showing the text must handle null.
        String text = null;
        switch (status) {
            case 0:
                text = "同意";
                break;
            case -1:
                text = "已拒绝";
                break;
            case -2:
                text = "已取消申请";
                break;
            case 1:
                text = "已同意";
                break;
            default:
                break;
        }
        return text;
    }

    // 只有状态为 0 时可展开
    public static boolean canExpand(int status) {
        return status == 0;
    }

    // 申请按钮的可点击问题
    public static boolean applyButton(int status) {
        // Statuses 0 and -1 keep the button clickable, as does any unknown code; only 1 and -2
        // disable it.
        return status != 1 && status != -2;
    }

    // 若没选中的车队时，则返回优质车队中的第一个。
    public static String getDefaultMotoName(String id) {
        String teamName = null;
        SingleTeamRank[] teamRank = InitDataManager.getInstance().getTeamRank();
        // With a null or empty rank list the method returns null and leaves the user untouched.
        if (teamRank == null || teamRank.length == 0) {
            return teamName;
        }
        // Persists the chosen team on the current user through postSaved, so later calls that pass
        // the stored look-team id resolve to the same team.
        if (TextUtils.isEmpty(id)) {// 若没选中的车队时，则返回优质车队中的第一个。
            id = teamRank[0].id;
            UserInfo user = ModelUtils.getCurrentUser();
            user.setLookTeam(id);
            ModelUtils.postSaved(user);
        }
        // The loop does not break, so if two entries share an id the later one's name wins.
        for (SingleTeamRank team : teamRank) {
            if (id.equals(team.id)) {
                teamName = team.name;
            }
        }
        // An id missing from the list falls back to the first team's name, but the user's stored
        // id is not changed in that case.
        if (teamName == null) {
            teamName = teamRank[0].name;
        }
        return teamName;
    }

    public static final String MANAGER = "管理员";
    public static final String FOUNDER = "创建人";
    public static final String MEMBER = "队员";
    public static final String STRANGER = "局外人";
}
