/*
 * Serializable achievement record; the star count is an int while starTarget is kept as text.
 */
package com.zalbera.rabbit.net.webEntity.dynamic;

import java.io.Serializable;

public class AchievementInfo implements Serializable{
    public String name;
    public String thumb;
    public int type;
    public int star;
    public String starTarget;
}
