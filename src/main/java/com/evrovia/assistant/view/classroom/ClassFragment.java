/*
 * Hosts the category screen: a row of tabs above a pager that holds one ClassListActivity page for
 * each entry of Categories.categoryNames. onCreateView must set appInfo before findViews, because
 * findViews calls updateEditButton, and findViews must run before setupViews, which fills
 * navigationLayout and viewPager. Tab taps reach FragmentTabSelector, which moves viewPager, and
 * swipes reach ClassPageChangeListener, which calls showPage and so TitleTabsView.selectTab.
 * Because selectTab does nothing for the tab that is already current, the two paths stop after one
 * round instead of calling each other again. FragmentPreDrawListener fills screenWidth and
 * maxWidth on the first pre-draw pass.
 */
package com.evrovia.assistant.view.classroom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.base.BaseFragment;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.global.CategoryLoader;
import com.evrovia.assistant.global.Categories;
import com.evrovia.assistant.global.DataHolder;
import com.evrovia.assistant.widget.MyClassViewPager;

import java.util.ArrayList;

/**
 * 文章
 */
public class ClassFragment extends BaseFragment {
    /**
     * 主页的布局文件
     */
    private View rootView;
    /**
     * tab标签的切换
     */
    private LinearLayout navigationLayout;
    /**
     * 显示新闻报道的组建的布局
     */
    private LinearLayout contentLayout;
    /**
     * 设置类目编辑的图标
     */
    ImageView editImage;
    /**
     * ViewPager
     */
    MyClassViewPager viewPager;
    /**
     * 标题的布局文件
     */
    private TitleTabsView tabsView;
    private boolean pending = false;
    String logTag = "jj";
    /**
     * Three quarters of screenWidth, set once by FragmentPreDrawListener; it stays 0 until then.
     */
    int maxWidth = 0;
    LinearLayout frontLayout;
    boolean snapEnabled;
    /**
     * Set true by FragmentPreDrawListener after its one-time measurement, so later pre-draw passes
     * skip that work.
     */
    boolean layoutReady = false;
    // 添加的view
    ArrayList pageViews = new ArrayList();
    // 活动对象
    private ClassFragmentHost host;
    /**
     * Display width in pixels from the first pre-draw pass; snapToNearestTab compares the front
     * layout's left margin with half of it.
     */
    int screenWidth;
    /**
     * Page objects in category order; index i here matches the view at index i of pageViews and
     * tab i of tabsView.
     */
    private ArrayList pages = new ArrayList();
    TextView titleView;
    private ClassroomPagerAdapter pagerAdapter;
    /**
     * Handed to tabsView in setupViews, so tab taps drive viewPager.
     */
    private OnTabSelectedListener tabListener = new FragmentTabSelector(this);
    ApplicationGlobalInfo appInfo;
    private ArrayList classInfoList;// 所有类目信息

    /**
     * Gives the chosen page the shared tab view; pageIndex must be an index of a built page.
     */
    public void selectPage(int pageIndex) {
        // Both selectPage and showPage set the same record type and state on the shared DataHolder
        // before switching page.
        DataHolder.getInstance().getRecordInfo().setType(2);
        DataHolder.getInstance().getRecordInfo().setState(1);
        currentPage = pageIndex;
        ((ClassListActivity) pages.get(pageIndex)).setTabsView(tabsView);
    }

    /**
     * Passes the flag straight to TitleTabsView.setLockState, where true shows unlocked icons and
     * false shows locked ones.
     */
    public void setLocked(boolean unlocked) {
        if (tabsView != null) {
            tabsView.setLockState(unlocked);
        }

    }

    /**
     * Called for the first page in setupViews and for each swipe. The tab call is skipped while
     * tabsView is null, but the page lookup still needs a built page at position.
     */
    public void showPage(int position) {
        DataHolder.getInstance().getRecordInfo().setType(2);
        DataHolder.getInstance().getRecordInfo().setState(1);
        currentPage = position;
        if (tabsView != null) {
            tabsView.selectTab(position);
        }
        ((ClassListActivity) pages.get(position)).onPageShown();
    }

    /**
     * Example with screenWidth 1080: a left margin of 600 is past 540, so a SlideTask runs with
     * -1, while a margin of 300 runs it with 1. Returns true whenever a slide starts and false
     * when snapping is off, which onCreateView sets.
     */
    public boolean snapToNearestTab() {
        if (snapEnabled) {
            RelativeLayout.LayoutParams frontParams = (RelativeLayout.LayoutParams) frontLayout
                    .getLayoutParams();
            if (frontParams.leftMargin > screenWidth / 2) {
                new SlideTask(this).execute(new Integer[] { -1 });
                return true;
            } else {
                new SlideTask(this).execute(new Integer[] { 1 });
                return true;
            }
        }
        return false;
    }

    /**
     * The listener stays registered, so it is called before every frame; the layoutReady flag
     * limits its work to the first call.
     */
    void listenPreDraw() {
        frontLayout.getViewTreeObserver().addOnPreDrawListener(
                new FragmentPreDrawListener(this));
    }

    public void findViews() {
        navigationLayout = (LinearLayout) rootView
                .findViewById(R.id.navigationLinear);
        contentLayout = (LinearLayout) rootView
                .findViewById(R.id.contentLinear);
        frontLayout = (LinearLayout) rootView.findViewById(R.id.front_layout);
        viewPager = (MyClassViewPager) rootView
                .findViewById(R.id.classViewpager);
        editImage = (ImageView) rootView.findViewById(R.id.editImage);
        updateEditButton();
        titleView = (TextView) rootView.findViewById(R.id.title);
        // The side-menu rows and the menu button share one listener.
        ClassroomClickListener menuListener = new ClassroomClickListener(this);
        int[] menuIds = { R.id.back_update_layout, R.id.back_welcome_layout, R.id.back_about_layout,
                R.id.back_business_layout, R.id.back_personal_layout, R.id.target_layout,
                R.id.back_layout, R.id.back_main, R.id.back_layout1, R.id.back_layout2,
                R.id.back_layout3, R.id.back_layout4 };
        // Each id must be present in the inflated layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : menuIds) {
            rootView.findViewById(id).setOnClickListener(menuListener);
        }

    }

    public void setupViews() {
        // Both lists are cleared first, so a repeat call rebuilds them instead of adding a second
        // set of pages.
        pageViews.clear();
        pages.clear();

        classInfoList = CategoryLoader.getAllCategories();

        // tabsView must exist before showPage below, which moves its cursor.
        tabsView = new TitleTabsView(activity);
        tabsView.setTabListener(tabListener);
        navigationLayout.addView(tabsView.getView());

        for (int i = 0; i < Categories.categoryNames.length; i++) {
            ClassListActivity newPage = new ClassListActivity(activity, i);
            pageViews.add(newPage.getView());
            pages.add(newPage);
        }
        listenPreDraw();
        pagerAdapter = new ClassroomPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The pager is set to currentPage before the change listener is attached, so this move is
        // not reported; showPage is called by hand to bring tab and page into step.
        viewPager.setCurrentItem(currentPage);
        showPage(currentPage);
        // 监听手势事件
        viewPager.setOnPageChangeListener(new ClassPageChangeListener(this));
    }

    public void refreshTabLocks() {
        if (tabsView != null) {
            tabsView.unlockIcons();
        }

    }

    public void refreshEditButton() {
        updateEditButton();
    }

    /**
     * Logged-in, subscribed users get the title-right icon, which opens favourites; others get the
     * ok icon, which opens the login screen. The click listener is replaced on every call, so
     * calling again after a login change switches the action.
     */
    public void updateEditButton() {
        if (appInfo.isLoggedInAndSubscribed()) {
            editImage.setImageResource(R.drawable.btn_title_right);
            editImage.setOnClickListener(new OpenFavoritesListener(this));
        } else {
            editImage.setImageResource(R.drawable.ok_btn);
            editImage.setOnClickListener(new OpenLoginListener(this));
        }
    }

    @Override
    public void refresh() {
        resetState();

    }

    private void resetState() {
    }

    /**
     * fragment与activity产生关联是 回调这个方法
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ClassFragmentHost, or this cast throws ClassCastException.
        host = (ClassFragmentHost) activity;
    }

    /**
     * fragment被创建时候被回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("创建onCreate");
    }

    /**
     * 创建fragment当前的视图时调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("创建HealthclassFragment的onCreateView");
        rootView = inflater.inflate(R.layout.class_fragment_view, container,
                false);
        // appInfo must be set here, ahead of findViews, which reads it through updateEditButton.
        appInfo = (ApplicationGlobalInfo) activity.getApplication();

        // With snapping off, snapToNearestTab returns false and starts no slide.
        snapEnabled = false;
        findViews();
        setupViews();
        return rootView;
    }

    /**
     * 当fragment所在的activity被启动完成后回调
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
