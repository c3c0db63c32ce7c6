/*
 * Binds FavActivity's favourites to swipeable rows. The adapter keeps no copy: the count and the
 * items are read live from activity.favItems, so callers change that list and then notify or
 * rebuild the adapter. Each bind attaches new listeners that capture the row's current position
 * and item. Checkbox state comes from activity.selectedCodes and activity.isSelectMode, which is
 * why a mode change rebuilds the adapter.
 */
package com.evrovia.assistant.view.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.afinal.FinalBitmap;
import com.evrovia.assistant.R;
import com.evrovia.assistant.global.BitmapManager;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.swipelistview.SwipeListView;
import com.evrovia.assistant.util.AppUtils;

public class FavAdapter extends BaseAdapter {
    /**
     * The owning activity, whose favItems, selectedCodes and isSelectMode drive every row.
     */
    final FavActivity activity;
    private Context context;

    private LayoutInflater inflater;

    /**
     * The swipe list, handed to row listeners so they can close or dismiss a row.
     */
    SwipeListView listView;

    public FavAdapter( FavActivity activity,Context context, SwipeListView list) {
        this.activity = activity;
        this.listView = list;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads straight from the activity's list, so a position past its current size throws.
     */
    public Profile getFavItem(int position) {
        return activity.favItems.get(position);
    }

    @Override
    public int getCount() {
        return activity.favItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getFavItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids shift when items are removed or moved.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FavViewHolder holder;
        // A view is inflated once and its children cached in a FavViewHolder stored as the tag; a
        // recycled view reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_fav_item, parent,
                    false);

            holder = new FavViewHolder(this);
            holder.imageLayout = (LinearLayout) convertView
                    .findViewById(R.id.img_lin);
            holder.titleLayout = (LinearLayout) convertView
                    .findViewById(R.id.img_lin2);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.img_url);
            holder.title = (TextView) convertView
                    .findViewById(R.id.example_row_tv_title);
            holder.topButton = (Button) convertView
                    .findViewById(R.id.example_row_b_action_3);
            holder.hideButton = (Button) convertView
                    .findViewById(R.id.example_row_b_action_2);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
            convertView.setTag(holder);
        } else {
            holder = (FavViewHolder) convertView.getTag();
        }

        Profile item = getFavItem(position);

        holder.title.setText(item.getTitle());

        // The shared loader is reconfigured on every bind with placeholder and failure images and
        // a size cap of 100 by 70 dp, converted to pixels for this screen.
        FinalBitmap fb = BitmapManager.getInstance().getBitmap(activity);

        fb.configLoadingImage(R.drawable.pic_load);
        fb.configLoadfailImage(R.drawable.pic_load);
        fb.configBitmapMaxHeight(AppUtils.dpToPx(activity, 70));
        fb.configBitmapMaxWidth(AppUtils.dpToPx(activity, 100));

        // The image URL column (imgurl) is the image source; an empty value shows the bundled
        // fallback image.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            fb.display(holder.thumbnail, item.getImageUrl());
        } else {
            fb.display(holder.thumbnail, "drawable://2130837592");
        }
        // The image area and the title area both open the item through FavActivity.onFavItemClick
        // with this row's position.
        holder.imageLayout.setOnClickListener(
                new FavImageClickListener(this,position));


        holder.titleLayout.setOnClickListener(
                new FavRowClickListener(this,position));
        // The tick shows whether the item is selected; it is set before the listener is attached,
        // so a recycled box does not change the selection. Checkboxes and their listener exist
        // only in selection mode.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(activity.selectedCodes.contains(item.getFid()));
        if (activity.isSelectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox
                    .setOnCheckedChangeListener(
                            new FavCheckChangeListener(this,position));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The top and hide buttons also get the item itself, so they remove that object from
        // favItems rather than whatever now sits at the position.
        holder.topButton
                .setOnClickListener(
                        new FavTopClickListener(this,position,item));
        holder.hideButton
                .setOnClickListener(
                        new FavHideClickListener(this,position,item));

        return convertView;
    }

}
