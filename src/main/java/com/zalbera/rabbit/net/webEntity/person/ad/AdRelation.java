package com.zalbera.rabbit.net.webEntity.person.ad;

import java.io.Serializable;

/**
 * What an ad or banner opens: an object of a type.
 */
public class AdRelation implements Serializable {
    public String objId;
    public int type;
}
