/*
 * Thirteen category constants, each carrying a label string identical to its own constant name,
 * which getLabel returns unchanged.
 */
package com.evrovia.assistant.category;

public enum ServiceCategory {
	shenghuo("shenghuo"), yinshi("yinshi"), zhichang("zhichang"),xinli("xinli"),pianfang("pianfang"), liangxing("liangxing"),
	zhongyi("zhongyi"),wenzhen("wenzhen"), yaoxiang("yaoxiang"),sangao("sangao"),
	yanglao("yanglao"), yunqi("yunqi"), yuer("yuer");
	
	
	private String label;

	private ServiceCategory(String label) {
		this.label = label;
	}
	public String getLabel(){
		return label;
	}
}
