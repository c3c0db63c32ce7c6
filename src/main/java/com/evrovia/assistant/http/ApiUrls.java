/*
 * Holds the server endpoint addresses as public static strings, built once when the class loads
 * from two base hosts. Each base is read from a JVM system property and falls back to a built-in
 * default when the property is unset. The derived fields are concatenated during static
 * initialization, so assigning a new hostUrl or testHostUrl later does not change them. None of
 * the fields is final, so any caller can overwrite one.
 */
package com.evrovia.assistant.http;

public class ApiUrls {
	/**
	 * hostUrl has no trailing slash and its paths start with one, while testHostUrl ends with a
	 * slash and its paths do not, so both join into single-slash addresses. Some fields share a
	 * path, such as userLoginUrl and authUserLoginUrl, or mmSubscribeUrl and mmSynUploadUrl. The
	 * five sub-health template fields differ only in their templateid query value.
	 */
	public static String hostUrl = System.getProperty("assistant.hostUrl", "http://api.example");
	// 测试用url
	public static String testHostUrl = System.getProperty("assistant.testHostUrl", "http://staging.example:8091/");

	/** 新闻部分 */
	// 获取新闻列表
	public static String newsListUrl = hostUrl + "/android/android_get_list_news/";
	// 版本信息
	public static String upgradeInfoUrl = hostUrl + "/android/upgrade_info/";

	// 获取验证码接口
	public static String captchaRetrieveUrl = hostUrl + "/auth/retrieve_captcha/";
	// 用户第一次登陆接口
	public static String firstLoginUrl = hostUrl + "/auth/user_first_login/";
	// 用户修改用户信息接口
	public static String modifyUserInfoUrl = hostUrl + "/auth/modify_user_information/";

	/** 聊天部分 */
	// 登录功能
	public static String chatLoginUrl = hostUrl + "/chat/login/";
	// 聊天
	public static String chatUrl = hostUrl + "/chat/chat/";

	/** 个人信息管理部分 */
	// 登陆
	public static String userLoginUrl = hostUrl + "/auth/user_login/";
	// 获取排行榜
	public static String rankUrl = hostUrl + "/auth/get_rank/";
	// 获取用户信息接口
	public static String queryUserInfoUrl = hostUrl + "/auth/query_user_information/";

	// 用户注册
	public static String userRegisterUrl = hostUrl + "/auth/user_register/";
	// 用户登录
	public static String authUserLoginUrl = hostUrl + "/auth/user_login/";
	// 修改用户信息
	public static String authModifyUserInfoUrl = hostUrl + "/auth/modify_user_information/";
	// 修改密码
	public static String changePasswordUrl = hostUrl + "/auth/change_password/";
	// 手机验证码获取
	public static String captchaUrl = hostUrl + "/auth/get_captcha/";
	// 忘记密码
	public static String forgetPasswordUrl = hostUrl + "/auth/forget_password/";
	// 获取用户信息
	public static String authQueryUserInfoUrl = hostUrl + "/auth/query_user_information/";

	/** 订阅和点播部分 */
	// 点播订购入口地址
	public static String mmSubscribeUrl = hostUrl + "/subscribe/mm-subscribe/";
	// MM同步
	public static String mmSynUploadUrl = hostUrl + "/subscribe/mm-subscribe/";
	/** 统计热点服务分享时候的hits信息 **/
	public static String shareCountUrl = hostUrl + "/android/adroid_news/share_count/";
	// 统计设备信息
	public static String deviceRecordUrl = hostUrl + "/auth/divice_record/";
	// 订阅接口
	public static String subscribeUrl = hostUrl + "/subscribe/subscribe/";

	/** 亚健康部分 */
	// 亚健康模板2
	public static String subHealthyTemplate2Url = testHostUrl
			+ "fashealth/html/paper/subhealthy.html?uid=111&templateid=2";
	// 亚健康模板4
	public static String subHealthyTemplate4Url = testHostUrl
			+ "fashealth/html/paper/subhealthy.html?uid=111&templateid=4";
	// 亚健康模板5
	public static String subHealthyTemplate5Url = testHostUrl
			+ "fashealth/html/paper/subhealthy.html?uid=111&templateid=5";
	// 亚健康模板3
	public static String subHealthyTemplate3Url = testHostUrl
			+ "fashealth/html/paper/subhealthy.html?uid=111&templateid=3";
	// 亚健康模板6
	public static String subHealthyTemplate6Url = testHostUrl
			+ "fashealth/html/paper/subhealthy.html?uid=111&templateid=6";

	/** 检测部分 */
	// 婴幼儿页面
	public static String babyIndexUrl = testHostUrl + "fashealth/baby/index.html";
	// 婴幼儿自测
	public static String babyAutognosisUrl = testHostUrl + "fashealth/baby_autognosis/index.html";
	// 成人自测
	public static String adultAutognosisUrl = testHostUrl + "fashealth/adult_autognosis/index.html";

}
