/*
 * Reacts to events from the favourites swipe list: a dismissed row is opened through
 * FavActivity.onFavItemClick at its position, and a change of swipe mode refreshes the current
 * adapter.
 */
package com.evrovia.assistant.view.login;

import com.evrovia.assistant.swipelistview.SwipeListener;

class FavSwipeListener extends SwipeListener {
        final FavActivity activity;

        FavSwipeListener(FavActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(int position) {
            super.onDismiss(position);
            FavActivity.onFavItemClick(activity,position);
        }

        @Override
        public void onChangeSwipeMode(int[] selectedItems) {
            activity.adapter.notifyDataSetChanged();
        }
    }
