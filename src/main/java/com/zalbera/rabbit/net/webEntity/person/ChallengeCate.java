/*
 * Challenge category with its top id, name, and normal and selected thumbnails.
 */
package com.zalbera.rabbit.net.webEntity.person;

public class ChallengeCate {
    public String topCateId;
    public String name;
    public String thumb;
    public String thumbSelected;
}
