/*
 * Holds up to four Album references in fixed slots, album0 to album3.
 */
package com.zalbera.rabbit.net.webEntity.person.album;

public class AlbumRow {
    public Album album0;
    public Album album1;
    public Album album2;
    public Album album3;
}
