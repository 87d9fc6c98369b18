/*
 * Paged result of Charge records, kept in an array rather than a List.
 */
package com.zalbera.rabbit.net.webEntity.person.integral;

public class ChargeResponseResult {

    public int count;
    public int pages;
    public Charge[] list;
}
