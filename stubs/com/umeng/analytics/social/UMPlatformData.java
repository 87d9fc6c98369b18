// Stand-in for Umeng analytics: a share to a social platform by a user.
package com.umeng.analytics.social;

public class UMPlatformData {
    public enum UMedia {
        SINA_WEIBO, TENCENT_QQ, WEIXIN_FRIENDS, WEIXIN_CIRCLE
    }

    public enum GENDER {
        MALE, FEMALE
    }

    private final UMedia media;
    private final String usid;
    private GENDER gender;
    private String name;

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }

    public void setGender(GENDER gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return media + " usid=" + usid + " name=" + name + " gender=" + gender;
    }
}
