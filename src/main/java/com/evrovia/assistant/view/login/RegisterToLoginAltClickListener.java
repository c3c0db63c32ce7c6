/*
 * Opens LoginActivity from the registration popup with the entered phone number as the "dial"
 * extra, then dismisses the popup and finishes RegisterActivity. It behaves the same as
 * RegisterToLoginClickListener, line for line.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class RegisterToLoginAltClickListener implements View.OnClickListener {
        final RegisterActivity activity;
        private final PopupWindow window;

        RegisterToLoginAltClickListener(RegisterActivity activity, PopupWindow window) {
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
