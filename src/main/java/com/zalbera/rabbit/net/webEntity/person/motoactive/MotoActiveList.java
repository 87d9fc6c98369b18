/*
 * Paged result holding an array of MotoActive items.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

public class MotoActiveList {
    public int count;
    public int pages;
    public MotoActive[] list;
}
