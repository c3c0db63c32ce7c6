/*
 * Click handler set on the edit icon for logged-in, subscribed users; it opens FavActivity from
 * the fragment's host activity.
 */
package com.evrovia.assistant.view.classroom;

import android.content.Intent;
import android.view.View;

import com.evrovia.assistant.view.login.FavActivity;

/**
 * 点击编辑
 *
 */
class OpenFavoritesListener implements View.OnClickListener {
    final ClassFragment owner;

    OpenFavoritesListener(ClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.getActivity(), FavActivity.class));

    }
}
