package com.evrovia.assistant.model;

/**
 * banner封装
 */
public class Banner {

	/**
	 * Fields start as empty strings, so getters return "" before any setter runs; setters store
	 * null as given.
	 */
	private String title = "";
	private String subtitle = "";
	private String imageUrl = "";
	private String linkUrl = "";
	
	public Banner(){
		super();		
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
}
