/*
 * Paged list of signed-up users, with a separate myfollow list and the sign-up total.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

import java.util.List;

public class SignedActiveUserResult {
    public List<SignedActiveUser> list;
    public List<SignedActiveUser> myfollow;
    public int signNumber;
    public int count;
    public int pages;
}
