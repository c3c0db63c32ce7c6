package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.Button;

import com.evrovia.assistant.database.DataAccess;

/**
 * Appends the next page of 10 favourites. The offset is pageIndex * 10, so pageIndex 2 reads rows
 * 20 to 29.
 */
class FavLoadMoreClickListener implements View.OnClickListener {
        final FavActivity activity;
        private final Button button;

        FavLoadMoreClickListener(FavActivity activity, Button button) {
            this.activity = activity;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            // Incremented first, so the query reads the next page.
            activity.pageIndex++;
            if (DataAccess.getInstance().getAllFavorites() != null) {
                if (DataAccess.getInstance().getFavorites(10,
                        activity.pageIndex * 10).size() > 0) {
                    activity.favItems.addAll(DataAccess.getInstance()
                            .getFavorites(10, activity.pageIndex * 10));
                    activity.adapter.notifyDataSetChanged();
                } else {
                    button.setText("已加载完全部");
                    button.setEnabled(false);
                    activity.pageIndex--;
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
