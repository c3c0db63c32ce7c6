/*
 * Finishes ForgetPwdActivity when the view it is attached to is clicked, closing the
 * forgot-password screen.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class ForgetPwdFinishClickListener implements View.OnClickListener {
        final ForgetPwdActivity activity;

        ForgetPwdFinishClickListener(ForgetPwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
