/*
 * Finishes ForgetPwdActivity when the view it is attached to is clicked, leaving the
 * forgot-password screen.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class ForgetPwdBackClickListener implements View.OnClickListener {
        final ForgetPwdActivity activity;

        ForgetPwdBackClickListener(ForgetPwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
