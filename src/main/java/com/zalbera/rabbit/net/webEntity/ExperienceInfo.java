/*
 * Serializable holder for level and experience numbers: lv, grade and gradeName, the experience
 * held at the current grade, the experience still needed and the total for the next grade, and a
 * separate experience value. Each accessor stores or returns its field unchanged, so nothing here
 * keeps these numbers consistent with one another. Callers must not assume the values are checked
 * against each other.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class ExperienceInfo implements Serializable {
	private int currentGradeHasExperience; // 该等级已获经验值
	private int nextGradeNeedExperience; // 下级所需要的经验值（不包括已有的）
	private int nextGradeTotalExperience; // 下一等级总经验值
	private int lv; // 等级
	private int grade; // 分级
	private String gradeName; // 级别名称

	/**
	 * This separate experience value has no link to the per-grade counters above; it is set and
	 * read on its own.
	 */
	private int experience;

	public void setCurrentGradeHasExperience(int currentGradeHasExperience) {
		this.currentGradeHasExperience = currentGradeHasExperience;
	}

	public void setNextGradeNeedExperience(int nextGradeNeedExperience) {
		this.nextGradeNeedExperience = nextGradeNeedExperience;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public int getCurrentGradeHasExperience() {
		return currentGradeHasExperience;
	}

	public int getNextGradeNeedExperience() {
		return nextGradeNeedExperience;
	}

	public int getLv() {
		return lv;
	}

	public int getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getNextGradeTotalExperience() {
		return nextGradeTotalExperience;
	}

	public void setNextGradeTotalExperience(int nextGradeTotalExperience) {
		this.nextGradeTotalExperience = nextGradeTotalExperience;
	}

}
