/*
 * Holds one team join application as its fields arrive, with the applicant and the handling
 * manager each as an AuthorResult, status and ignore flags, distances and timestamps.
 */
package com.zalbera.rabbit.motorcade.model;

import com.zalbera.rabbit.net.webEntity.AuthorResult;

public class ApplyResult {
    public String id;           //申请ID
    public String user_id;      //申请人id
    public String deal_id;      //管理员id
    public String team_id;      //车队id
    public int status;          //状态
    public int isignore;        //用户是否忽略
    public AuthorResult dealer;//处理者个人信息
    public AuthorResult author;//申请者个人信息
    /**
     * Deprecated distance; wholeDis on the next field carries the whole-journey figure.
     */
    @Deprecated
    public int totalDis; //总公里
    public int wholeDis;//全程公里数
    public int createtime;      //创建时间
    public long dealtime;
    public String team_name;
    public boolean noBottom;
}
