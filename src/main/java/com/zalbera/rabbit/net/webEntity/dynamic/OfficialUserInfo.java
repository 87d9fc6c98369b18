/*
 * Serializable author name and avatar nested inside OfficialInfo.
 */
package com.zalbera.rabbit.net.webEntity.dynamic;

import java.io.Serializable;

public class OfficialUserInfo implements Serializable{
    public String username;
    public String avatar;
}
