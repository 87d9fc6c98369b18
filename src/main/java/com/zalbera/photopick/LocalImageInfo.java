package com.zalbera.photopick;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 本地图片文件信息类
 */
public class LocalImageInfo implements Serializable
{
    /**
     * 图片在本地的完整uri
     * typically遵循"file://path/name"格式
     * see {@link #toFilePath(String)} and {@link #toFileUri(String)}
     */
    public String path;
    /**
     * -1 marks an image that has no media id.
     */
    public long photoId = -1;

    public int width;
    public int height;

    //文件名
    public String name;

    public LocalImageInfo() {
    }

    public LocalImageInfo(String path) {
        this.path = toFileUri(path);
    }

    /**
     * 将参数内容转换为文件对应的uri
     *
     * @param value 输入内容
     * @return 图片文件对应的uri
     */
    public static String toFileUri(String value) {
        // Null or empty input is returned unchanged, and a value that already has the prefix does
        // not get it twice.
        if (!TextUtils.isEmpty(value) && !value.startsWith("file://")) {
            value = "file://" + value;
        }
        return value;
    }

    public static boolean isFileUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return uri.startsWith("file://");
    }

    /**
     * 根据输入文件URI获取文件路径
     *
     * @param fileUri uri
     */
    public static String toFilePath(String fileUri) {
        String prefix = "file://";
        String filePath = fileUri;
        if (isFileUri(fileUri)) {
            filePath = fileUri.substring(prefix.length(), fileUri.length());
        }
        return filePath;
    }

    /**
     * Whether any of the infos has exactly this path.
     */
    public static boolean containsPath(List<LocalImageInfo> infos, String path) {
        for (LocalImageInfo info : infos) {
            // Compares whole strings, so the prefixed and unprefixed forms of the same file do not
            // match.
            if (info.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every info with exactly this path.
     */
    public static void removePath(List<LocalImageInfo> infos, String path) {
        // Walks backwards so that removing an element does not shift the indexes still to be
        // visited.
        for (int i = infos.size() - 1; i >= 0; i--) {
            if (infos.get(i).path.equals(path)) {
                infos.remove(i);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalImageInfo imageInfo = (LocalImageInfo) o;

        if (photoId != imageInfo.photoId) return false;
        if (width != imageInfo.width) return false;
        if (height != imageInfo.height) return false;
        // Two null paths count as equal.
        return path != null ? path.equals(imageInfo.path) : imageInfo.path == null;

    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the high and low 32 bits of the long id into one int.
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImageInfo{");
        sb.append("path='").append(path).append('\'');
        sb.append(", photoId=").append(photoId);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append('}');
        return sb.toString();
    }
}
