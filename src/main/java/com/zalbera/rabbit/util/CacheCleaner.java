/*
 * Deletes files from app storage: the internal cache and files directories, the external cache
 * when storage is mounted, any caller-given path, and files over 30 days old under the cache and
 * temp paths from AppContextHolder. The full wipes go through deleteChildren, which removes only a
 * directory's direct entries. The two expiry sweeps keep recent files and every subdirectory.
 * clearAll runs the wipes and sweeps in a fixed order and then clears each extra directory.
 */
package com.zalbera.rabbit.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 磁盘缓存清理
 * 
 */
public class CacheCleaner {

	/**
	 * 清理内部缓存
	 */
	public static void clearInternalCache(Context context){
		deleteChildren(context.getCacheDir());
	}
	/**
	 * 清理内部files目录缓存
	 */
	public static void clearFilesDir(Context context){
		deleteChildren(context.getFilesDir());
	}
	/**
	 * 清理外部缓存
	 */
	public static void clearExternalCache(Context context){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			deleteChildren(context.getExternalCacheDir());
		}
	}
	/**
	 * 清除指定目录下的文件
	 * @param path 目录路径
	 */
	public static void clearDirectory(String path){
		deleteChildren(new File(path));
	}
	/**
	 * 清理全部缓存内容，内部、外部、过期缓存等
	 * @param dirs --需要清理的目录
	 */
	public static void clearAll(Context context,String... dirs){
		clearInternalCache(context);
		clearExternalCache(context);
		clearExpiredCacheFiles();
		clearFilesDir(context);
		clearExpiredTempFiles();
		if(dirs != null){
			for(String dir:dirs){
				clearDirectory(dir);
			}
		}
		
	}
	/** 删除某目录下文件或子目录*/
	private static void deleteChildren(File file){
		// A null or missing directory is a no-op, which also covers getExternalCacheDir returning
		// null.
		if(file == null || !file.exists()){
			return;
		}
		if(file.isDirectory() && file.listFiles() != null){
			File[] children = file.listFiles();
			// This goes one level deep only, since File.delete removes a subdirectory just when it
			// is already empty.
			for(File childFile:children){
				childFile.delete();
			}
		}
	}
	/**清理数据缓存*/
	public static void clearDataCache(){
		deleteChildren(new File(AppContextHolder.getDataCachePath()));
	}
	/**清理过期的临时文件*/
	public static void clearExpiredTempFiles(){
		File file = new File(AppContextHolder.getTempFilePath());
		File[] files=file.listFiles();
		if(files != null){
			for(int i=0;i<files.length;i++){
				if(files[i].isDirectory())
					continue;
				// The comparison is in whole seconds. 3600*24*30 is 2,592,000 s, so a file is
				// deleted once its modification time is more than 30 days old.
				if(files[i].lastModified()/1000 + 3600*24*30 < System.currentTimeMillis()/1000 ){
					files[i].delete();
				}
			}
		}
	}
	/**清理过期缓存*/
	public static void clearExpiredCacheFiles(){
		File file = new File(AppContextHolder.getCachePath());
		File[] files=file.listFiles();
		if(files != null){
			for(int i=0;i<files.length;i++){
				if(files[i].isDirectory())
					continue;
				if(files[i].lastModified()/1000 + 3600*24*30 < System.currentTimeMillis()/1000 ){
					files[i].delete();
				}
			}
		}
	}
}
