/*
 * Hides one favourite from its swipe menu. The fid goes into hiddenCodes so later pages still
 * count it when the database offset is computed; the Profile is removed by object, and the shared
 * adapter is notified. An emptied list swaps to the empty view.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

import com.evrovia.assistant.model.Profile;

/**
 * Hides a favourite: records its fid in hiddenCodes and drops it from the list.
 */
class FavHideClickListener implements
            View.OnClickListener {
        private final int position;
        private final Profile item;
        final FavAdapter adapter;

        FavHideClickListener(FavAdapter adapter, int position, Profile item) {
            this.adapter=adapter;
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // Closes the open swipe menu and asks the list to dismiss the row at the bound
            // position before the data changes.
            adapter.listView.closeAnimate(position);
            adapter.listView.dismiss(position);
            adapter.activity.hiddenCodes.add(item.getFid());
            adapter.activity.favItems.remove(item);
            adapter.activity.adapter.notifyDataSetChanged();
            if(adapter.activity.favItems.size()==0){
                adapter.activity.emptyView.setVisibility(View.VISIBLE);
                adapter.activity.contentView.setVisibility(View.GONE);
            }
        }
    }
