// Stand-in for the Baidu map SDK: the answer to an address lookup (never asked by the app).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
