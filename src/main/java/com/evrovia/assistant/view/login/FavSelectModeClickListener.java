package com.evrovia.assistant.view.login;

import android.view.View;

/**
 * Turns selection mode on and rebuilds the list so checkboxes show, and shows the delete bar.
 */
class FavSelectModeClickListener implements View.OnClickListener {
        final FavActivity activity;

        FavSelectModeClickListener(FavActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.isSelectMode = true;
            activity.adapter = new FavAdapter(activity, activity,
                    activity.listView);
            activity.listView.setAdapter(activity.adapter);
            activity.deleteBar.setVisibility(View.VISIBLE);
        }
    }
