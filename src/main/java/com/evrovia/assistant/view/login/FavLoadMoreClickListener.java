package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.Button;

import com.evrovia.assistant.database.DataAccess;

/**
 * Appends the next page of 10 favourites. The offset is the number of rows still in the table
 * before it: those listed plus those hidden, which are deleted only when the screen closes.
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
            activity.pageIndex++;
            int offset = activity.favItems.size() + activity.hiddenCodes.size();
            if (DataAccess.getInstance().getAllFavorites() != null) {
                if (DataAccess.getInstance().getFavorites(10,
                        offset).size() > 0) {
                    activity.favItems.addAll(DataAccess.getInstance()
                            .getFavorites(10, offset));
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
