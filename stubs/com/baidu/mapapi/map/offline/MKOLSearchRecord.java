// Stand-in for the Baidu map SDK: a city or province of the offline map list.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Package size in bytes. */
    public int size;
    /** 1 province, 2 city. */
    public int cityType;
    public ArrayList<MKOLSearchRecord> childCities;

    public MKOLSearchRecord() {
    }

    MKOLSearchRecord(int cityID, String cityName, int size, int cityType) {
        this.cityID = cityID;
        this.cityName = cityName;
        this.size = size;
        this.cityType = cityType;
    }
}
