/*
 * Item-click listener that keeps a FavActivity reference; its onItemClick body is empty, so a tap
 * on a list row runs no code here.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.AdapterView;

class FavItemClickListener implements AdapterView.OnItemClickListener {
    private final FavActivity activity;

    FavItemClickListener(FavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {

    }
}
