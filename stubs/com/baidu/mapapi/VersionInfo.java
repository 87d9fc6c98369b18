// Stand-in for the Baidu map SDK: the version of this stand-in.
package com.baidu.mapapi;

public class VersionInfo {
    public static String getApiVersion() {
        return "standin-1";
    }
}
