/*
 * Plain holder for a km value with start and end times; HomeInfo uses it as its putime field.
 */
package com.cyvalor.edrive.coach.entity;

public class SubjectInfo {
	/**
	 * The times are boxed Longs and may be null; km is a primitive int and reads 0 when unset.
	 */
	private Long endtime;
	private int km;
	private Long startime;

	public Long getEndtime() {
		return this.endtime;
	}

	public int getKm() {
		return this.km;
	}

	public Long getStartime() {
		return this.startime;
	}

	public void setEndtime(Long endtime) {
		this.endtime = endtime;
	}

	public void setKm(int km) {
		this.km = km;
	}

	public void setStartime(Long startime) {
		this.startime = startime;
	}
}
