/*
 * Month row for activity lists; its constructor marks itemType as ITEM_TYPE_MONTH.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

public class MotoActiveMonth extends BaseMotoActive{
    public int year;
    public int month;
    public MotoActiveMonth(){
        itemType=ITEM_TYPE_MONTH;
    }
}
