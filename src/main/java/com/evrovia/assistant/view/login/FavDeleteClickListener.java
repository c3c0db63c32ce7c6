/*
 * Applies the choices made in selection mode: it removes the chosen items from the list and from
 * the database by fid, then rebuilds the adapter.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

import com.evrovia.assistant.database.DataAccess;

class FavDeleteClickListener implements View.OnClickListener {
        final FavActivity activity;

        FavDeleteClickListener(FavActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.selectedItems.size() > 0
                    || activity.selectedCodes.size() > 0) {
                // The list removal uses the Profile objects and the database call uses the fid
                // list; each list is cleared only after that use, because deleteFavorites receives
                // the list itself.
                activity.favItems.removeAll(activity.selectedItems);
                activity.selectedItems.clear();
                DataAccess.getInstance().deleteFavorites(activity.selectedCodes);
                activity.selectedCodes.clear();
                // A new adapter redraws every row; isSelectMode is left as it is.
                activity.adapter = new FavAdapter(activity, activity,
                        activity.listView);
                activity.listView.setAdapter(activity.adapter);
                activity.deleteBar.setVisibility(View.GONE);
                // When the last item is deleted, the list is swapped for the empty view.
                if (activity.favItems.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.contentView.setVisibility(View.GONE);
                }
            } else {
                // With nothing selected the list is still redrawn, and the delete bar is not
                // touched.
                activity.adapter = new FavAdapter(activity, activity,
                        activity.listView);
                activity.listView.setAdapter(activity.adapter);
            }
        }
    }
