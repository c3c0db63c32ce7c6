/*
 * Caches the views of one favourites row so FavAdapter.getView looks them up once per inflated
 * view and reuses them when the list recycles that view.
 */
package com.evrovia.assistant.view.login;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavViewHolder {
        LinearLayout imageLayout;
        LinearLayout titleLayout;
        ImageView thumbnail;
        TextView title;
        Button topButton;
        Button hideButton;
        CheckBox checkBox;
        final FavAdapter adapter;

        FavViewHolder(FavAdapter adapter) {
            this.adapter=adapter;
        }
    }
