/*
 * Builds NewsInfo category entries by matching a label against five of the ServiceCategory labels,
 * then filling in the category and its Chinese keyword. getAllCategories calls getCategory once
 * per label in a fixed order.
 */
package com.evrovia.assistant.global;

import com.evrovia.assistant.category.ServiceCategory;
import com.evrovia.assistant.model.NewsInfo;

import java.util.ArrayList;

public class CategoryLoader {

	/**
	 * A label matching none of the five yields a NewsInfo with only its contents set. That
	 * includes null, since equals(null) is false.
	 */
	public static NewsInfo getCategory(String label){
		NewsInfo category = new NewsInfo();
		// This new list is the one passed to setContents, and no element is added to it in this
		// method, so every result's contents starts empty.
		ArrayList contents = new ArrayList();
		if (ServiceCategory.shenghuo.getLabel().equals(label)) {
			category.setCategory(ServiceCategory.shenghuo.getLabel());
			category.setKeyword("生活");
			for (int i = 0; i < 5; i++) {
				
			}
		} else if (ServiceCategory.yinshi.getLabel().equals(label)) {
			category.setCategory(ServiceCategory.yinshi.getLabel());
			category.setKeyword("饮食");
			for (int i = 0; i < 5; i++) {
				
			}
		} else if (ServiceCategory.zhichang.getLabel().equals(label)) {
			category.setCategory(ServiceCategory.zhichang.getLabel());
			category.setKeyword("职场");
			for (int i = 0; i < 5; i++) {
				
			}
		} else if (ServiceCategory.xinli.getLabel().equals(label)) {
			category.setCategory(ServiceCategory.xinli.getLabel());
			category.setKeyword("心理");
			for (int i = 0; i < 5; i++) {
				
			}
		} else if (ServiceCategory.pianfang.getLabel().equals(label)) {
			category.setCategory(ServiceCategory.pianfang.getLabel());
			category.setKeyword("偏方");
			for (int i = 0; i < 5; i++) {
			}
		}
		
		category.setContents(contents);
		return category;
	}
	
	public static ArrayList getAllCategories(){
		// The result holds five entries in the order shenghuo, yinshi, zhichang, xinli, pianfang.
		ArrayList result = new ArrayList();
		result.add(getCategory(ServiceCategory.shenghuo.getLabel()));
		result.add(getCategory(ServiceCategory.yinshi.getLabel()));
		result.add(getCategory(ServiceCategory.zhichang.getLabel()));
		result.add(getCategory(ServiceCategory.xinli.getLabel()));
		result.add(getCategory(ServiceCategory.pianfang.getLabel()));
		return result;
	}
}
