/*
 * Background thread that sends the edited gender and birthday to the profile-modify URL and
 * reports to activity.handler. It sends code 0 when the JSON reply's status is true and code 3
 * otherwise, with the server's error texts joined into msg.obj when they parse. Network and
 * parsing run here, and only messages cross back to the UI thread.
 */
package com.evrovia.assistant.view.login;

import android.os.Message;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

import org.json.JSONArray;
import org.json.JSONObject;

class MyDataUpdateThread extends Thread {

    private final MyDataActivity activity;
    private final String birthday;

    MyDataUpdateThread(MyDataActivity activity, String birthday) {
        this.activity = activity;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        try {
            // nickname is always sent as an empty value; gender is read from the activity and
            // birthday comes from the constructor.
            String postDatas = String.format("nickname=%s&sex=%s&birthday=%s", "", activity.gender,birthday);
            String url = ApiUrls.authModifyUserInfoUrl;
            String result = HttpPoster.postJson(url, postDatas, activity.appInfo);

            // check if the response is not null and not empty
            if (result != null && !result.equals("")) {
                // parse the JSON data to message structure
                JSONObject jsonResult = new JSONObject(result);
                // getBoolean throws when status is missing or not a boolean, and the outer catch
                // turns that into an empty code 3.
                boolean status = jsonResult.getBoolean("status");
                if (status) {
                    Message message = Message.obtain();
                    message.what = 0;
                    activity.handler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    String errorText = "";
                    // A reply without error_info falls back to an empty JSON array, which leaves
                    // errorText empty.
                    String strErrorInfo = jsonResult.optString("error_info", "[]");
                    try {
                        JSONArray jsonErrorInfo = new JSONArray(strErrorInfo);
                        int infoLength = jsonErrorInfo.length();
                        // Each entry is appended with a trailing space, so ["Bad date","Try
                        // again"] becomes "Bad date Try again "; a non-string entry fails the
                        // cast, and the fixed failure text then replaces everything.
                        for (int i = 0; i < infoLength; i++) {
                            errorText += (String) jsonErrorInfo.get(i) + " ";
                        }
                    } catch (Exception e) {
                        errorText = "信息修改失败";
                    }
                    message.obj = errorText;
                    message.what = 3;
                    activity.handler.sendMessage(message);
                }
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
