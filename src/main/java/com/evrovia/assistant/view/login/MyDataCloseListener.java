/*
 * Click listener that finishes the MyDataActivity it was built with, whichever view was clicked.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class MyDataCloseListener implements View.OnClickListener {

    private final MyDataActivity activity;

    MyDataCloseListener(MyDataActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
