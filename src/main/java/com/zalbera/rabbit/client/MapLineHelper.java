/*
 * Splits a Baidu map track into separate polylines so that the line breaks at points whose status
 * marks a change. Points are converted with BaiduTool and gathered in newPts. Each status-2 point
 * closes the current run into polylines, adds a two-point bridge and starts a new run.
 * getPolylines returns the closed segments followed by the open run.
 */
package com.zalbera.rabbit.client;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.rabbit.utils.BaiduTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于处理绘制百度地图轨迹线段过长问题。当线段跨过标记点是，会在该点进行线段断开，以下问题。
 * 1.根据状态值进行线段断开
 */
public class MapLineHelper {

    /**
     * Finished segments in the order add closed them, with each run followed by its bridge.
     */
    private List<PolylineOptions> polylines = new ArrayList<>();
    private LinkedList<LatLng> newPts = new LinkedList<>();

    public void add(double lat,double lon, int status) {
        LatLng newPt = BaiduTool.convert(lat,lon);
        // A status-2 point that arrives first has nothing to close, so it only starts the run.
        // Example: p1 and p2 with status 0, then p3 with status 2, yield [p1,p2] and the bridge
        // [p2,p3], and newPts becomes [p3].
        if (status == 2 && newPts.size() != 0) {// 如果状态发生改变，在修改的点之前断开线段
            PolylineOptions polyline = new PolylineOptions();

            List<LatLng> pts = new ArrayList<>(newPts.size());
            for (LatLng latLng : newPts) {
                pts.add(latLng);
            }
            polyline.points(pts);
            polylines.add(polyline);

            // 创建一个新的线段，连接暂停前后的点
            LatLng lastPt = pts.get(pts.size() - 1);
            List<LatLng> bridgePoints=new ArrayList<>(2);
            bridgePoints.add(lastPt);
            bridgePoints.add(newPt);

            PolylineOptions bridge=new PolylineOptions();
            bridge.points(bridgePoints);
            polylines.add(bridge);
            newPts.clear();// 清空点，准备存放新点
        }
        newPts.add(newPt);
    }

    public List<PolylineOptions> getPolylines() {
        // 返回所有的线段
        List<PolylineOptions> result = new ArrayList<>();
        result.addAll(polylines);
        // The open run is always appended as the last polyline, even when it holds a single point.
        PolylineOptions options = new PolylineOptions();
        options.points(newPts);
        result.add(options);
        return result;
    }

    public void start(){
        EventBus.getDefault().register(this);
    }
    public void end(){
        EventBus.getDefault().unregister(this);
    }
    public void onEventBackgroundThread(LinkedList<LatLng> newPts){
    }
    public void onEventMainThread(){
    }
}
