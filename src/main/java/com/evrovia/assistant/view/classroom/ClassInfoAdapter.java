/*
 * Feeds the owning page's dataList into a list, one row per ClassInfo, showing a label, title,
 * description and an optional thumbnail. Rows are reused through a ClassInfoHolder kept in the
 * row's tag. The thumbnail ImageView's own tag holds the URL it should show, and ThumbnailCallback
 * checks that tag before it sets a late bitmap.
 */
package com.evrovia.assistant.view.classroom;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.util.AppUtils;

/**
 * 课程信息列表的适配器
 */
class ClassInfoAdapter extends BaseAdapter {
    /**
     * Every call reads page.dataList, so the adapter always reflects the owning page's current
     * list.
     */
    final ClassListActivity page;

    ClassInfoAdapter(ClassListActivity page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return page.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position and not the item if
        // dataList changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassInfoHolder holder;
        ClassInfo classInfo = (ClassInfo) page.dataList.get(position);
        // A new row is inflated and its views are looked up only once; a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ClassInfoHolder();
            convertView = page.activity.getLayoutInflater().inflate(R.layout.class_info_list_item, null);
            holder.labelButton = (Button) convertView.findViewById(R.id.labelButton);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            convertView.setTag(holder);
        } else {
            holder = (ClassInfoHolder) convertView.getTag();
        }
        holder.labelButton.setText(classInfo.getLabel());
        // A focusable button inside a list row would take the row's clicks, so the button is made
        // non-focusable.
        holder.labelButton.setFocusable(false);
        holder.titleText.setText(classInfo.getTitle());
        holder.contentText.setText(classInfo.getDescription());
        if (classInfo.getThumbUrl() != null) {
            holder.contentImage.setVisibility(View.VISIBLE);
            // The placeholder replaces any image left from the item this reused row showed before,
            // and the tag is set to the new URL before the load starts.
            holder.contentImage.setImageResource(R.drawable.pic_load);
            holder.contentImage.setTag(classInfo.getThumbUrl());
            loadImage(holder.contentImage, classInfo.getThumbUrl());
        } else {
            // 控件有默认大小，如果没有图片，就将其设为不可见
            holder.contentImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    // 加载图片
    private void loadImage(ImageView image, String url) {
        // Requests a 100 by 70 dp image converted to pixels. A bitmap returned at once is shown at
        // once; otherwise the placeholder stays until ThumbnailCallback sets one.
        Bitmap bitmap = page.imageLoader.loadImage(image, AppUtils.dpToPx(page.activity, 100),
                AppUtils.dpToPx(page.activity, 70), url,
                new ThumbnailCallback(this));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
