package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.EditText;

import com.evrovia.assistant.R;

// Clears the hint while a field has focus and restores it afterwards
public class MyDataFocusListener implements View.OnFocusChangeListener {

    private final MyDataActivity activity;

    public MyDataFocusListener(MyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus gain, the hint is saved into the tag and then blanked; on focus loss, the tag
        // is put back. Field ids other than the two below reuse the last hintText.
        EditText tx = (EditText) v;
        switch (v.getId()) {
            case R.id.userdial:
                activity.hintText = activity.resources.getString(R.string.name);
                break;
            case R.id.userbirth:
                activity.hintText = activity.resources.getString(R.string.birth);
                break;
            default:
                break;
        }
        if (!hasFocus) {
            // This needs a tag set by an earlier focus gain, because a null tag throws here.
            tx.setHint(tx.getTag().toString());
        } else {
            tx.setTag(activity.hintText);
            tx.setHint("");

        }
    }

}
