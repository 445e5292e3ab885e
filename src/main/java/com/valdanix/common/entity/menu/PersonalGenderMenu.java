/*
 * Maps a numeric gender code, its display text and an isMan flag to one another. Each lookup scans
 * all values and falls back to Man when nothing matches.
 */
package com.valdanix.common.entity.menu;

public enum PersonalGenderMenu {

	Man(0, "男", true), Women(1, "女", false);

	private PersonalGenderMenu(int type, String gender, boolean isMan) {
		this.type = type;
		this.gender = gender;
		this.isMan = isMan;
	}

	public int type;
	public String gender;
	public boolean isMan;

	/**
	 * An unknown code such as 5 returns Man's text.
	 */
	public static String getGender(int type) {
		for (PersonalGenderMenu menu : PersonalGenderMenu.values()) {
			if (menu.type == type) {
				return menu.gender;
			}
		}
		return Man.gender;
	}

	public static boolean isMan(int type) {
		for (PersonalGenderMenu menu : PersonalGenderMenu.values()) {
			if (menu.type == type) {
				return menu.isMan;
			}
		}
		return Man.isMan;
	}

	/**
	 * Matching is exact; a null or unknown string returns Man's type 0.
	 */
	public static int getType(String gender) {
		for (PersonalGenderMenu menu : PersonalGenderMenu.values()) {
			if (menu.gender.equals(gender)) {
				return menu.type;
			}
		}
		return Man.type;
	}

}
