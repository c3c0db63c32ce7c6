/*
 * Opens LoginActivity from the registration popup, passing activity.phoneNumber as the "dial"
 * extra, then dismisses the popup and finishes RegisterActivity, so the registration screen does
 * not stay behind the login screen.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class RegisterToLoginClickListener implements View.OnClickListener {
        final RegisterActivity activity;
        private final PopupWindow window;

        RegisterToLoginClickListener(RegisterActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("dial", activity.phoneNumber);
            activity.startActivity(intent);
            window.dismiss();
            activity.finish();
        }
    }
