package com.zalbera.convert;

/**
 * Coordinate conversion between WGS-84 (GPS), GCJ-02 (China's offset datum) and BD-09 (Baidu
 * maps), and distance on the Web Mercator plane. Results go to element 0 of the out arrays.
 */
public class GeoConvert {
	/** Krasovsky 1940 ellipsoid, used by the GCJ-02 offset */
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;
	/** WGS-84 semi-major axis, the Web Mercator radius */
	private static final double EARTH_RADIUS = 6378137.0;

	public static void wgs2bd(double lat, double lon, double[] outLat, double[] outLon) {
		double[] gcj = wgs2gcj(lat, lon);
		double[] bd = gcj2bd(gcj[0], gcj[1]);
		outLat[0] = bd[0];
		outLon[0] = bd[1];
	}

	/**
	 * The inverse of wgs2bd, to well under a centimetre: the closed-form inverse, refined by
	 * fixed-point iteration (the offset changes slowly, so each round gains several digits).
	 */
	public static void bd2wgs(double lat, double lon, double[] outLat, double[] outLon) {
		double[] gcj = bd2gcj(lat, lon);
		double[] w = gcj2wgs(gcj[0], gcj[1]);
		double[] bdLat = new double[1], bdLon = new double[1];
		for (int i = 0; i < 10; i++) {
			wgs2bd(w[0], w[1], bdLat, bdLon);
			double eLat = bdLat[0] - lat, eLon = bdLon[0] - lon;
			w[0] -= eLat;
			w[1] -= eLon;
			if (Math.abs(eLat) < 1e-12 && Math.abs(eLon) < 1e-12) {
				break;
			}
		}
		outLat[0] = w[0];
		outLon[0] = w[1];
	}

	/**
	 * Distance in metres between the two points projected to Web Mercator: the map's own scale,
	 * which exceeds the ground distance by 1/cos(latitude).
	 */
	public static double mercatorDis(double lat1, double lng1, double lat2, double lng2) {
		double dx = EARTH_RADIUS * Math.toRadians(lng2 - lng1);
		double dy = mercatorY(lat2) - mercatorY(lat1);
		return Math.sqrt(dx * dx + dy * dy);
	}

	private static double mercatorY(double lat) {
		return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
	}

	static boolean outOfChina(double lat, double lon) {
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	static double[] wgs2gcj(double lat, double lon) {
		if (outOfChina(lat, lon)) {
			return new double[] { lat, lon };
		}
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { lat + dLat, lon + dLon };
	}

	/**
	 * Inverts wgs2gcj by fixed-point iteration: the offset changes slowly, so each round gains
	 * several digits.
	 */
	static double[] gcj2wgs(double lat, double lon) {
		double wLat = lat, wLon = lon;
		for (int i = 0; i < 10; i++) {
			double[] g = wgs2gcj(wLat, wLon);
			double eLat = g[0] - lat, eLon = g[1] - lon;
			wLat -= eLat;
			wLon -= eLon;
			if (Math.abs(eLat) < 1e-12 && Math.abs(eLon) < 1e-12) {
				break;
			}
		}
		return new double[] { wLat, wLon };
	}

	static double[] gcj2bd(double lat, double lon) {
		double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}

	static double[] bd2gcj(double lat, double lon) {
		double x = lon - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new double[] { z * Math.sin(theta), z * Math.cos(theta) };
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
