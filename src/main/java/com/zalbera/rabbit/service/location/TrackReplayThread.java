/*
 * Replays a recorded track file as simulated GPS fixes, one per second, into a LocationListener.
 * run picks the file, walks its points with a cursor, rewrites each point's time relative to now
 * and sends a Location with a fixed 25 m accuracy. play starts or resumes the thread, and pause
 * makes it idle in 100 ms steps.
 */
package com.zalbera.rabbit.service.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.zalbera.btfile.BtCursor;
import com.zalbera.btfile.BtFile;
import com.zalbera.btfile.BtHeader;
import com.zalbera.btfile.BtPoint;
import com.zalbera.lib.util.FileUtils;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.application.RabbitApplication;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class TrackReplayThread extends Thread {

    private String sdcardFile = "/sdcard/123456.bt";

    private String filePath = "/data/data/com.zalbera.rabbit/files/123456.bt";

    private Context context;

    public TrackReplayThread(Context context) {
        this.context = context;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void run() {
        // 设置线程的优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        String dFilePath = "";
        // Prefers the bundled asset copied into the app's files directory and falls back to the
        // file on external storage; with neither, the thread ends without sending anything.
        if (copyBundledTrack()) {
            dFilePath = context.getFilesDir().getAbsolutePath() + "/123456.bt";
        } else if (new File(sdcardFile).exists()) {
            dFilePath = sdcardFile;
        } else {
            return;
        }

        BtFile btFile = new BtFile();
        btFile.open(dFilePath);
        BtHeader header = btFile.readHeader();
        BtCursor cursor = btFile.openCursor(0);
        try {
        long now = Calendar.getInstance().getTimeInMillis() / 1000;
        RabbitApplication.getHelper().setInt("user_weight", 65);

        if (header != null) {
            // Times are in seconds, and the track starts header.count + 1000 seconds in the past;
            // count 300 gives startTime = now - 1300.
            long startTime = now - (header.count + 1000);
            int i = 0;
            while (cursor.moveToNext()) {
                try {
                    sleep(1000);
                } catch (InterruptedException e1) {
                    // Interruption restores the flag and ends the replay; finally still closes the
                    // cursor and the file.
                    Thread.currentThread().interrupt();
                    return;
                }
                if (paused) {
                    do {
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    } while (paused);
                }

                BtPoint point = cursor.getPoint();
                point.time = startTime + i;
                i++;

                // Inserts a jump in time: with count 300, point 98 gets startTime+98, point 99
                // gets startTime+799 and point 100 gets startTime+900, because i jumps from 100 to
                // 200 and 700 s is added from then on.
                if (i == header.count / 3) {
                    i = i + (header.count / 3);
                }
                if (i >= header.count / 3) {
                    point.time += 700;
                }

                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(point.lat);
                loc.setLongitude(point.lon);
                if (point.alt > 8888) {
                    point.alt = 0;
                    Logger.error("TEST DATA ALT = " + point.alt);
                }
                loc.setAltitude(point.alt);
                loc.setSpeed(point.speed);
                loc.setTime(point.time * 1000);
                // 25 m falls in level 3 in LocationTracker, so every replayed point is passed on
                // to listeners.
                loc.setAccuracy(25);
                if (locationListener != null) {
                    locationListener.onLocationChanged(loc);
                }
            }
        }
        } finally {
            cursor.close();
            btFile.close();
        }
    }

    private boolean copyBundledTrack() {
        try {
            String dFilePath = context.getFilesDir().getAbsolutePath() + "/123456.bt";
            File dFile = new File(dFilePath);

            // An existing copy is reused without comparing it to the asset.
            if (dFile.exists()) {
                return true;
            }

            FileUtils.copyAssetToFile(context, "123456.bt", dFile);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Copy failures are printed and reported as false so run can try external storage instead.
        return false;
    }

    private LocationListener locationListener;

    /**
     * Volatile because play and pause run on other threads than the loop that polls it.
     */
    private volatile boolean paused = false;

    public void play() {
        // A terminated thread is not alive either, and start() on it throws, so callers replace
        // finished threads before calling play.
        if (!this.isAlive())
            start();
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }
}
