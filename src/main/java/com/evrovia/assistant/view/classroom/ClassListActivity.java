package com.evrovia.assistant.view.classroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.base.BaseView;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.global.Categories;
import com.evrovia.assistant.global.AsyncImageLoader;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.model.NewsInfo;
import com.evrovia.assistant.util.DialogUtils;
import com.evrovia.assistant.view.login.LoginActivity;

import java.util.ArrayList;

/**
 * 一个类目的新闻列表页（不是Activity）：ClassDataLoader 在后台加载，ClassListHandler 在主线程显示，
 * 每页 PAGE_SIZE 条，头条显示在列表顶部。
 */
public class ClassListActivity extends BaseView implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	static final int PAGE_SIZE = 10;

	Context context;
	ApplicationGlobalInfo globalInfo;
	Handler handler;
	int categoryIndex;
	String cachedJson;
	NewsInfo newsInfo;

	/**
	 * The list shown; ClassListHandler replaces or extends it and ClassInfoAdapter reads it.
	 */
	ArrayList dataList = new ArrayList();
	ListView listView;
	View emptyView;
	TextView emptyText;
	ClassInfoAdapter adapter;
	AsyncImageLoader imageLoader;
	PageSelectListener selectListener;

	/**
	 * Items in the last reply and the page size asked for: a short page means the end.
	 */
	int loadedCount;
	int totalCount;
	boolean hasMore;

	private TitleTabsView tabsView;
	private View loadingView;
	private LinearLayout headerLayout;
	private TextView moreText;
	private boolean loading;

	public ClassListActivity(Activity activity, int categoryIndex) {
		super(activity, R.layout.class_list_page);
		this.categoryIndex = categoryIndex;
		context = activity;
		globalInfo = (ApplicationGlobalInfo) activity.getApplication();
		handler = new ClassListHandler(this);
		imageLoader = new AsyncImageLoader(activity);
		listView = (ListView) rootView.findViewById(R.id.class_list);
		emptyView = rootView.findViewById(R.id.empty_view);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		loadingView = rootView.findViewById(R.id.loading_view);
		emptyView.setOnClickListener(new ToastClickListener(this));

		// The headline gallery goes into this header once a refresh brings one.
		headerLayout = new LinearLayout(activity);
		listView.addHeaderView(headerLayout, null, false);
		LinearLayout footer = new LinearLayout(activity);
		moreText = (TextView) activity.getLayoutInflater().inflate(R.layout.screen_list_more,
				footer, false);
		moreText.setOnClickListener(this);
		moreText.setVisibility(View.GONE);
		footer.addView(moreText);
		listView.addFooterView(footer, null, false);
		listView.setOnItemClickListener(this);
	}

	public void setTabsView(TitleTabsView tabsView) {
		this.tabsView = tabsView;
	}

	/**
	 * Called each time the page is shown; loads the first page while nothing is listed.
	 */
	public void onPageShown() {
		if (dataList.size() == 0 && !loading) {
			loadData(0);
		}
	}

	/**
	 * Starts ClassDataLoader: requestType 0 reloads from the start, 3 appends the next page.
	 */
	void loadData(int requestType) {
		loading = true;
		loadingView.setVisibility(requestType == 0 ? View.VISIBLE : View.GONE);
		Categories.categoryCounts[categoryIndex] = requestType == 0 ? 0 : dataList.size();
		new ClassDataLoader(this, categoryIndex, PAGE_SIZE, "", requestType).start();
	}

	/**
	 * The news list form body; the offset is the category's count of items already listed.
	 */
	String buildRequestParams(int classId, int pageSize, String deviceId, String searchKey) {
		return String.format("category=%s&num=%d&start=%d&device_id=%s&keyword=%s",
				Categories.getCategoryKey(classId), pageSize, Categories.categoryCounts[classId],
				deviceId, searchKey);
	}

	/**
	 * Worker thread: the reply's login state is kept for the whole app.
	 */
	void setAuthenticated(boolean authenticated) {
		globalInfo.saveIfLogin(authenticated);
	}

	void setSubscribed(boolean subscribed) {
		globalInfo.saveIsSubscribe(subscribed);
	}

	/**
	 * Worker thread: hands the parsed reply to ClassListHandler, 0 refresh or 3 append with the
	 * ClassInfo list, or 2 when it is empty.
	 */
	void displayData(final NewsInfo info, int requestType) {
		ArrayList contents = info.getContents();
		if (contents.size() == 0) {
			hasMore = false;
			handler.sendEmptyMessage(2);
			return;
		}
		if (requestType == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showHeadline(info);
				}
			});
		}
		handler.sendMessage(handler.obtainMessage(requestType, contents));
	}

	private void showHeadline(NewsInfo info) {
		headerLayout.removeAllViews();
		if (info.getHeadlines().size() > 0) {
			ClassPhotoView photoView = new ClassPhotoView(activity, info, categoryIndex);
			headerLayout.addView(photoView.getView());
		}
	}

	void dismissLoading() {
		loading = false;
		loadingView.setVisibility(View.GONE);
		updateView();
	}

	void createAdapter() {
		adapter = new ClassInfoAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Main thread, after a reply was added to dataList.
	 */
	void updatePaging() {
		loadedCount = dataList.size() - Categories.categoryCounts[categoryIndex];
		totalCount = PAGE_SIZE;
		Categories.categoryCounts[categoryIndex] = dataList.size();
	}

	void updateView() {
		moreText.setText("加载更多");
		moreText.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	/**
	 * The reply may have changed the login and subscription state, so the tab locks follow it.
	 */
	void refreshState() {
		if (tabsView != null) {
			tabsView.setLockState(globalInfo.isLoggedInAndSubscribed());
		}
	}

	@Override
	public void onClick(View v) {
		if (hasMore && !loading) {
			moreText.setText("正在加载……");
			loadData(3);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - listView.getHeaderViewsCount();
		// Paid categories open only for a logged-in, subscribed user.
		if (ApplicationGlobalInfo.typeIds.contains(categoryIndex)
				&& !globalInfo.isLoggedInAndSubscribed()) {
			DialogUtils.showToast(context, "请登录并订购后阅读");
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		Intent intent = new Intent(activity, ClassInfoDetailAct.class);
		intent.putExtra("classDteail", (ClassInfo) dataList.get(index));
		activity.startActivity(intent);
	}
}
