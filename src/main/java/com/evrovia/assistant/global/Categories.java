/*
 * Three parallel arrays share one index per category, holding its key label, display name and
 * count, with thirteen entries each.
 */
package com.evrovia.assistant.global;

import com.evrovia.assistant.category.ServiceCategory;

public class Categories {

	public static String[] categoryKeys = {
		ServiceCategory.shenghuo.getLabel(),
		ServiceCategory.yinshi.getLabel(),
		ServiceCategory.zhichang.getLabel(),
		ServiceCategory.xinli.getLabel(),
		ServiceCategory.pianfang.getLabel(),
		ServiceCategory.liangxing.getLabel(),
		ServiceCategory.zhongyi.getLabel(),
		ServiceCategory.wenzhen.getLabel(),
		ServiceCategory.yaoxiang.getLabel(),
		ServiceCategory.sangao.getLabel(),
		ServiceCategory.yanglao.getLabel(),
		ServiceCategory.yunqi.getLabel(),
		ServiceCategory.yuer.getLabel()};

	public static String[] categoryNames = {
			"生活",
			"饮食",
			"职场",
			"心理",
			"偏方",
			"两性",
			"中医",
			"问诊",
			"药箱",
			"三高",
			"养老",
			"孕期",
			"育儿"};
	
	public static int[] categoryCounts = {0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	/**
	 * type is used as a direct index, so it must be 0 to 12. getCategoryKey(1) returns the yinshi
	 * label, whose name at the same index is 饮食; 13 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getCategoryKey(int type){
		return categoryKeys[type];
	}
}
