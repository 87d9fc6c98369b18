// Stand-in for the Baidu map SDK: a change of the map status, applied by BaiduMap.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    MapStatusUpdate() {
    }

    /** The status after this change, from the current one and the map's size in pixels. */
    abstract MapStatus apply(MapStatus current, int width, int height);
}
