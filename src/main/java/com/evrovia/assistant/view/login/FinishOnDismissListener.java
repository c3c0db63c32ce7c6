/*
 * Finishes RegisterActivity whenever the popup it is attached to is dismissed, by whatever means
 * the popup closes.
 */
package com.evrovia.assistant.view.login;

import android.widget.PopupWindow;

class FinishOnDismissListener implements PopupWindow.OnDismissListener {
        final RegisterActivity activity;

        FinishOnDismissListener(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.finish();
        }
    }
