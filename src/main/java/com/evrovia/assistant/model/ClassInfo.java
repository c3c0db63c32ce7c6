package com.evrovia.assistant.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条新闻（文章）。fromJson reads the keys fid, title, label, summary, content, thumb, photo,
 * imgurl, shareUrl, htmllink and degree. Text fields are "" when absent; the image and link URLs
 * are null when absent or empty.
 */
public class ClassInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fid = "";
	private String title = "";
	private String label = "";
	private String summary = "";
	private String content = "";
	private String thumbUrl;
	private String photoUrl;
	private String imageUrl;
	private String url;
	private String htmlLink = "";
	private int degree;
	private String rawText;

	public void fromJson(JSONObject json) throws JSONException {
		fid = text(json, "fid");
		title = text(json, "title");
		label = text(json, "label");
		summary = text(json, "summary");
		content = text(json, "content");
		thumbUrl = link(json, "thumb");
		photoUrl = link(json, "photo");
		imageUrl = link(json, "imgurl");
		url = link(json, "shareUrl");
		htmlLink = text(json, "htmllink");
		degree = json.optInt("degree", 0);
	}

	private static String text(JSONObject json, String key) {
		return json.isNull(key) ? "" : json.optString(key, "");
	}

	private static String link(JSONObject json, String key) {
		String value = text(json, key);
		return value.length() == 0 ? null : value;
	}

	/**
	 * The item's JSON text as received, returned by toString.
	 */
	public void setRawText(String rawText) {
		this.rawText = rawText;
	}

	/** Id of the item; the favourite key. */
	public String getFid() {
		return fid;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}

	/** The summary, used as the share text. */
	public String getDescription() {
		return summary;
	}

	/** The article HTML. */
	public String getContent() {
		return content;
	}

	/** The list thumbnail URL. */
	public String getThumbUrl() {
		return thumbUrl;
	}

	/** The headline photo URL. */
	public String getPhotoUrl() {
		return photoUrl;
	}

	/** The share thumbnail URL. */
	public String getImageUrl() {
		return imageUrl;
	}

	/** The share link. */
	public String getUrl() {
		return url;
	}

	/** The absolute base URL of the article's relative images. */
	public String getHtmlLink() {
		return htmlLink;
	}

	public int getDegree() {
		return degree;
	}

	@Override
	public String toString() {
		return rawText != null ? rawText : "ClassInfo:" + fid + " " + title;
	}
}
