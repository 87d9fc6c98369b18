/*
 * Reads '#'-separated path strings, either one part by position, the last part, or the first two
 * or four parts joined with no separator. The part readers split through StringUtils.split and
 * return an empty string for empty input or a missing part. getFilePathFromUri stands apart and
 * turns a file or content Uri into a filesystem path, or null.
 */
package com.zalbera.rabbit.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import com.zalbera.lib.util.StringUtils;

public class PathUtils {
	/** 合并路径文件的前两部分*/
	public static String joinFirstTwoParts(String path){
		// Empty parts are skipped. If the split gives a, "", c the result is "a", and with a, b, c
		// it is "ab".
		String result="";
		if(!TextUtils.isEmpty(path)){
			String[] parts = StringUtils.split(path, "#");
			if (parts != null && parts.length > 0) {
				if(!TextUtils.isEmpty(parts[0])){
					result += parts[0];
				}
				if (parts.length > 1) {
					if(!TextUtils.isEmpty(parts[1])){
						result += parts[1];
					}
				}
			}
		}
		return result;
	}
	/** 合并路径文件的前四部分*/
	public static String joinFirstFourParts(String path){
		// This works like joinFirstTwoParts but reaches index 3, and parts after the fourth are
		// dropped, so a, b, c, d, e gives "abcd".
		String result="";
		if(!TextUtils.isEmpty(path)){
			String[] parts = StringUtils.split(path, "#");
			if (parts != null && parts.length > 0) {
				if(!TextUtils.isEmpty(parts[0])){
					result += parts[0];
				}
				if (parts.length > 1) {
					if(!TextUtils.isEmpty(parts[1])){
						result += parts[1];
					}
				}
				if (parts.length > 2) {
					if(!TextUtils.isEmpty(parts[2])){
						result += parts[2];
					}
				}
				if (parts.length > 3) {
					if(!TextUtils.isEmpty(parts[3])){
						result += parts[3];
					}
				}
			}
		}
		return result;
	}
	/** 第一部分*/
	public static String getFirstPart(String path) {
		String result = "";
		if (!TextUtils.isEmpty(path)) {
			String[] parts = StringUtils.split(path, "#");
			if (parts != null && parts.length > 0) {
				if (!TextUtils.isEmpty(parts[0])) {
					result = parts[0];
				}
			}
		}
		return result;
	}

	/** 第二部分*/
	public static String getSecondPart(String path) {
		String result = "";
		if (!TextUtils.isEmpty(path)) {
			String[] parts = StringUtils.split(path, "#");
			if (parts != null && parts.length > 1) {
				if (!TextUtils.isEmpty(parts[1])) {
					result = parts[1];
				}
			}
		}
		return result;
	}

	/** 第三部分*/
	public static String getThirdPart(String path){
		String result = "";
		if (!TextUtils.isEmpty(path)) {
			String[] parts = StringUtils.split(path, "#");
			if (parts != null && parts.length > 2) {
				if (!TextUtils.isEmpty(parts[2])) {
					result = parts[2];
				}
			}
		}
		return result;
	}
	
	/** 第四部分*/
	public static String getFourthPart(String path){
		String result = "";
		if (!TextUtils.isEmpty(path)) {
			String[] parts = StringUtils.split(path, "#");
			if (parts != null && parts.length > 3) {
				if (!TextUtils.isEmpty(parts[3])) {
					result = parts[3];
				}
			}
		}
		return result;
	}

	/** 最后一部分*/
	public static String getLastPart(String path){
		String result = "";
		if (!TextUtils.isEmpty(path)) {
			String[] parts = StringUtils.split(path, "#");
			if (parts != null && parts.length > 0) {
				// For a, b, c this yields "c", and a path that splits into one part returns that
				// part.
				result += parts[parts.length - 1];
			}
		}
		return result;
	}
	/**
	 * Try to return the absolute file path from the given Uri  
	 * 
	 * @return the file path or null
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		// Returns null when the Uri is null, when its scheme is neither file nor content, or when
		// the content query gives no row or no DATA column.
		String filePath = null;
        if(uri!=null) {
            String scheme = uri.getScheme();
            // A Uri with no scheme is treated like a file Uri, and its path is used as is.
            if(scheme == null)
            	filePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            	filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Only the MediaStore DATA column is requested, and only the first row is read.
                Cursor cursor = context.getContentResolver().query(
                        uri,
                        new String[] { ImageColumns.DATA },
                        null, null, null);
                
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(ImageColumns.DATA);
                        if (columnIndex > -1) {
                        	filePath = cursor.getString(columnIndex);
                        }
                    }                    
                    cursor.close();
                }
            }
        }
        return filePath;
	}
}
