/*
 * Holds a coupon code and an order id as Strings.
 */
package com.zalbera.rabbit.net.webEntity.person.integral;

public class ConvertResult {

    public String couponCode;
    public String orderId;
}
