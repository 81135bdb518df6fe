package com.drateto.bhwy_client.entity;

/**
 * One row of the side menu: a title and an icon resource id, both fixed at construction.
 */
public class MenuItem {

	// 标题  title
	private String title;

	// 图标资源id  icon
	private int icon;

	/**
	 * No setters: title and icon are fixed here. icon is a resource id for setImageResource.
	 */
	public MenuItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public int getIcon() {
		return icon;
	}

}
