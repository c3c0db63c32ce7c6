/*
 * Requests a captcha for activity.phoneNumber on a background thread and reports the outcome to
 * activity.handler: what 0 when "status" is true, what 3 otherwise. Results reach the UI as
 * Message objects because this thread must not touch views.
 */
package com.evrovia.assistant.view.login;

import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

class CaptchaTask extends Thread {
        final ForgetPwdActivity activity;

        CaptchaTask(ForgetPwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                String params = String
                        .format("phone_number=%s", activity.phoneNumber);
                // The reply is expected to be a JSON object with a boolean "status"; a missing
                // field or bad JSON throws, and the catch below turns that into an empty what 3.
                String result = HttpPoster.postJson(ApiUrls.captchaUrl,
                        params, activity.globalInfo);
                Log.i("Captcha", result);
                if (result != null && !result.equals("")) {
                    JSONObject jo = new JSONObject(result);
                    boolean status = jo.getBoolean("status");
                    if (status) {

                        // Success carries no payload.
                        Message message = Message.obtain();

                        message.what = 0;
                        activity.handler.sendMessage(message);

                    } else {
                        Message message = Message.obtain();
                        // error_info is read as a JSON array of strings joined with trailing
                        // spaces, so ["a","b"] gives "a b "; when it is absent the "[]" default
                        // yields an empty string, which the handler replaces with its
                        // connection-error text.
                        String errorMsg = jo.optString("error_info", "[]");
                        String info = "";
                        try {
                            JSONArray ret = new JSONArray(errorMsg);
                            int len = ret.length();
                            for (int i = 0; i < len; i++) {
                                info += (String) ret.get(i) + " ";
                            }
                        } catch (Exception ex) {
                            // An error_info that is not an array of strings replaces the text with
                            // the word for failure.
                            info = "失败";
                        }
                        message.obj = info;
                        message.what = 3;
                        activity.handler.sendMessage(message);
                    }
                } else {
                    // An empty or null reply counts as failure without a message.
                    activity.handler.sendEmptyMessage(3);
                }
            } catch (Exception ex) {
                activity.handler.sendEmptyMessage(3);
            }
        }
    }
