/*
 * Deletes the selected favourites from the list and from the database by fid, then clears both
 * selection lists. Unlike FavDeleteClickListener it rebuilds nothing, so rows refresh only when
 * another call notifies or replaces the adapter.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.model.Profile;

class FavRemoveSelectedClickListener implements View.OnClickListener {
        final FavActivity activity;

        FavRemoveSelectedClickListener(FavActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.selectedItems.size() > 0
                    || activity.selectedCodes.size() > 0) {
                // Each Profile is removed by equals, one match per selected item.
                for (Profile item : activity.selectedItems) {
                    activity.favItems.remove(item);
                }
                activity.selectedItems.clear();
                DataAccess.getInstance().deleteFavorites(activity.selectedCodes);
                activity.selectedCodes.clear();

            }
        }
    }
