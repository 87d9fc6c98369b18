/*
 * Carries a feedback message along with optional email and phone fields.
 */
package com.zalbera.rabbit.net.webEntity.Setting;

public class Feedback {
    public String content;
    public String email;
    public String tel;
}
