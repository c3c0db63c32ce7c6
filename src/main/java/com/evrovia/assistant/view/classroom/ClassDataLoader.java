/*
 * Background thread that gets one page of a class's news list. When the network is up it posts to
 * the news list endpoint; when it is not, it reads the category's cached file from external
 * storage. The JSON then sets the activity's authentication and subscription flags, is parsed into
 * a new NewsInfo and is handed to displayData with the request type. A first page (request type 0)
 * is also written back to storage as the offline copy. Exceptions are reported as handler message
 * 4 and an unmounted storage card as message 5.
 */
package com.evrovia.assistant.view.classroom;

import android.os.Environment;

import com.evrovia.assistant.global.Categories;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.model.NewsInfo;
import com.evrovia.assistant.util.AppUtils;
import com.evrovia.assistant.util.ConnectionChecker;
import com.evrovia.assistant.util.Logger;

import org.json.JSONObject;

class ClassDataLoader extends Thread {
	final ClassListActivity activity;

	private final int classId;

	private final int pageSize;

	private final String searchKey;

	private final int requestType;

	ClassDataLoader(ClassListActivity classListActivity, int classId,
			int pageSize, String searchKey, int requestType) {
		activity = classListActivity;
		this.classId = classId;
		this.pageSize = pageSize;
		this.searchKey = searchKey;
		this.requestType = requestType;
	}



	@Override
	public void run() {
		try {
			String deviceId = AppUtils
					.getDeviceId(activity.context);
			// A null id and the literal text "null" are both normalised before the id is saved and
			// sent with the request.
			if (deviceId == null || "null".equals(deviceId)) {
				deviceId = "";
			}
			activity.globalInfo.saveDeviceId(deviceId);
			
			String newsListJson = "";

			if (ConnectionChecker.isNetworkConnected(activity.context)) {
				newsListJson = HttpPoster.postJson(ApiUrls.newsListUrl,
						activity.buildRequestParams(classId, pageSize, deviceId, searchKey),
						activity.globalInfo);
				// An unmounted card still triggers message 5 after a successful fetch, and the
				// fetched JSON is still parsed below.
				if (!Environment
						.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
					// 未安装存储卡
					activity.handler.sendEmptyMessage(5);
				}
			} else {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					newsListJson = activity.globalInfo
							.readFileFromStorage(Categories
									.categoryNames[activity.categoryIndex]
									+ ".txt");
				} else {
					// 未安装存储卡
					activity.handler.sendEmptyMessage(5);
				}
			}
			// Offline with no card the value is still the initial empty text, not null, so it
			// reaches the JSONObject constructor, which throws; the catch block then sends message
			// 4.
			if (newsListJson != null) {
				JSONObject json = new JSONObject(newsListJson);
				boolean isAuth=json.optBoolean("is_authenticated", false);
				activity.setAuthenticated(isAuth);
				String headLine = json.optString("headline", "");
				// cachedJson is replaced only when the response carries a headline that is neither
				// empty nor the text "null".
				if (headLine != null && !headLine.equals("null")
						&& !headLine.equals("")) {
					activity.cachedJson = newsListJson;
				}
				String username = json.optString("username", "未命名");
				// The thread takes the username from the response as its name, or the fallback
				// text when the key is absent.
				this.setName(username);
				
				String subStatus=json.optString("sub_status","");
				// Any other sub_status, including a missing one, clears the subscribed flag.
				if(subStatus.equals("subscribed")){
					activity.setSubscribed(true);
				}else{
					activity.setSubscribed(false);
				}
				activity.newsInfo = new NewsInfo();
				activity.newsInfo.parseJson(newsListJson);
				// A first page that parses is kept as the category's offline copy.
				if (requestType == 0) {
					activity.globalInfo.saveFileToStorage(Categories
							.categoryNames[activity.categoryIndex] + ".txt", newsListJson);
				}
				Logger.logObject(ClassListActivity.class,
						activity.newsInfo.toString());

				activity.displayData(activity.newsInfo, requestType);
			} else {
				activity.handler.sendEmptyMessage(4);
			}
			
		} catch (Exception ex) {
			// Parse errors and request failures both end here, so the handler cannot tell them
			// apart.
			ex.printStackTrace();
			activity.handler.sendEmptyMessage(4);
		}
	}

}
