/*
 * Holds one album's name, cover image and photo count for the album list. Equality and hashing use
 * only the count and the cover, so two folders with different names but the same cover and count
 * are equal.
 */
package com.zalbera.photopick;

/**
 * 本地图片选择器中关于文件夹（相册）信息类
 *
 * @see FolderAdapter
 */
public class FolderInfo {

    private int count = 0;
    private String name = "";
    private LocalImageInfo cover;

    /**
     * 文件夹构造方法
     *
     * @param folderName  文件夹名
     * @param imageInfo    封面图片信息
     * @param imageCounts 图片数量
     */
    public FolderInfo(String folderName, LocalImageInfo imageInfo, int imageCounts) {
        name = folderName;
        cover = imageInfo;
        count = imageCounts;
    }

    public String getCoverPath() {
        return cover.path;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FolderInfo that = (FolderInfo) o;

        if (count != that.count) return false;
        return cover.equals(that.cover);
    }

    @Override
    public int hashCode() {
        // Combines only the cover and the count, the same fields equals compares, so equal folders
        // share a hash.
        int result = cover.hashCode();
        result = 31 * result + count;
        return result;
    }
}
