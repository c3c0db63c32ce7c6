/*
 * Click listener that finishes the MyDataDetailActivity it was built with on any click of the view
 * it is set on.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class MyDataDetailCloseListener implements View.OnClickListener {

    private final MyDataDetailActivity activity;

    MyDataDetailCloseListener(MyDataDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
