package com.zalbera.rabbit.net.webEntity.person;

/**
 * The reward picture of one achievement star.
 */
public class AchievementThumb {
    private String thumb;
    private String description;

    public String getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }
}
