/*
 * Opens a favourite when its thumbnail area is tapped, passing FavActivity.onFavItemClick the
 * position captured when the row was bound.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class FavImageClickListener implements
            View.OnClickListener {
        private final int position;
        final FavAdapter adapter;

        FavImageClickListener(FavAdapter adapter,int position) {
            this.adapter=adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            FavActivity.onFavItemClick(adapter.activity,position);
        }
    }
