/*
 * Refreshes the phone numbers kept in PrefsStore when the device has more contacts than numbers
 * already stored. It cleans each contact number, keeps only those Validator accepts, and saves
 * them joined by PipeJoiner, replacing the old value.
 */
package com.zalbera.rabbit.discover.data;

import com.zalbera.lib.util.ContactsUtils;
import com.zalbera.rabbit.util.PipeJoiner;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步联系人
 */
class PhoneContactsSyncTask implements Runnable {
	final FriendsLoader owner;

	PhoneContactsSyncTask(FriendsLoader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		/* 同步联系人字段 */
		int contactCount = ContactsUtils.getContactCount(owner.context);
		String phones = PrefsStore.getFriendPhone();
		// Counts the stored numbers by splitting on '|', and this count is compared with the
		// device's contact count below.
		String[] phoneArr = phones.split("\\|");
		if (phoneArr.length == 0) {
			PrefsStore.setFriendPhone("");
		}
		// Only a rise in the contact count triggers a re-read; an equal or smaller count leaves
		// the stored numbers as they are.
		if (contactCount > phoneArr.length) {
			List<String> list = ContactsUtils.getContactPhones(owner.context);
			// Records the raw number of contact phones, before invalid numbers are dropped.
			PrefsStore.setFriendPhoneSize(list.size());
			List<String> newList = new ArrayList<String>();
			for (String phone : list) {
				String number = phone.replace("-", "");
				// Removes dashes, the +86 prefix, then whitespace and other characters in the
				// class before validating.
				number = number.replace("+86", "");
				number = number.replaceAll("[\\s - +]", "");
				if (Validator.isPhoneNumber(number.trim())) {
					newList.add(number.trim());
				}
			}
			// If no number passes validation, the previously stored value is kept.
			if (newList.size() > 0) {
				PrefsStore.setFriendPhone(PipeJoiner.join(newList));
			}
		}

	}
}
