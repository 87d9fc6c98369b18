/*
 * Holds praise data: praiseNum, pages and count integers, and two LikerItemResult lists named list
 * and myfollow. Setters and getters pass values through unchanged, so either list stays null until
 * it is set.
 */
package com.zalbera.rabbit.net.webEntity;

import java.util.List;

public class LikerListDateResult {
	private int praiseNum;
	private int pages;
	private int count;

	private List<LikerItemResult> list;
	private List<LikerItemResult> myfollow;

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setList(List<LikerItemResult> list) {
		this.list = list;
	}

	public void setMyfollow(List<LikerItemResult> myfollow) {
		this.myfollow = myfollow;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public int getCount() {
		return count;
	}

	public int getPages() {
		return pages;
	}

	public List<LikerItemResult> getList() {
		return list;
	}

	public List<LikerItemResult> getMyfollow() {
		return myfollow;
	}
}
