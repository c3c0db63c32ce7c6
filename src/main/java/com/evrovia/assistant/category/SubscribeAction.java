/*
 * Three subscription actions, each pairing a label with an integer code from 1 to 3; only the code
 * has a getter.
 */
package com.evrovia.assistant.category;

public enum SubscribeAction {
	ORDER("订购 ", 1),UNSUBSCRIBE("退订", 2),QUERY("查询", 3);
	private String label;
	private int code;

	private SubscribeAction(String label, int code) {
		this.label = label;
		this.code = code;
	}
	public int getCode(){
		return code;
	}
}
