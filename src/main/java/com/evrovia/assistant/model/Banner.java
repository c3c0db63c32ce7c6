/*
 * Holds four text fields for a user: login name, nickname, birth and sex. Each starts as an empty
 * string rather than null, so getters return "" until set, and setters then store whatever is
 * passed, null included.
 */
package com.evrovia.assistant.model;

/**
 * banner封装
 */
public class Banner {

	private String loginName = "";
	private String nickname = "";
	private String birth = "";
	private String sex = "";
	
	public Banner(){
		super();		
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
	
}
