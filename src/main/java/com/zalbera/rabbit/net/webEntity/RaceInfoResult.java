/*
 * Holds one race's summary fields, such as its type, title, sign-up count, id, medal and link, and
 * is Serializable.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class RaceInfoResult implements Serializable {
    public String type;
    public int signNumber;
    public String title;
    public int raceId;
    public String summary;
    public String medal;
    public String url;
}
