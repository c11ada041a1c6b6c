/*
 * Locally stored profile of the signed-in user, mapped by xUtils annotations to the
 * e_drive_coach_user_1_0 table with each field bound to the column named in its Column annotation.
 * It has only getters and setters. Feedback loads it through LocalDbHelper.findUserInfo and sends
 * its userid with each post. FrameCenter reloads it the same way on every resume.
 */
package com.cyvalor.edrive.coach.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "e_drive_coach_user_1_0")
public class UserInfo extends EntityBase {
	/**
	 * Most fields are boxed types, so a column missing from the stored row leaves the field null.
	 */
	@Column(column = "cartype")
	private String cartype;
	@Column(column = "checked")
	private Integer checked;
	@Column(column = "coachcartype")
	private String coachcartype;
	@Column(column = "islock")
	private Integer islock;
	/**
	 * modelid is the only primitive field here, so it reads 0 rather than null when unset.
	 */
	@Column(column = "modelid")
	private int modelid;
	/**
	 * money is a Double, so it may be null and keeps binary floating-point rounding.
	 */
	@Column(column = "money")
	private Double money;
	@Column(column = "nickname")
	private String nickname;
	@Column(column = "pid")
	private String pid;
	/**
	 * The Java name and the column name match, underscore included, as the annotation requires
	 * here.
	 */
	@Column(column = "school_id")
	private Integer school_id;
	@Column(column = "schoolname")
	private String schoolname;
	@Column(column = "sex")
	private Integer sex;
	@Column(column = "ssms")
	private Integer ssms;
	/**
	 * Feedback passes this value to ApiParams.feedbackParams. A null here is passed through
	 * unchanged.
	 */
	@Column(column = "userid")
	private Integer userid;
	@Column(column = "username")
	private String username;
	@Column(column = "userpic")
	private String userpic;
	
	public String getCartype() {
		return cartype;
	}
	public Integer getChecked() {
		return checked;
	}
	public String getCoachcartype() {
		return coachcartype;
	}
	public Integer getIslock() {
		return islock;
	}
	public int getModelid() {
		return modelid;
	}
	public Double getMoney() {
		return money;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPid() {
		return pid;
	}
	public Integer getSchool_id() {
		return school_id;
	}
	public String getSchoolname() {
		return schoolname;
	}
	public Integer getSex() {
		return sex;
	}
	public Integer getSsms() {
		return ssms;
	}
	public Integer getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getUserpic() {
		return userpic;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public void setChecked(Integer checked) {
		this.checked = checked;
	}
	public void setCoachcartype(String coachcartype) {
		this.coachcartype = coachcartype;
	}
	public void setIslock(Integer islock) {
		this.islock = islock;
	}
	public void setModelid(int modelid) {
		this.modelid = modelid;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setSchool_id(Integer school_id) {
		this.school_id = school_id;
	}
	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public void setSsms(Integer ssms) {
		this.ssms = ssms;
	}
	public void setUserid(Integer userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}
	
}
