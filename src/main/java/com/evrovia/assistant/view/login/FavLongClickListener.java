/*
 * Toggles selection mode on a long press. Turning it on shows a toast asking the user to choose
 * what to delete, rebuilds the adapter so the checkboxes appear, and shows the delete bar. Turning
 * it off only flips the flag, so the checkboxes stay until the next rebuild.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class FavLongClickListener implements AdapterView.OnItemLongClickListener {
        final FavActivity activity;

        FavLongClickListener(FavActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       final int position, long id) {
            activity.isSelectMode = !activity.isSelectMode;
            if (activity.isSelectMode) {
                Toast.makeText(activity.getApplicationContext(), "请选择要删除的内容",
                        Toast.LENGTH_SHORT).show();
                activity.adapter = new FavAdapter(activity, activity,
                        activity.listView);
                activity.listView.setAdapter(activity.adapter);
                activity.deleteBar.setVisibility(View.VISIBLE);
            }
            // Returning false tells the list that the long click was not consumed.
            return false;
        }
    }
