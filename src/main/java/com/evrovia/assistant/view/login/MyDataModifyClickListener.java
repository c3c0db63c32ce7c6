/*
 * Click listener that opens ModifyActivity on top of MyDataActivity; the current screen is not
 * finished, so Back returns to it.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;

class MyDataModifyClickListener implements View.OnClickListener {
    private final MyDataActivity activity;

    MyDataModifyClickListener(MyDataActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, ModifyActivity.class);
        activity.startActivity(intent);
    }
}
