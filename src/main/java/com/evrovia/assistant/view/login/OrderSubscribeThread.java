/*
 * Background thread that registers activity.phoneNumber with the password pair and turns the JSON
 * reply into one message to activity.paymentHandler. On success, appInfo stores the number as dial
 * and user name along with the password, then code 0 carries the number. A refused request
 * branches on is_authenticated, sub_status and err_code into code 3, with joined error_info text
 * or none, or code 4, with a fixed already-registered text, updating the subscribe and pending
 * flags on the way. Empty replies and any exception become an empty code 3.
 */
package com.evrovia.assistant.view.login;

import android.net.Uri;
import android.os.Message;

import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderSubscribeThread extends Thread {

    private final OrderActivity activity;

    OrderSubscribeThread(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Uri.encode escapes each value, so a password such as a&b=c is sent as a%26b%3Dc and
            // cannot split the form fields.
            String postDatas = String.format("phone_number=%s&password=%s&re_password=%s",
                    Uri.encode(activity.phoneNumber), Uri.encode(activity.password), Uri.encode(activity.passwordConfirm));
            String url = ApiUrls.userRegisterUrl;
            String result = HttpPoster.postJson(url, postDatas, activity.appInfo);

            // check if the response is not null and not empty
            if (result != null && !result.equals("")) {
                // parse the JSON data to message structure
                JSONObject jsonResult = new JSONObject(result);

                boolean status = jsonResult.getBoolean("status");
                if (status) {
                    Message message = Message.obtain();
                    message.obj = activity.phoneNumber;
                    message.what = 0;
                    // 注册信息.
                    activity.appInfo.saveUserDial(activity.phoneNumber);
                    activity.appInfo.saveUserName(activity.phoneNumber);
                    activity.appInfo.saveUserPassword(activity.password);
                    // appInfo is written before the message is sent, so the receiver can already
                    // read the saved dial, name and password.
                    activity.paymentHandler.sendMessage(message);

                } else {
                    // getBoolean throws when is_authenticated is missing, and the outer catch
                    // reports that as an empty code 3.
                    boolean isAuthenticated = jsonResult.getBoolean("is_authenticated");

                    if (isAuthenticated) {
                        // optString returns an empty string for a missing sub_status, which lands
                        // in the final else branch.
                        String subStatus = jsonResult.optString("sub_status", "");
                        Message message = Message.obtain();
                        if (subStatus.equals("subscribed")) {
                            // An already subscribed account is flagged as subscribed yet still
                            // reported as code 3 with the server's error text.
                            activity.appInfo.saveIsSubscribe(true);

                            String errorText = "";
                            String strErrorInfo = jsonResult.optString("error_info", "[]");
                            try {
                                // Entries are joined with a trailing space each, so ["a","b"]
                                // gives "a b "; a non-string entry or a malformed array replaces
                                // the text with the fixed order-failed message.
                                JSONArray jsonErrorInfo = new JSONArray(strErrorInfo);
                                int infoLength = jsonErrorInfo.length();
                                for (int i = 0; i < infoLength; i++) {
                                    errorText += (String) jsonErrorInfo.get(i) + " ";
                                }
                            } catch (Exception e) {
                                errorText = "订购失败";
                            }
                            message.obj = errorText;
                            message.what = 3;

                        } else if (subStatus.equals("pending")) {
                            activity.appInfo.saveIsSubscribe(false);
                            // The pending case sets isSubscribe false and pending true, the
                            // combination for which OrderResultHandler's code 3 branch also shows
                            // message dialog 0.
                            activity.appInfo.savePending(true);

                            String errorText = "";
                            String strErrorInfo = jsonResult.optString("error_info", "[]");
                            try {
                                JSONArray jsonErrorInfo = new JSONArray(strErrorInfo);
                                int infoLength = jsonErrorInfo.length();
                                for (int i = 0; i < infoLength; i++) {
                                    errorText += (String) jsonErrorInfo.get(i) + " ";
                                }
                            } catch (Exception e) {
                                errorText = "订购失败";
                            }
                            message.obj = errorText;
                            message.what = 3;

                        } else {
                            activity.appInfo.saveIsSubscribe(false);
                            // optInt gives 0 for a missing err_code, so only an explicit 497 takes
                            // the code 4 path; any other code sends code 3 with no text.
                            String errCode = jsonResult.optInt("err_code") + "";
                            if (errCode.equals("497")) {
                                message.obj = "此号码已注册，请选择订购";
                                message.what = 4;
                            } else {
                                message.what = 3;
                            }
                        }
                        activity.paymentHandler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        String strErrCode = jsonResult.optInt("err_code") + "";
                        // When the user is not authenticated, only err_code 497 carries the
                        // server's error text; any other code becomes an empty code 3.
                        if (strErrCode.equals("497")) {
                            String errorText = "";
                            String strErrorInfo = jsonResult.optString("error_info", "[]");
                            try {
                                JSONArray jsonErrorInfo = new JSONArray(strErrorInfo);
                                int infoLength = jsonErrorInfo.length();
                                for (int i = 0; i < infoLength; i++) {
                                    errorText += (String) jsonErrorInfo.get(i) + " ";
                                }
                            } catch (Exception e) {
                                errorText = "订购失败";
                            }
                            message.obj = errorText;
                            message.what = 3;
                            activity.paymentHandler.sendMessage(message);
                        } else {
                            activity.paymentHandler.sendEmptyMessage(3);
                        }
                    }
                }
            } else {
                activity.paymentHandler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            activity.paymentHandler.sendEmptyMessage(3);
        }
    }
}
