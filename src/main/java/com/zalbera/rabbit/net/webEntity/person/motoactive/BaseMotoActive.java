/*
 * Base row type whose itemType marks an entry as either a month row or a content row.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

public class BaseMotoActive {
    public static final int ITEM_TYPE_MONTH=30000;
    public static final int ITEM_TYPE_CONTENT=30001;
    public int itemType;
}
