/*
 * Builds the headline banner for a category: a ViewPager of images with a title line and a row of
 * dots, sized to the screen width and to a density-dependent height. The constructor must run
 * findViews before setupPager, which uses photoPager, circleLayout, titleView and the
 * ImageGalleryBuilder. Page views and dots come from the builder. PhotoPagerAdapter serves the
 * views, PhotoPageChangeListener keeps the title and dots in step, and ClassItemClickListener
 * handles taps.
 */
package com.evrovia.assistant.view.classroom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.base.BaseView;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.model.NewsInfo;
import com.evrovia.assistant.util.AppUtils;
import com.evrovia.assistant.util.DialogUtils;
import com.evrovia.assistant.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动图片视图
 */

public class ClassPhotoView extends BaseView {
    /** 图片ViewPager及滚动圆点 */
    private ViewPager photoPager;
    private ViewGroup circleLayout = null;
    /** 滚动时的标题 */
    TextView titleView;
    /** ImageView数组 */
    ImageView[] dotViews;
    /** 图片、title等信息 */
    private NewsInfo newsInfo;// 所有新闻信息
    /**
     * Headline items shown by the pager; position i here is page i in pageViews and dot i in
     * dotViews.
     */
    List classInfos;
    /** 页面集合 */
    ArrayList pageViews;
    ImageGalleryBuilder controller;
    public PageSelectListener itemClickListener = new ClassItemClickListener(this);
    ApplicationGlobalInfo appInfo;
    /**
     * Category index from the caller; ClassItemClickListener checks it against
     * ApplicationGlobalInfo.typeIds.
     */
    int classIndex;

    public ClassPhotoView(Activity activity, NewsInfo newsInfo,
                          int classIndex) {
        super(activity, R.layout.class_photo_view);
        this.newsInfo = newsInfo;
        this.classIndex = classIndex;
        appInfo = (ApplicationGlobalInfo) activity.getApplication();
        findViews();
        setupPager();

    }

    /**
     * Shows a toast asking the user to log in and subscribe, then opens LoginActivity.
     */
    void promptLogin() {
        DialogUtils.showToast(activity, "请登录并订购后阅读");
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    private void setupPager() {
        // 设置PhotoView尺寸
        int defaultHeight = 170;
        int metricsHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels; // 宽度
        int height = metrics.heightPixels; // 高度
        // Example: a 320 dpi screen is above DENSITY_HIGH (240), so the banner height becomes 210
        // dp, while a 240 dpi screen keeps 170 dp.
        int density = metrics.densityDpi;
        System.out.println("屏幕的dpi:" + density + "width:" + width + "height:"
                + height);
        // 根据密度设定适当的值
        if (density > DisplayMetrics.DENSITY_HIGH) {
            metricsHeight = 210;
        } else {
            metricsHeight = defaultHeight;
        }
        ViewGroup.LayoutParams params = photoPager.getLayoutParams();
        params.width = width;
        params.height = AppUtils.dpToPx(activity, metricsHeight);
        photoPager.setLayoutParams(params);

        classInfos = newsInfo.getHeadlines();
        // Trace: 8 headlines become 5 here, and the next step keeps 1; 3 headlines skip this step
        // and also end at 1. Any non-empty list thus ends with a single page and the dots are
        // hidden. An empty or null list gives no pages and leaves the dot row visible.
        if (classInfos != null && classInfos.size() > 6) {
            classInfos = classInfos.subList(0, 5);
        }
        if (classInfos != null && classInfos.size() >= 1) {
            classInfos = classInfos.subList(0, 1);
            // 只有一页则隐藏圆点
            circleLayout.setVisibility(View.GONE);
        }

        // A null list counts as zero pages, so dotViews and pageViews stay empty.
        int length = classInfos == null ? 0 : classInfos.size();
        dotViews = new ImageView[length];

        // 创建图片与点
        controller.initDots(length);
        // Rebuilt on each setup; index i holds the page for classInfos item i.
        pageViews = new ArrayList();
        for (int i = 0; i < length; i++) {
            // The title is overwritten for each item, so after the loop it shows the last item's
            // title, which is the only page's title once one item remains.
            titleView.setText(((ClassInfo) classInfos.get(i)).getTitle());
            String imgUrl = ((ClassInfo) classInfos.get(i)).getPhotoUrl();
            // Items with no photo URL get the loading placeholder as a local image instead of a
            // remote one.
            if (imgUrl != null) {
                pageViews.add(controller.createRemoteImageItem(imgUrl, width, AppUtils.dpToPx(activity, metricsHeight)));
            } else {
                pageViews.add(controller.createImageItem(R.drawable.pic_load));
            }
            dotViews[i] = controller.createDot(i);
            circleLayout.addView(controller.wrapView(dotViews[i], 10, 10));
        }
        // 添加分页
        photoPager.setAdapter(new PhotoPagerAdapter(this));

        // 增加滚动监听
        photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    private void findViews() {
        photoPager = (ViewPager) rootView.findViewById(R.id.photoViewpage);
        circleLayout = (ViewGroup) rootView.findViewById(R.id.circleLinear);
        titleView = (TextView) rootView.findViewById(R.id.titleText);
        // The builder gets the tap listener here, before setupPager creates any page through it.
        controller = new ImageGalleryBuilder(activity);
        controller.setPageListener(itemClickListener);
    }


}
