/*
 * Builds the scrolling category tab row: one 65 dp tab for each entry of Categories.categoryNames,
 * a cursor image that slides under the selected tab, and lock icons on tabs 2, 4, 5, 7, 8, 11 and
 * 12 whose look follows the user's login and subscription. The constructor runs findViews and then
 * initValues, which reads the cursor width and fills lockedIndexes and cursorOffsets before it
 * builds the tabs, since buildTabs needs all three. A tap on a tab, or a call from outside, goes
 * through selectTab, which recolours titles, refreshes lock icons, slides the cursor, scrolls the
 * row and reports the index to tabListener.
 */
package com.evrovia.assistant.view.classroom;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.base.BaseView;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.global.Categories;
import com.evrovia.assistant.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类目Tab
 */
public class TitleTabsView extends BaseView implements View.OnClickListener {
    /**
     * Tab TextViews in index order; titleViews.get(i) is the tab for category i.
     */
    private ArrayList titleViews = new ArrayList();
    /**
     * 标题的显示容器
     */
    LinearLayout titlesLayout;
    /**
     * scroll View
     */
    HorizontalScrollView scrollView;
    /**
     * 滑动的游标
     */
    private ImageView cursorView;
    /**
     * 选中的图标
     */
    private ImageView checkedIcon;
    /**
     * 选中的title
     */
    private TextView checkedTitle;
    /**
     * tab选中的监听
     */
    private OnTabSelectedListener tabListener;
    /**
     * lock图标
     */
    private ArrayList lockIconList = new ArrayList();
    /**
     * 序号对应的lock图标
     */
    private HashMap iconsByIndex = new HashMap();
    private int selectedIndex = 0;
    private int pendingScroll = 0;
    /**
     * 游标偏移量
     */
    private int cursorOffset = 0;
    /**
     * Pixel width of the cursor drawable, read once in initValues.
     */
    private int cursorWidth;
    /**
     * Index of the tab that currently holds the cursor and highlight; it starts at 0, matching the
     * tab that buildTabs draws as selected.
     */
    private int currentIndex = 0;
    /**
     * Start x of the cursor for each tab, one 65 dp tab width per step, for i from 0 to 18.
     */
    ArrayList cursorOffsets = new ArrayList();// 存放动画开始的X坐标
    /**
     * 需要lock的变量
     */
    ArrayList lockedIndexes = new ArrayList();

    /**
     * 构造方法初始布局
     *
     * @param activity
     */
    public TitleTabsView(Activity activity) {
        super(activity, R.layout.class_title_view);
        findViews();
        initValues();
    }

    /**
     * 计算视图宽度
     *
     * @param count
     */
    private void sumTitleWidths(int count) {
        int sumWidth = 0;
        for (int i = 0; i < count; i++) {
            TextView child = (TextView) titleViews.get(count);
            int len = child.getWidth();
            sumWidth += len;
        }
    }

    private void initValues() {
        // The drawable is decoded only to read its width, which centres the cursor in a tab.
        cursorWidth = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a)
                .getWidth();
        // Only these seven indexes get a lock icon, and iconsByIndex holds an entry for each of
        // them that has a tab.
        lockedIndexes.add(2);
        lockedIndexes.add(4);
        lockedIndexes.add(5);
        lockedIndexes.add(7);
        lockedIndexes.add(8);
        lockedIndexes.add(11);
        lockedIndexes.add(12);
        // With 65 dp as 130 px, entry 3 is 390 px; animateCursor reads these entries as the start
        // and end of each slide.
        for (int i = 0; i <= 18; i++) {
            cursorOffsets.add(dpToPx(65) * i);
        }
        // 创建title
        buildTabs();
    }

    /**
     * 找到视图组件
     */
    private void findViews() {
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.hsv);
        titlesLayout = (LinearLayout) rootView.findViewById(R.id.titles);
        cursorView = (ImageView) rootView.findViewById(R.id.cursor);
    }

    private void buildTabs() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Centres the cursor within one tab: with a 130 px tab and a 50 px cursor, the margin on
        // each side is 40 px.
        cursorOffset = (dpToPx(65) - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        int index = 0;
        // (cursorOffset * 2 + cursorWidth) equals one tab width, so for index 0 the shift is just
        // cursorOffset, 40 px in that example.
        matrix.postTranslate(cursorOffset + (cursorOffset * 2 + cursorWidth)
                * index, 0);
        cursorView.setImageMatrix(matrix);
        currentIndex = index;
        // Every tab is 65 dp wide and fills the row's height; cursorOffsets and the scroll step in
        // selectTab rely on this fixed width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(65),
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < Categories.categoryNames.length; i++) {
            RelativeLayout rl = new RelativeLayout(activity);
            LinearLayout base = new LinearLayout(activity);
            base.setOrientation(LinearLayout.VERTICAL);

            TextView tb = new TextView(activity);// 创建TextView

            tb.setText(Categories.categoryNames[i]);
            // The tag carries the tab index that onClick passes to selectTab.
            tb.setTag(i);
            tb.setPadding(dpToPx(2), dpToPx(6), dpToPx(1), dpToPx(6));
            tb.setTextSize(14);
            // Only tab 0 starts highlighted, since currentIndex is 0 here.
            if (i == currentIndex) {
                checkedTitle = tb;
                tb.setTextColor(activity.getResources().getColor(R.color.color_dd));
            } else {
                tb.setTextColor(activity.getResources().getColor(R.color.color_63));
            }
            tb.setGravity(Gravity.CENTER);
            tb.setId(i);
            tb.setLayoutParams(params);
            tb.setOnClickListener(this);
            tb.setGravity(Gravity.CENTER);
            tb.setTag(i);
            base.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams tbparams = new LinearLayout.LayoutParams(
                    dpToPx(65), LinearLayout.LayoutParams.MATCH_PARENT);
            tbparams.setMargins(0, 10, 0, 0);
            base.addView(tb, tbparams);
            titleViews.add(tb);
            rl.addView(base);
            // A tab in lockedIndexes also gets an icon, locked or unlocked according to the login
            // and subscription check, with the checked variant for the current tab.
            if (lockedIndexes.contains(i)) {
                ImageView iv = new ImageView(activity);
                iconsByIndex.put(i, iv);
                if (!((ApplicationGlobalInfo) activity.getApplication())
                        .isLoggedInAndSubscribed()) {
                    if (i == currentIndex) {
                        iv.setImageResource(R.drawable.icon_lock_checked);
                        checkedIcon = iv;
                    } else {
                        iv.setImageResource(R.drawable.icon_lock);
                    }
                } else {
                    if (i == currentIndex) {
                        iv.setImageResource(R.drawable.icon_unlock_checked);
                        checkedIcon = iv;
                    } else {
                        iv.setImageResource(R.drawable.icon_unlock);

                    }
                }

                // The icon shares the tab's RelativeLayout and sits 45 dp from its left edge, so
                // it overlaps the tab's right part. Its 30 by 30 size and its other margins are
                // raw pixels.
                RelativeLayout.LayoutParams ivparams = new RelativeLayout.LayoutParams(
                        30, 30);
                ivparams.setMargins(dpToPx(45), 5, 0, 10);
                rl.addView(iv, ivparams);
            }
            titlesLayout.addView(rl);
        }
    }

    /**
     * 选中的项
     *
     * @param index
     */
    public void selectTab(int index) {
        this.selectedIndex = index;
        // Selecting the current tab does nothing, which also stops the round trip through
        // ClassFragment from repeating.
        if (index != currentIndex) {
            // The cursor must animate before currentIndex changes, because animateCursor uses
            // currentIndex as the start.
            animateCursor(index);
            currentIndex = index;
            // checkedTitle still points at the old tab here, so this greys out the previous title.
            checkedTitle.setTextColor(activity.getResources().getColor(
                    R.color.color_63));
            TextView newTab = (TextView) titleViews.get(index);
            newTab.setTextColor(activity.getResources().getColor(R.color.color_dd));
            if (!((ApplicationGlobalInfo) activity.getApplication())
                    .isLoggedInAndSubscribed()) {
                // Users who are not logged in and subscribed see locked icons, with the checked
                // variant on the new tab; iconsByIndex must have an icon for each locked index.
                for (int i : (ArrayList<Integer>) lockedIndexes) {
                    ImageView tmpIcon = (ImageView) iconsByIndex.get(i);
                    if (i == currentIndex) {
                        tmpIcon.setImageResource(R.drawable.icon_lock_checked);
                        checkedIcon = tmpIcon;
                    } else {
                        tmpIcon.setImageResource(R.drawable.icon_lock);
                    }
                }
            } else {
                unlockIcons();
            }
            checkedTitle = (TextView) titleViews.get(index);
            sumTitleWidths(currentIndex);
            // The listener gets the index after all visual state is updated; ClassFragment's
            // listener then moves the pager.
            tabListener.onTabSelected(currentIndex);
            // Scrolls so the selected tab sits two tab widths from the left edge. With 130 px
            // tabs, index 5 scrolls to 390, and index 1 asks for -130, which the scroll view
            // clamps to its start. Index 0 leaves the scroll position as it is.
            if (index > 0) {
                scrollView.smoothScrollTo(
                        dpToPx(65) * index - dpToPx(65) * 2, 0);
            }
        }
    }

    /**
     * @param listener
     *            the tabListener to set
     */
    public void setTabListener(OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    public int dpToPx(int input) {
        return AppUtils.dpToPx(activity, input);
    }

    @Override
    public void onClick(View v) {
        // The tab's tag holds its index, set when buildTabs created it.
        this.selectTab((Integer) v.getTag());
    }

    /**
     * Gives every lock slot the open icon, with the checked variant on currentIndex, and records
     * that icon in checkedIcon; lockIcons does the same with closed icons.
     */
    public void unlockIcons() {
        for (int i : (ArrayList<Integer>) lockedIndexes) {
            ImageView tmpIcon = (ImageView) iconsByIndex.get(i);
            if (i == currentIndex) {
                tmpIcon.setImageResource(R.drawable.icon_unlock_checked);
                checkedIcon = tmpIcon;
            } else {
                tmpIcon.setImageResource(R.drawable.icon_unlock);
            }
        }
    }

    /**
     * 加锁或不加锁
     *
     * @param unlocked
     */
    public void setLockState(boolean unlocked) {
        // true shows open icons and false shows closed ones, each with the checked variant on the
        // current tab.
        if (unlocked) {
            unlockIcons();
        } else {
            lockIcons();
        }
    }

    /**
     * 游标移动
     *
     * @param index
     */
    public void animateCursor(int index) {
        // Builds a slide from the stored start of currentIndex to that of index; for example, tab
        // 1 to tab 4 with 130 px tabs goes from 130 to 520 px. fillAfter keeps the cursor drawn at
        // the end point. The next slide starts from cursorOffsets rather than from the view's
        // position, so successive moves line up.
        Animation animation = null;
        for (int i = 0; i <= 18; i++) {
            if (index != i && i == currentIndex) {
                animation = new TranslateAnimation(
                        (Integer) cursorOffsets.get(currentIndex),
                        (Integer) cursorOffsets.get(index), 0, 0);
            }
        }
        // When no slide was built, because index equals currentIndex or currentIndex is above 18,
        // the calls below throw and the empty catch leaves the cursor where it was.
        try {
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursorView.startAnimation(animation);
        } catch (Exception e) {
        }

    }

    public void lockIcons() {
        for (int i : (ArrayList<Integer>) lockedIndexes) {
            ImageView tmpIcon = (ImageView) iconsByIndex.get(i);
            if (i == currentIndex) {
                tmpIcon.setImageResource(R.drawable.icon_lock_checked);
                checkedIcon = tmpIcon;
            } else {
                tmpIcon.setImageResource(R.drawable.icon_lock);
            }
        }
    }
}
