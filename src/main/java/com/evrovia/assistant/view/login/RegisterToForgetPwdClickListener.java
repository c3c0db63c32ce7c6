/*
 * Opens ForgetPwdActivity from the registration popup with the extra "find" set to 1, then
 * dismisses the popup and finishes RegisterActivity. The new screen is started before this one is
 * finished.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class RegisterToForgetPwdClickListener implements View.OnClickListener {
        final RegisterActivity activity;
        private final PopupWindow window;

        RegisterToForgetPwdClickListener(RegisterActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ForgetPwdActivity.class);
            intent.putExtra("find", 1);//忘记密码
            activity.startActivity(intent);
            window.dismiss();
            activity.finish();
        }
    }
