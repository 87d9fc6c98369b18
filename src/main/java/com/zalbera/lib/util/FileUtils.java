package com.zalbera.lib.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File copies and size texts.
 */
public class FileUtils {
	private static final long KB = 1024;
	private static final long MB = KB * 1024;
	private static final long GB = MB * 1024;

	/**
	 * Copies an asset into dest, creating its folder. An interrupt of the calling thread stops the
	 * copy and leaves no partial file.
	 */
	public static void copyAssetToFile(Context context, String assetName, File dest)
			throws IOException, InterruptedException {
		InputStream in = context.getAssets().open(assetName);
		try {
			writeStreamToFile(dest, in);
		} finally {
			in.close();
		}
		if (Thread.interrupted()) {
			dest.delete();
			throw new InterruptedException("copy of " + assetName + " interrupted");
		}
	}

	/**
	 * Writes the whole stream into file (replacing it); the stream is left open.
	 */
	public static void writeStreamToFile(File file, InputStream in) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Bytes as KB below one MB, MB below one GB, else GB: 0 gives "0KB", 1572864 gives "1.5MB".
	 */
	public static String formatFileSize(long bytes) {
		if (bytes < MB) {
			return (bytes / KB) + "KB";
		} else if (bytes < GB) {
			return String.format(Locale.US, "%.1fMB", bytes / (double) MB);
		}
		return String.format(Locale.US, "%.2fGB", bytes / (double) GB);
	}

	/**
	 * Bytes as KB below one MB, else MB: 2048 gives "2KB", 3145728 gives "3.0MB".
	 */
	public static String formatKbOrMb(int bytes) {
		if (bytes < MB) {
			return (bytes / KB) + "KB";
		}
		return String.format(Locale.US, "%.1fMB", bytes / (double) MB);
	}

	/**
	 * Size of a file or of everything under a folder, as formatFileSize writes it; a missing path
	 * gives "0KB".
	 */
	public static String formatPathSize(File path) {
		return formatFileSize(sizeOf(path));
	}

	private static long sizeOf(File path) {
		if (path == null || !path.exists()) {
			return 0;
		}
		if (path.isFile()) {
			return path.length();
		}
		long size = 0;
		File[] children = path.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
