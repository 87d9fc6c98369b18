/*
 * Keeps a paged sign-in list split into followed users and others. The id constructor seeds an
 * empty result with pages set to 1. setPage must be called before loadSignedUsers sends anything.
 * The caller passes each reply to handleResult with its page number, which clears both lists on
 * page 1 and appends later pages.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.SignedActiveUser;
import com.zalbera.rabbit.net.webEntity.person.motoactive.SignedActiveUserResult;

import java.util.ArrayList;

public class SignedActiveUserLoader extends DataHolder<SignedActiveUserResult> {
	/**
	 * 页码
	 */
	private int page = -1;

	/**
	 * No result is seeded here; handleResult checks getData() for null before each use.
	 */
	public SignedActiveUserLoader() {
	}

	public SignedActiveUserLoader(String id) {
		super(id);
		super.setData(new SignedActiveUserResult());
		if (null != getData()) {
			getData().myfollow = new ArrayList<SignedActiveUser>();
			getData().list = new ArrayList<SignedActiveUser>();
			getData().pages = 1;
		}
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void handleResult(SignedActiveUserResult result, int pageNumber) {
		if (null != result) {
			if (1 == pageNumber && null != getData()) {
				getData().myfollow.clear();
				getData().list.clear();
			}

			if (null != result.myfollow) {
				for (SignedActiveUser user : result.myfollow) {
					if (null != user) {
						// Each user gets user_id and createdat copied from its own userId and
						// createTime, and group 1 marks followed users, 0 the rest.
						user.setUser_id(user.getUserId());
						user.setCreatedat(user.getCreateTime());
						user.setGroup(1);
						if (null != getData())
							getData().myfollow.add(user);
					}
				}
			}
			if (null != result.list) {
				for (SignedActiveUser user : result.list) {
					if (null != user) {
						user.setUser_id(user.getUserId());
						user.setCreatedat(user.getCreateTime());
						user.setGroup(0);
						if (null != getData())
							getData().list.add(user);
					}
				}
			}
			if (null != getData()) {
				getData().pages = result.pages;
				getData().signNumber = result.signNumber;
				getData().count = result.count;
			}
		}
	}

	/**
	 * 读取签到名单
	 * 
	 * @param filterType
	 *            过滤类型
	 */
	public void loadSignedUsers(int filterType, Response.Listener<WebResult<SignedActiveUserResult>> listener, Response.ErrorListener errorListener) {
		// Page -1 means unset, so nothing is sent; pages hold 20 users.
		if (-1 != page)
			TeamRequests.getSignList(RabbitDb.getAccessToken(), name, page, 20, filterType, listener, errorListener);
	}

}
