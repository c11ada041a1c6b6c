/*
 * Plain data holder for the home screen's summary figures, with getters and setters and no other
 * logic; the nested SubjectInfo carries a km value with a start and end time.
 */
package com.cyvalor.edrive.coach.entity;

public class HomeInfo {
	//累计收入
	private Double income;
	
	/**
	 * Read and written only through its getter and setter; nothing here checks its range.
	 */
	private Integer comment_count;
	
	/**
	 * Held as a SubjectInfo object, not flattened into fields, so callers must null-check it
	 * before reading km or the times.
	 */
	private SubjectInfo putime;
	//好评率
	private Integer positive_ratio;
	//累计学时
	private Integer sum_put_putime;
	
	private String nickname;
	
	private Integer schoolid;
	
	private Integer state_count;
	
	private String userphone;

	public Integer getComment_count() {
		return comment_count;
	}

	public Double getIncome() {
		return income;
	}

	public String getNickname() {
		return nickname;
	}

	public Integer getPositive_ratio() {
		return positive_ratio;
	}

	public SubjectInfo getPutime() {
		return putime;
	}

	public Integer getSum_put_putime() {
		return sum_put_putime;
	}

	public void setComment_count(Integer comment_count) {
		this.comment_count = comment_count;
	}

	public void setIncome(Double income) {
		this.income = income;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPositive_ratio(Integer positive_ratio) {
		this.positive_ratio = positive_ratio;
	}

	public void setPutime(SubjectInfo putime) {
		this.putime = putime;
	}

	public void setSum_put_putime(Integer sum_put_putime) {
		this.sum_put_putime = sum_put_putime;
	}

	public Integer getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(Integer schoolid) {
		this.schoolid = schoolid;
	}

	public Integer getState_count() {
		return state_count;
	}

	public void setState_count(Integer state_count) {
		this.state_count = state_count;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	} 
	
	
}
