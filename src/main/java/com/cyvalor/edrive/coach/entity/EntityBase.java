/*
 * Carries the local database row id for every entity that extends it.
 */
package com.cyvalor.edrive.coach.entity;

/**
 * 本地数据库实体基类，保存行id
 */
public class EntityBase {
	private int id;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
