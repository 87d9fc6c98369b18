/*
 * Paged wrapper holding an array of ActiveCover results.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

public class ActiveCoverList {
    public int count;
    public int pages;
    public ActiveCover[] activeCovers;
}
