/*
 * Wraps the app's default SharedPreferences for typed reads and writes of int, long, double,
 * boolean and String values. Numbers are stored as decimal strings and parsed back on read, so a
 * value written with setInt can be read with getLong or getDouble. Booleans and strings keep their
 * native types. Each set method saves with apply, which returns at once and writes in the
 * background; each commit method writes synchronously.
 */
package com.zalbera.rabbit.utils;

import com.zalbera.lib.util.Logger;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PreferenceHelper {
	private Context ctx;

	public PreferenceHelper(Context context) {
		this.ctx = context;
	}

	public void setInt(String key, int value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		// Stored as text, e.g. 42 becomes "42"; reading this key with getBoolean would throw
		// ClassCastException because the stored type is String.
		edit.putString(key, String.valueOf(value));
		edit.apply();
	}

	public void commitInt(String key, int value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putString(key, String.valueOf(value));
		edit.commit();
	}

	/**
	 * A missing key reads as "0", giving 0. A stored string that is not an integer, such as "2.5"
	 * from setDouble, makes Integer.valueOf throw NumberFormatException.
	 */
	public int getInt(String key) {
		return Integer.valueOf(PreferenceManager
				.getDefaultSharedPreferences(ctx).getString(key, "0"));
	}

	public int getInt(String key, int defaultValue) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return Integer.valueOf(pre.getString(key,
				String.valueOf(defaultValue)));
	}

	public long getLong(String key) {
		return Long.valueOf(PreferenceManager.getDefaultSharedPreferences(ctx)
				.getString(key, "0"));
	}

	public void setLong(String key, long value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putString(key, String.valueOf(value));
		edit.apply();
	}

	public void commitLong(String key, long value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putString(key, String.valueOf(value));
		edit.commit();
	}

	public long getLong(String key, long defaultValue) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// If setInt stored "42", this returns 42. The default is turned into a string only so it
		// can go through the same parse.
		return Long.valueOf(pre.getString(key, String.valueOf(defaultValue)));
	}

	public double getDouble(String key) {
		return Double.parseDouble(PreferenceManager
				.getDefaultSharedPreferences(ctx).getString(key, "0"));
	}

	public double getDouble(String key, double defaultValue) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return Double.parseDouble(pre.getString(key,
				String.valueOf(defaultValue)));
	}

	public void setDouble(String key, double value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putString(key, String.valueOf(value));
		edit.apply();
	}

	public void commitDouble(String key, double value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putString(key, String.valueOf(value));
		edit.commit();
	}

	/**
	 * This reads a double despite its name. Java picks it only when the default is a double or
	 * float: getLong(k, 0) resolves to the long overload, because long is the more specific
	 * parameter type.
	 */
	public double getLong(String key, double defaultValue) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return Double.parseDouble(pre.getString(key,
				String.valueOf(defaultValue)));
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return pre.getBoolean(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putBoolean(key, value);
		edit.apply();
	}

	public void commitBoolean(String key, boolean value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public void setString(String key, String value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putString(key, value);
		edit.apply();
	}

	public void commitString(String key, String value) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor edit = pre.edit();
		edit.putString(key, value);
		// commit returns false when the write fails; the result is only logged, at error level,
		// even when it is true.
		boolean committed = edit.commit();
		Logger.error("edit.commit() = " + committed);
	}

	public String getString(String key) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
				key, "");
	}

	public void removeKey(String key) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Removal is committed synchronously, unlike the set methods.
		pre.edit().remove(key).commit();
	}
}
