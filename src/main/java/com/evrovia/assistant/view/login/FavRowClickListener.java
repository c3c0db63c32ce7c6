/*
 * Opens a favourite when its title area is tapped, through FavActivity.onFavItemClick with the
 * position captured at bind time.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class FavRowClickListener implements
            View.OnClickListener {
        private final int position;
        final FavAdapter adapter;

        FavRowClickListener(FavAdapter adapter,int position) {
            this.adapter=adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            FavActivity.onFavItemClick(adapter.activity,position);
        }
    }
