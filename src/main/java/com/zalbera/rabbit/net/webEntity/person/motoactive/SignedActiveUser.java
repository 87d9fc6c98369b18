/*
 * LikerItemResult with an added points count for a signed-up user.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

import com.zalbera.rabbit.net.webEntity.LikerItemResult;

public class SignedActiveUser extends LikerItemResult {
    public int points;
}
