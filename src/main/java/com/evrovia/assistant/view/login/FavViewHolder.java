package com.evrovia.assistant.view.login;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a row's child views so recycled rows skip findViewById.
 */
class FavViewHolder {
        LinearLayout imageLayout;
        LinearLayout linLayout2;
        ImageView thumbnail;
        TextView title;
        Button actionButton3;
        Button actionButton2;
        CheckBox checkBox;
        final FavAdapter adapter;

        FavViewHolder(FavAdapter adapter) {
            this.adapter=adapter;
        }
    }
