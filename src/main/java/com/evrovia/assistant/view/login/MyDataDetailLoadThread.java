/*
 * Background thread that posts activity.appInfo to the user-info URL and copies non-empty
 * birthday, nickname and sex values from the JSON reply into a Banner, which it sends to
 * activity.handler as code 0. An empty reply or any exception, including a parse failure, becomes
 * code 3 with no text.
 */
package com.evrovia.assistant.view.login;

import android.os.Message;
import android.text.TextUtils;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.model.Banner;

import org.json.JSONObject;

class MyDataDetailLoadThread extends Thread {

    private final MyDataDetailActivity activity;

    MyDataDetailLoadThread(MyDataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String url = ApiUrls.authQueryUserInfoUrl;
            String result = HttpPoster.postRequest(url, activity.appInfo);

            // check if the response is not null and not empty
            if (result != null && !result.equals("")) {
                // parse the JSON data to message structure
                JSONObject jsonResult = new JSONObject(result);
                // Message.obtain takes a pooled Message instead of allocating a new one for each
                // request.
                Message message = Message.obtain();
                final Banner userInfo = new Banner();
                // getString throws JSONException when a key is absent, so a reply lacking any of
                // the three keys falls to the catch and becomes code 3 rather than a partial
                // Banner.
                if (!TextUtils.isEmpty(jsonResult.getString("birthday")))
                    userInfo.setBirth(jsonResult.getString("birthday"));
                // nickname is stored, but MyDataDetailHandler does not display it.
                if (!TextUtils.isEmpty(jsonResult.getString("nickname")))
                    userInfo.setNickname(jsonResult.getString("nickname"));
                if (!TextUtils.isEmpty(jsonResult.getString("sex")))
                    userInfo.setSex(jsonResult.getString("sex"));
                message.obj = userInfo;
                message.what = 0;
                activity.handler.sendMessage(message);
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
