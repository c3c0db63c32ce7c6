/*
 * Click handler set on the edit icon for users who are not logged in and subscribed; it opens
 * LoginActivity.
 */
package com.evrovia.assistant.view.classroom;

import android.content.Intent;
import android.view.View;

import com.evrovia.assistant.view.login.LoginActivity;

class OpenLoginListener implements View.OnClickListener {
    final ClassFragment owner;

    OpenLoginListener(ClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.getActivity(), LoginActivity.class));
    }
}
