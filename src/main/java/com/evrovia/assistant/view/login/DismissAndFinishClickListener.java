/*
 * Closes the given popup and then finishes RegisterActivity, so one tap both removes the window
 * and leaves the registration screen.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.PopupWindow;

class DismissAndFinishClickListener implements View.OnClickListener {
        final RegisterActivity activity;
        private final PopupWindow window;

        DismissAndFinishClickListener(RegisterActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            window.dismiss();
            activity.finish();
        }
    }
