// Stand-in for the Baidu map SDK: the download state of one offline city.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public static final int UNDEFINED = 0;
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    /** Bytes downloaded so far. */
    public int size;
    /** Bytes of the whole package. */
    public int serversize;
    public int status;
    /** Percent downloaded, 0 to 100. */
    public int ratio;
    /** True when a newer package waits on the server (never, in this stand-in). */
    public boolean update;

    public MKOLUpdateElement() {
    }

    MKOLUpdateElement copy() {
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = cityID;
        e.cityName = cityName;
        e.size = size;
        e.serversize = serversize;
        e.status = status;
        e.ratio = ratio;
        e.update = update;
        return e;
    }
}
