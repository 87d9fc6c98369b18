/*
 * Upload record for one album photo; photo_time is a long and the other fields are Strings.
 */
package com.zalbera.rabbit.net.webEntity.person.album;

public class AddAlbumUpload {
    public String guid;
    public String file_type;
    public String photo;
    public long photo_time;
}
