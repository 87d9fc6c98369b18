package com.zalbera.rabbit.net;

/**
 * Network config
 */
public class NetConfig {
    public static String version = "1.0.1";
    /**
     * Built once when the class loads, so later changes to version do not reach it. If http.agent
     * is unset, the text starts with "null".
     */
    public static final String userAgent = System.getProperty("http.agent") +
            " SampleRide/" + version + ".0";
}
