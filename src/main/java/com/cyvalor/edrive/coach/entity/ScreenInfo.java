/*
 * Row of the e_drive_coach_screen table, mapped by the xUtils database annotations, holding a
 * width, a height and a full height.
 */
package com.cyvalor.edrive.coach.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "e_drive_coach_screen")
public class ScreenInfo extends EntityBase {
	/**
	 * These fields are primitive ints, so an unset value reads as 0 rather than null.
	 */
	@Column(column = "full_height")
	private int full_height;
	@Column(column = "height")
	private int height;
	@Column(column = "width")
	private int width;

	public int getFull_height() {
		return this.full_height;
	}

	public int getHeight() {
		return this.height;
	}

	public int getWidth() {
		return this.width;
	}

	public void setFull_height(int full_height) {
		this.full_height = full_height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
