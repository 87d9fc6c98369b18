// Stand-in for the Baidu map SDK: offline maps with a small city list; downloads are kept in memory and advance on the main looper.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    /** Milliseconds between two steps of a download. */
    static final int STEP_MS = 200;

    private static final List<MKOLSearchRecord> CITIES = new ArrayList<MKOLSearchRecord>();
    private static final List<MKOLSearchRecord> HOT = new ArrayList<MKOLSearchRecord>();
    /** Download state shared by every instance, as the SDK keeps it for the whole app. */
    private static final Map<Integer, MKOLUpdateElement> DOWNLOADS = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private static final List<MKOfflineMap> LIVE = new ArrayList<MKOfflineMap>();

    static {
        MKOLSearchRecord beijing = city(131, "北京市", 86000000);
        MKOLSearchRecord shanghai = city(289, "上海市", 74000000);
        MKOLSearchRecord guangzhou = city(257, "广州市", 61000000);
        MKOLSearchRecord shenzhen = city(340, "深圳市", 52000000);
        MKOLSearchRecord hangzhou = city(179, "杭州市", 43000000);
        MKOLSearchRecord chengdu = city(75, "成都市", 47000000);
        MKOLSearchRecord wuhan = city(218, "武汉市", 39000000);
        CITIES.add(beijing);
        CITIES.add(shanghai);
        CITIES.add(city(332, "天津市", 35000000));
        CITIES.add(city(132, "重庆市", 41000000));
        CITIES.add(province(7, "广东省", guangzhou, shenzhen));
        CITIES.add(province(15, "浙江省", hangzhou));
        CITIES.add(province(32, "四川省", chengdu));
        CITIES.add(province(12, "湖北省", wuhan));
        HOT.add(beijing);
        HOT.add(shanghai);
        HOT.add(guangzhou);
        HOT.add(shenzhen);
        HOT.add(hangzhou);
        HOT.add(chengdu);
    }

    private MKOfflineMapListener listener;

    private static MKOLSearchRecord city(int id, String name, int size) {
        return new MKOLSearchRecord(id, name, size, 2);
    }

    private static MKOLSearchRecord province(int id, String name, MKOLSearchRecord... children) {
        MKOLSearchRecord p = new MKOLSearchRecord(id, name, 0, 1);
        p.childCities = new ArrayList<MKOLSearchRecord>();
        for (MKOLSearchRecord c : children) {
            p.childCities.add(c);
            p.size += c.size;
        }
        return p;
    }

    private static MKOLSearchRecord find(int cityID) {
        for (MKOLSearchRecord r : CITIES) {
            if (r.cityID == cityID) {
                return r;
            }
            if (r.childCities != null) {
                for (MKOLSearchRecord c : r.childCities) {
                    if (c.cityID == cityID) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        synchronized (LIVE) {
            if (!LIVE.contains(this)) {
                LIVE.add(this);
            }
        }
        return true;
    }

    public void destroy() {
        synchronized (LIVE) {
            LIVE.remove(this);
        }
        listener = null;
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return new ArrayList<MKOLSearchRecord>(HOT);
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<MKOLSearchRecord>(CITIES);
    }

    /** Cities and provinces whose name holds the query or is held by it; null when none. */
    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
        if (name != null && name.length() > 0) {
            for (MKOLSearchRecord r : CITIES) {
                if (r.cityName.contains(name) || name.contains(r.cityName)) {
                    found.add(r);
                }
                if (r.childCities != null) {
                    for (MKOLSearchRecord c : r.childCities) {
                        if (c.cityName.contains(name) || name.contains(c.cityName)) {
                            found.add(c);
                        }
                    }
                }
            }
        }
        return found.isEmpty() ? null : found;
    }

    /** Copies of the started downloads; null when none was started. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (DOWNLOADS) {
            if (DOWNLOADS.isEmpty()) {
                return null;
            }
            ArrayList<MKOLUpdateElement> list = new ArrayList<MKOLUpdateElement>();
            for (MKOLUpdateElement e : DOWNLOADS.values()) {
                list.add(e.copy());
            }
            return list;
        }
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        synchronized (DOWNLOADS) {
            MKOLUpdateElement e = DOWNLOADS.get(cityID);
            return e == null ? null : e.copy();
        }
    }

    /** Starts or resumes the download of a city of the list. */
    public boolean start(int cityID) {
        MKOLSearchRecord record = find(cityID);
        if (record == null) {
            return false;
        }
        synchronized (DOWNLOADS) {
            MKOLUpdateElement e = DOWNLOADS.get(cityID);
            if (e == null) {
                e = new MKOLUpdateElement();
                e.cityID = cityID;
                e.cityName = record.cityName;
                e.serversize = record.size;
                DOWNLOADS.put(cityID, e);
            } else if (e.status == MKOLUpdateElement.FINISHED) {
                return false;
            }
            e.status = MKOLUpdateElement.DOWNLOADING;
        }
        schedule(cityID);
        return true;
    }

    public boolean pause(final int cityID) {
        synchronized (DOWNLOADS) {
            MKOLUpdateElement e = DOWNLOADS.get(cityID);
            if (e == null || e.status != MKOLUpdateElement.DOWNLOADING) {
                return false;
            }
            e.status = MKOLUpdateElement.SUSPENDED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyState(cityID);
            }
        });
        return true;
    }

    public boolean remove(int cityID) {
        synchronized (DOWNLOADS) {
            return DOWNLOADS.remove(cityID) != null;
        }
    }

    /** Downloads a city again when a newer package waits for it. */
    public boolean update(int cityID) {
        synchronized (DOWNLOADS) {
            MKOLUpdateElement e = DOWNLOADS.get(cityID);
            if (e == null || !e.update) {
                return false;
            }
            e.update = false;
            e.ratio = 0;
            e.size = 0;
            e.status = MKOLUpdateElement.DOWNLOADING;
        }
        schedule(cityID);
        return true;
    }

    private static void schedule(final int cityID) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                step(cityID);
            }
        }, STEP_MS);
    }

    /** One step: 1 %, then 11 % more each time up to 100 %. */
    private static void step(int cityID) {
        synchronized (DOWNLOADS) {
            MKOLUpdateElement e = DOWNLOADS.get(cityID);
            if (e == null || e.status != MKOLUpdateElement.DOWNLOADING) {
                return;
            }
            e.ratio = e.ratio < 1 ? 1 : Math.min(100, e.ratio + 11);
            e.size = (int) ((long) e.serversize * e.ratio / 100);
            if (e.ratio == 100) {
                e.status = MKOLUpdateElement.FINISHED;
            } else {
                schedule(cityID);
            }
        }
        notifyState(cityID);
    }

    private static void notifyState(int cityID) {
        List<MKOfflineMap> maps;
        synchronized (LIVE) {
            maps = new ArrayList<MKOfflineMap>(LIVE);
        }
        for (MKOfflineMap map : maps) {
            if (map.listener != null) {
                map.listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
            }
        }
    }
}
