package com.zalbera.rabbit.person.model;

import com.google.gson.Gson;

/**
 * A rider's totals for one period (the week and month fields of the user).
 */
public class InfoData {
    private double wholeDis;
    private long cyclingTime;
    private int totalCliumbUp;
    private double totalCalorie;

    /** Reads the JSON text the user record keeps for a period. */
    public static InfoData getData(String json) {
        return new Gson().fromJson(json, InfoData.class);
    }

    public double getWholeDis() {
        return wholeDis;
    }

    public long getCyclingTime() {
        return cyclingTime;
    }

    public int getTotalCliumbUp() {
        return totalCliumbUp;
    }

    public double getTotalCalorie() {
        return totalCalorie;
    }
}
