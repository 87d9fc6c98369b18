package com.zalbera.lib.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone book access.
 */
public class ContactsUtils {

	/**
	 * Number of phone numbers in the phone book; 0 when it can't be read.
	 */
	public static int getContactCount(Context context) {
		Cursor cursor = query(context);
		if (cursor == null) {
			return 0;
		}
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Every phone number in the phone book, as stored; empty when it can't be read.
	 */
	public static List<String> getContactPhones(Context context) {
		List<String> phones = new ArrayList<String>();
		Cursor cursor = query(context);
		if (cursor == null) {
			return phones;
		}
		try {
			while (cursor.moveToNext()) {
				String phone = cursor.getString(0);
				if (phone != null) {
					phones.add(phone);
				}
			}
		} finally {
			cursor.close();
		}
		return phones;
	}

	/**
	 * Opens the dialer with the number filled in.
	 */
	public static void dialPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static Cursor query(Context context) {
		try {
			return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		} catch (SecurityException e) {
			return null;
		}
	}
}
