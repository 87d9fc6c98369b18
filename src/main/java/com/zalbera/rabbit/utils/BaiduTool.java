/*
 * Helpers for Baidu maps: converting GPS coordinates into the converter's output system, measuring
 * distances, estimating zoom levels and pixel distances, checking whether GPS is on, and detecting
 * a changed SDK API version. Conversions share one lazily created CoordinateConverter, so each
 * coord() call must be followed directly by its convert() call. getDis converts both points before
 * measuring with the SDK, while GetDistance uses raw spherical geometry. LatLngBoundsToZoom builds
 * on getDis, and pixelsToAngle builds on pixelsToMeters.
 */
package com.zalbera.rabbit.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.mapapi.VersionInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

public final class BaiduTool {

    /**
     * Created on first use by get() and reused by every conversion, so the input point of one
     * conversion is replaced by the next.
     */
    private static CoordinateConverter converter;

    private static CoordinateConverter get() {
        if (converter == null) {
            converter = new CoordinateConverter();
            // The source type is set only here, so every later conversion treats its input as GPS
            // coordinates.
            converter.from(CoordinateConverter.CoordType.GPS);
        }
        return converter;
    }

    public static LatLng convert(double lat, double lon) {
        get().coord(new LatLng(lat, lon));
        return get().convert();
    }

    /**
     * 地球半径，单位米
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 赤道半周长（米），用于米与经度角的换算
     */
    private static double originShift = 20037508.342789244;

    /***
     * 把经纬度转换成弧度
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 获取两点之间的距离
     * 返回单位为：米
     */
    public static double GetDistance(double lat1, double lng1, double lat2,
                                     double lng2) {
        // 起始点
        double radLat1 = rad(lat1);
        // 末尾点
        double radLat2 = rad(lat2);

        double radLng1 = rad(lng1);
        double radLng2 = rad(lng2);

        // Latitude becomes the angle from the north pole: 30° north gives π/2 − 0.524 = 1.047 rad,
        // and 30° south gives π/2 + 0.524 = 2.094 rad.
        if (radLat1 < 0) {
            radLat1 = Math.PI / 2 + Math.abs(radLat1);// south
        } else {
            radLat1 = Math.PI / 2 - Math.abs(radLat1);// north
        }
        // Negative longitude is moved into 0..2π, so −90° becomes 3π/2. The sine and cosine below
        // are unchanged by this shift.
        if (radLng1 < 0) {
            radLng1 = Math.PI * 2 - Math.abs(radLng1);// west
        }
        if (radLat2 < 0) {
            radLat2 = Math.PI / 2 + Math.abs(radLat2);// south
        } else {
            radLat2 = Math.PI / 2 - Math.abs(radLat2);// north
        }
        if (radLng2 < 0) {
            radLng2 = Math.PI * 2 - Math.abs(radLng2);// west
        }

        // Each point is placed on a sphere of radius EARTH_RADIUS in Cartesian coordinates.
        double x1 = EARTH_RADIUS * Math.cos(radLng1) * Math.sin(radLat1);
        double y1 = EARTH_RADIUS * Math.sin(radLng1) * Math.sin(radLat1);
        double z1 = EARTH_RADIUS * Math.cos(radLat1);

        double x2 = EARTH_RADIUS * Math.cos(radLng2) * Math.sin(radLat2);
        double y2 = EARTH_RADIUS * Math.sin(radLng2) * Math.sin(radLat2);
        double z2 = EARTH_RADIUS * Math.cos(radLat2);
        // d is the straight chord through the sphere between the two points.
        double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
                + (z1 - z2) * (z1 - z2));
        // 余弦定理求夹角
        double theta = Math.acos((EARTH_RADIUS * EARTH_RADIUS + EARTH_RADIUS
                * EARTH_RADIUS - d * d)
                / (2 * EARTH_RADIUS * EARTH_RADIUS));
        // The arc length along the surface is the angle times the radius.
        return theta * EARTH_RADIUS;
    }

    /**
     * 获取两点之间的距离
     * @param lat1 点1的纬度
     * @param lon1 点1的经度
     * @param lat2 点2的纬度
     * @param lon2 点2的经度
     * @return 返回单位为：米
     */
    public static double getDis(double lat1, double lon1, double lat2, double lon2) {
        get().coord(new LatLng(lat1, lon1));
        // Each point is converted before measuring, so the result can differ from GetDistance on
        // the same raw input.
        LatLng p1 = get().convert();
        get().coord(new LatLng(lat2, lon2));
        LatLng p2 = get().convert();
        return DistanceUtil.getDistance(p1, p2);

    }

    /**
     * 根据左下角和右上角的两个点查看地图缩放比例
     *
     * @param LowLat  左下角纬度
     * @param LowLon  左下角经度
     * @param HighLat 右上角纬度
     * @param HighLon 右上角经度
     * @param Screen  屏幕长度
     */
    public static int LatLngBoundsToZoom(double LowLat, double LowLon,
                                         double HighLat, double HighLon, int Screen) {
        // The diagonal is padded by 20% and then divided by the screen length. For example, a 1000
        // m diagonal on a 1080 screen gives r = 1.11, which returns zoom 18. Each doubling of the
        // threshold lowers the zoom by one, and any r of 32768 or more gives 3.
        double distance = getDis(LowLat, LowLon, HighLat, HighLon) * 1.2;
        double r = distance / Screen;
        if (r < 1)
            return 19;
        if (r < 2)
            return 18;
        if (r < 4)
            return 17;
        if (r < 8)
            return 16;
        if (r < 16)
            return 15;
        if (r < 32)
            return 14;
        if (r < 64)
            return 13;
        if (r < 128)
            return 12;
        if (r < 256)
            return 11;
        if (r < 512)
            return 10;
        if (r < 1024)
            return 9;
        if (r < 2048)
            return 8;
        if (r < 4096)
            return 7;
        if (r < 8192)
            return 6;
        if (r < 16384)
            return 5;
        if (r < 32768)
            return 4;
        return 3;
    }

    /**
     * 根据百度地图上的像素获取距离
     *
     * @param zoom 地图缩放级别
     * @param px   图片上的像素
     * @return s 单位米
     */
    public static double pixelsToMeters(float zoom, int px) {
        double meters;
        // At zoom 19 a separate linear formula is used. Otherwise each pixel is 2^(18 − zoom)
        // meters, so 10 px at zoom 16 gives 40 m. A fractional zoom gives a fractional power.
        if (zoom == 19) {
            meters = 0.5 * px + 0.5;
        } else {
            meters = px * Math.pow(2, 18 - zoom);
        }
        return meters;

    }

    /**
     * 根据百度地图上的像素获取经度差
     *
     * @param zoom 地图缩放级别
     * @param px   图片上的像素
     * @return s 相差的角度
     */
    public static double pixelsToAngle(float zoom, int px) {
        double meters = pixelsToMeters(zoom, px);
        // Meters over the half-circumference, times 180, gives degrees, so 20037508 m maps to
        // 180°.
        return (180 * meters) / originShift;// 经度的差值
    }

    /**
     * 检查GPS是否开启
     */
    public static void isGpsOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            // When GPS is enabled the method returns silently. A SecurityException shows a toast
            // instead of the dialog.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
            }
        } catch (SecurityException e) {
            RtViewUtils.showToast("GPS权限被禁用，请使用权限管理工具打开GPS权限");
            return;
        }
        RtViewUtils.showNCAlert(context, "检测到您没有打开GPS，是否去开启?",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the dialog opens the system location settings.
                        openGps(context);
                    }
                });
    }


    public static void openGps(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mContext.startActivity(mIntent);
    }

    /**
     * 判断API是否改变
     */
    public static boolean isApiChange() {
        // On first use the current version is stored and false is returned. Later calls return
        // true only when the version differs from the stored one, and they store it, so the next
        // call returns false. An empty API string returns false and leaves storage unchanged.
        boolean result = false;
        String api = VersionInfo.getApiVersion();
        if (!TextUtils.isEmpty(api)) {
            if (TextUtils.isEmpty(SettingPreference.getBDApiVersion())) {
                SettingPreference.setBDApiVersion(api);
            } else {
                if (!api.equals(SettingPreference.getBDApiVersion())) {
                    SettingPreference.setBDApiVersion(api);
                    result = true;
                }
            }
        }
        return result;
    }

}
