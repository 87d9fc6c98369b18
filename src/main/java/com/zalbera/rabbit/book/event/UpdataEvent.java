/*
 * Mutable holder for a guid string and an int code, which start as null and 0 until they are
 * assigned.
 */
package com.zalbera.rabbit.book.event;

public class UpdataEvent {
    /**
     * 路书guid号
     */
    public String guid;
    public int code;


}
