/*
 * Holds one home-page banner as plain fields with getters and setters. Its type decides how url is
 * read: INNER_CLASS marks a course banner whose url carries a course id, and other types carry a
 * web address.
 */
package com.cyvalor.edrive.coach.entity;

/**
 * 首页banner
 */
public class BannerInfo {
	//课程类banner，url为课程id；其他类型的url为网页地址
	public static final int INNER_CLASS = 1;

	private int type;
	private String url;
	private String title;
	//图片地址
	private String thumb;

	public int getType() {
		return this.type;
	}

	public String getUrl() {
		return this.url;
	}

	public String getTitle() {
		return this.title;
	}

	public String getThumb() {
		return this.thumb;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
