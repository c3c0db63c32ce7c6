/*
 * Pins a favourite to the top. It closes the row's swipe menu, moves the Profile to index 0,
 * raises its degree by one, stamps it with the current time, adds it to topItems and rebuilds the
 * adapter.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.util.TimeUtil;

class FavTopClickListener implements
            View.OnClickListener {
        private final int position;
        private final Profile item;
        final FavAdapter adapter;

        FavTopClickListener(FavAdapter adapter, int position, Profile item) {
            this.adapter=adapter;
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            adapter.listView.closeAnimate(position);
            adapter.listView.dismiss(position);
            // Removing by object and then inserting at 0 moves the entry, so [A, B, C] with C
            // pinned becomes [C, A, B].
            adapter.activity.favItems.remove(item);
            adapter.activity.favItems.add(0, item);
            item.setDegree(item.getDegree() + 1);
            item.setDateTime(TimeUtil.getCurrentTime());
            adapter.activity.topItems.add(item);
            // A fresh adapter redraws all rows, not only the moved one.
            adapter.activity.adapter = new FavAdapter(adapter.activity, adapter.activity,
                    adapter.activity.listView);

            adapter.activity.listView.setAdapter(adapter.activity.adapter);
        }
    }
