/*
 * Turns result codes from CaptchaTask into UI changes on ForgetPwdActivity, running on the Looper
 * of the thread that created it. Code 0 is success, 3 is failure with an optional message, and 4
 * only closes the progress dialog. What success means depends on activity.mode.
 */
package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrovia.assistant.util.DialogUtils;

class CaptchaHandler extends Handler {
        final ForgetPwdActivity activity;

        CaptchaHandler(ForgetPwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0 :
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    switch (activity.mode) {
                        case 0 :

                            // In mode 0 the payload is kept as the captcha text, and a 60-second
                            // timer ticking once per second locks the resend button; string
                            // concatenation turns a null obj into the text "null".
                            activity.captchaCode = msg.obj + "";
                            new CaptchaCountDownTimer(this, 1000 * 60, 1000).start();
                            break;
                        case 1 :
                            // Mode 1 shows a notice that the password has been changed.
                            activity.tipView.setVisibility(View.VISIBLE);
                            activity.tipView.setText("您已经成功修改密码");

                            break;
                    }
                    break;
                case 3 :
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    // This switch has only a default branch, so every mode shows the same error
                    // toast.
                    switch (activity.mode) {

                        default :

                            String error = (String) msg.obj;
                            // A null or empty message, as sent after a network or parsing failure,
                            // falls back to a toast saying the server cannot be reached.
                            if (error != null && !"".equals(error)) {

                                DialogUtils.showToast(activity, error);

                            } else {

                                DialogUtils.showToast(activity, "无法连接服务器");
                            }
                            break;

                    }
                    break;
                case 4 :
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
