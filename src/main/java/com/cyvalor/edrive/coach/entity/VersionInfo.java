/*
 * Describes an available release: its version string, update time, change text, download URL and a
 * forceupdate flag.
 */
package com.cyvalor.edrive.coach.entity;

public class VersionInfo {
	/**
	 * UpdateConfirmListener passes this URL to downloadApk when the user confirms.
	 */
	private String downloadurl;
	/**
	 * The update listeners compare this with 1: a value of 1 means cancelling the download exits
	 * the app.
	 */
	private Integer forceupdate;
	private String updatecontent;
	private String updatetime;
	private String version;

	public String getDownloadurl() {
		return this.downloadurl;
	}

	public Integer getForceupdate() {
		return this.forceupdate;
	}

	public String getUpdatecontent() {
		return this.updatecontent;
	}

	public String getUpdatetime() {
		return this.updatetime;
	}

	public String getVersion() {
		return this.version;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setForceupdate(Integer forceupdate) {
		this.forceupdate = forceupdate;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
