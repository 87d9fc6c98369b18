/*
 * Holds one team entry with its id, name, rank text, the user's role and a VIP flag.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class SingleTeamRank implements Serializable{
    public String id;
    public String name;
    public String rank1;
    public int myrole;
    public int isVip;
}
