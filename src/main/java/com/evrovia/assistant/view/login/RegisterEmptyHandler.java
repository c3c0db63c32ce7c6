/*
 * Receives messages for RegisterActivity but acts on none: the switch has no cases and
 * super.handleMessage is not called, so every message is dropped.
 */
package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;

class RegisterEmptyHandler extends Handler {
        final RegisterActivity activity;

        RegisterEmptyHandler(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }

        }
    }
