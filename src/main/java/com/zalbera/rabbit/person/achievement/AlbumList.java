/*
 * Holds the user's photo album. It fetches album pages, turns picked local images into upload
 * records and sends them, and groups the loaded albums into display rows. setPendingPhotos must
 * run before uploadAlbums, because the upload sends whatever pendingUploads holds. buildRows
 * groups items by calendar month into rows of up to four, and getRows returns the list from the
 * last build.
 */
package com.zalbera.rabbit.person.achievement;

import com.android.volley.Response;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.AlbumApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.album.AddAlbumUpload;
import com.zalbera.rabbit.net.webEntity.person.album.Album;
import com.zalbera.rabbit.net.webEntity.person.album.AlbumRow;
import com.zalbera.rabbit.net.webEntity.person.album.MyAlbumResult;
import com.zalbera.rabbit.util.ImageCompressor;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class AlbumList extends DataListHolder<Album> {

    /**
     * Filled by setPendingPhotos and sent as-is by uploadAlbums.
     */
    private List<AddAlbumUpload> pendingUploads = new ArrayList<AddAlbumUpload>();
    /**
     * Rebuilt in place by buildRows, so the list returned earlier sees the new rows.
     */
    private List<AlbumRow> rows = new ArrayList<AlbumRow>();

    public AlbumList(String name) {
        super(name);
    }

    /**
     * 加载照片列表
     */
    public void loadAlbums(int currentPage, String from, Response.Listener<WebResult<MyAlbumResult>> response, Response.ErrorListener errorListener) {
        // Pages are a fixed 20 albums each; from is passed through unchanged.
        AlbumApi.getAlbumList(name, RabbitDb.getAccessToken(), currentPage, 20, from, response, errorListener);
    }

    /**
     * 上传照片
     */
    public void uploadAlbums(Response.Listener<WebResult<JsonObject>> success, Response.ErrorListener errorListener) {
        AlbumApi.uploadAlbumPhotos(name, RabbitDb.getAccessToken(), pendingUploads, success, errorListener);
    }

    public void setPendingPhotos(ArrayList<com.zalbera.photopick.LocalImageInfo> infos) {
        // A null list leaves earlier pending uploads in place; a non-null one replaces them.
        if (infos != null) {
            pendingUploads.clear();
            // stops at the first empty entry
            for (int i = 0, n = infos.size(); i < n && infos.get(i) != null; i++) {
                AddAlbumUpload upload = new AddAlbumUpload();
                upload.file_type = "image/png";
                upload.guid = "" + UUID.randomUUID();
                File file = new File(infos.get(i).path != null ?  infos.get(i).path.replace("file://", "") : "");
                // Converts milliseconds to seconds; for example, 12345678 ms becomes 12345.
                upload.photo_time = file.lastModified() / 1000;
                upload.photo = infos.get(i).path != null ? ImageCompressor.compressImage(infos.get(i).path.replace("file://", "")) : "";
                pendingUploads.add(upload);
            }
        }
    }

    public List<AlbumRow> buildRows() {
        AlbumRow row = new AlbumRow();
        Calendar calendar = DateUtils.getChineseCalendar();
        rows.clear();
        // count is the next free slot, 0 to 3, in the open row, and currentYearMonth is the month
        // of the previous album; both start fresh on each build.
        for (int i = 0, n = getItems().size(), count = 0, currentYearMonth = 0; i < n; i++) {
            Album album = getItems().get(i);
            // Each album records its index in the item list, so a row cell can be traced back to
            // its item.
            album.position = i;
            // createTime is in seconds, so it is scaled to milliseconds. Calendar.MONTH is
            // 0-based, so March of year Y gives Y*100+2.
            calendar.setTimeInMillis(album.createTime * 1000L);
            int yearMonth = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH);
            // A new month closes the open row if slot 0 is filled and starts a new row with this
            // album in slot 0. The i != 0 test stops the first album from closing the empty
            // starting row.
            if (yearMonth != currentYearMonth && i != 0) {
                if (row.album0 != null) {
                    rows.add(row);
                }
                row = new AlbumRow();
                count = 0;
                assignToRow(count, row, album);
                count++;
            } else {
                assignToRow(count, row, album);
                // The fourth album fills slot 3 and closes the row, so a row holds at most four
                // albums of one month. For example, five albums in one month give rows of 4 and 1.
                if (count >= 3) {
                    count = 0;
                    rows.add(row);
                    row = new AlbumRow();
                } else {
                    count++;
                }
            }
            currentYearMonth = yearMonth;
        }
        // Adds the row still open after the loop unless rows already holds an equal one; with no
        // items this adds a single empty row.
        if (!rows.contains(row)) {
            rows.add(row);
        }
        return rows;
    }

    /**
     * Puts the album in the slot given by count; a count outside 0 to 3 leaves the row unchanged.
     */
    private void assignToRow(int count, AlbumRow row, Album album) {
        if (count == 0) {
            row.album0 = album;
        } else if (count == 1) {
            row.album1 = album;
        } else if (count == 2) {
            row.album2 = album;
        } else if (count == 3) {
            row.album3 = album;
        }
    }

    public List<AlbumRow> getRows() {
        return rows;
    }
}
