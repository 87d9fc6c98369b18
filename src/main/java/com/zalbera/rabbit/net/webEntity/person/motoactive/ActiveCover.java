/*
 * Paged cover choices that combine a precut PrefabricateImage list with an Album list.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

import com.zalbera.rabbit.net.webEntity.person.album.Album;

import java.util.List;

public class ActiveCover {
    public int count;
    public int pages;
    public List<PrefabricateImage> precut;
    public List<Album> list;
}
