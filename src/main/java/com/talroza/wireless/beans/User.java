/*
 * Holds the user's data: the token that request params attach, display alias and icon, category
 * labels and current category id with setters, and a sign-in day count.
 */
package com.talroza.wireless.beans;

/**
 * 用户
 */
public class User {
	public String token, alias, icon, currentCategoryLabel, categoryLabel;
	public int currentCategoryId, signCountDay;

	public String getToken() {
		return token;
	}

	public String getAlias() {
		return alias;
	}

	public String getIcon() {
		return icon;
	}

	public String getCurrentCategoryLabel() {
		return currentCategoryLabel;
	}

	public void setCurrentCategoryLabel(String currentCategoryLabel) {
		this.currentCategoryLabel = currentCategoryLabel;
	}

	public void setCategoryLabel(String categoryLabel) {
		this.categoryLabel = categoryLabel;
	}

	public void setCurrentCategoryId(int currentCategoryId) {
		this.currentCategoryId = currentCategoryId;
	}

	public int getSignCountDay() {
		return signCountDay;
	}
}
