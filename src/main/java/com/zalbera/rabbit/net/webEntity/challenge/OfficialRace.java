/*
 * Holds one official race entry: id, title, thumbnail, update time and link, all stored as
 * Strings.
 */
package com.zalbera.rabbit.net.webEntity.challenge;

public class OfficialRace {
    public String id;
    public String title;
    public String thumb;
    public String updateTime;
    public String url;
}
