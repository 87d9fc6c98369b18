/*
 * Paged album result with the total count, the page count and the Album items.
 */
package com.zalbera.rabbit.net.webEntity.person.album;

import java.util.List;

public class MyAlbumResult {
    public int count;
    public int pages;
    public List<Album> list;
}
