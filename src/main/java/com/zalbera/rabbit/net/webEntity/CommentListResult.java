/*
 * Holds a comment list together with praise data: a praise count, an int hasPraised flag, the
 * authors who praised, pages and count integers, and attached track and article info. Every getter
 * and setter passes its field through unchanged. List and object fields stay null until they are
 * set.
 */
package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.dynamic.ArticleInfo;

import java.util.List;

public class CommentListResult {
	private QueryTrackResult trackInfo;
	private List<CommentItemResult> list;
	private int praiseNum;
	/**
	 * This is an int rather than a boolean, so callers compare its value instead of testing it
	 * directly.
	 */
	private int hasPraised;
	private List<AuthorResult> praiseData;
	private int pages;
	private int count;
	private ArticleInfo articleInfo;

	public QueryTrackResult getTrackInfo() {
		return trackInfo;
	}

	public void setTrackInfo(QueryTrackResult trackInfo) {
		this.trackInfo = trackInfo;
	}

	public List<CommentItemResult> getList() {
		return list;
	}

	public void setList(List<CommentItemResult> list) {
		this.list = list;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getHasPraised() {
		return hasPraised;
	}

	public void setHasPraised(int hasPraised) {
		this.hasPraised = hasPraised;
	}

	public List<AuthorResult> getPraiseData() {
		return praiseData;
	}

	public void setPraiseData(List<AuthorResult> praiseData) {
		this.praiseData = praiseData;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArticleInfo getArticleInfo() {
		return articleInfo;
	}

	public void setArticleInfo(ArticleInfo articleInfo) {
		this.articleInfo = articleInfo;
	}
}
