/*
 * Request body for one photo, carrying its guid, capture time, coordinates, file type, owning
 * track and data.
 */
package com.zalbera.rabbit.net.webEntity;

public class WebPhotoUnload {
    public String guid;
    public long photo_time;
    public double lat;
    public double lon;
    public String file_type;
    public String track_id;
    public String file_data;
}
