/*
 * The fields give the stored address, the file id and a guid.
 */
package com.zalbera.rabbit.net.webEntity;

/**
 * 上传文件成功返回URL
 */
public class UrlResult {
    public String url; // 后台保存的地址
    public String id; // 文件id
    public String guid;
}
