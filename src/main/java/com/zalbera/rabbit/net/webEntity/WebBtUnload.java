/*
 * Request body carrying a file's type, the track it belongs to and its data.
 */
package com.zalbera.rabbit.net.webEntity;

public class WebBtUnload {
    public String file_type;
    public String track_id;
    public String file_data;
}
