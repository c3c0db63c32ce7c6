/*
 * Sends a registration request for RegisterActivity on a background thread. The phone number,
 * password and confirmation are posted together with the device id, and the JSON reply is reduced
 * to one message for activity.registerTaskHandler. On success the credentials are also stored in
 * activity.globalInfo. Each failure the try block catches still ends in a message, so the handler
 * hears back.
 */
package com.evrovia.assistant.view.login;

import android.net.Uri;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;
import com.evrovia.assistant.util.AppUtils;

/**
 * 向后台传递注册信息
 * 
 */
class RegisterTask extends Thread {
    /**
     * Posts the registration form on a worker thread and reports the result to
     * activity.registerTaskHandler: 0 success, 3 failure, 4 for err_code 497.
     */
    final RegisterActivity activity;
    /**
     * Raw values as typed; they are encoded when the request body is built.
     */
    String phone;
    String password;
    String rePassword;

    RegisterTask(RegisterActivity activity, String phone, String password,
                 String rePassword) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.rePassword = rePassword;
    }

    @Override
    public void run() {
        try {
            // Values are URL-encoded into the form body.
            String params = String
                    .format("phone_number=%s&password=%s&re_password=%s&device_id=%s",
                            Uri.encode(phone), Uri.encode(password), Uri.encode(rePassword),
                            AppUtils.getDeviceId(activity));
            String result = HttpPoster.postJson(ApiUrls.userRegisterUrl, params,
                    activity.globalInfo);

            if (result != null && !result.equals("")) {
                JSONObject jo = new JSONObject(result);
                // A missing "status" field or bad JSON throws, and the catch reports it as a
                // failure message without text.
                boolean regStatus = jo.getBoolean("status");
                if (regStatus) {
                    // The phone number rides on the message, and it is saved as both user name and
                    // dial, with the password, before the message is sent, so the receiver finds
                    // them already stored.
                    Message message = Message.obtain();
                    message.obj = phone;
                    message.what = 0;
                    activity.globalInfo.saveUserName(phone);
                    activity.globalInfo.saveUserDial(phone);
                    activity.globalInfo.saveUserPassword(password);
                    /**
                     * 注册成功后，把该账号保存在本地
                     */
                    activity.registerTaskHandler.sendMessage(message);
                } else {
                    // getInt throws when err_code is missing, which also ends as a plain failure;
                    // the boxed Integer is unboxed for the comparison with 497.
                    Integer code = jo.getInt("err_code");
                    if (code == 497)
                        activity.registerTaskHandler.sendEmptyMessage(4);
                    else {
                        Message message = Message.obtain();
                        // error_info is read as a JSON array of strings joined with trailing
                        // spaces, so ["taken"] gives "taken "; when it is absent the "[]" default
                        // gives an empty string.
                        String errorMsg = jo.optString("error_info", "[]");
                        String info = "";
                        try {
                            JSONArray ret = new JSONArray(errorMsg);
                            int len = ret.length();
                            for (int i = 0; i < len; i++) {
                                info += (String) ret.get(i) + " ";
                            }
                        } catch (Exception ex) {
                            // A malformed array replaces the text with a general "registration
                            // failed" message.
                            info = "注册失败";
                        }
                        message.obj = info;
                        message.what = 3;
                        activity.registerTaskHandler.sendMessage(message);
                    }
                }
            } else {
                // An empty or null reply is a failure without text.
                activity.registerTaskHandler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            activity.registerTaskHandler.sendEmptyMessage(3);
        }
    }
}
