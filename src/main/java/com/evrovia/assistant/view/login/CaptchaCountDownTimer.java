/*
 * Drives the captcha button on the forgot-password screen through a countdown: each tick disables
 * the button and shows the seconds left, and the finish re-enables it with its normal label. It
 * reaches the button through the handler's activity.
 */
package com.evrovia.assistant.view.login;

import android.os.CountDownTimer;

import com.evrovia.assistant.R;

import java.text.DecimalFormat;

class CaptchaCountDownTimer extends CountDownTimer {

        final CaptchaHandler handler;

        CaptchaCountDownTimer(CaptchaHandler handler, long millisInFuture,
                              long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.handler = handler;
        }

        @Override
        public void onFinish() {
            handler.activity.codeButton.setClickable(true);
            handler.activity.codeButton.setText(R.string.getcode);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, wrapped at 60 and padded to two digits below; for example 45300 ms
            // gives 45, shown as "45", and 5200 ms shows as "05".
            long seconds = millisUntilFinished / 1000 % 60;
            DecimalFormat df = new DecimalFormat("00");
            handler.activity.codeButton.setText("重新获取(" + df.format(seconds) + "秒)");
            handler.activity.codeButton.setClickable(false);
        }
    }
