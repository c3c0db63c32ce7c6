/*
 * Opens OrderActivity from the registration popup with no extras, then dismisses the popup and
 * finishes RegisterActivity, so only the new screen remains from this flow.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class RegisterToOrderClickListener implements View.OnClickListener {
        final RegisterActivity activity;
        private final PopupWindow window;

        RegisterToOrderClickListener(RegisterActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, OrderActivity.class);
            activity.startActivity(intent);
            window.dismiss();
            activity.finish();
        }
    }
