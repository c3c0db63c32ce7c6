/*
 * Touch listener that calls showDialog(1) on each touch event of the view, down, move and up
 * alike, and returns false so the view still handles the event.
 */
package com.evrovia.assistant.view.login;

import android.view.MotionEvent;
import android.view.View;

class MyDataTouchListener implements View.OnTouchListener {

    private final MyDataActivity activity;

    MyDataTouchListener(MyDataActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.showDialog(1);
        return false;
    }
}
