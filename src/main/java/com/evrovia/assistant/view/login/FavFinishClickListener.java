/*
 * Finishes FavActivity when the view it is attached to is clicked, closing the favourites screen.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class FavFinishClickListener implements View.OnClickListener {
        final FavActivity activity;

        FavFinishClickListener(FavActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
