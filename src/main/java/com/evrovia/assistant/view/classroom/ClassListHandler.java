/*
 * Applies the results of list loading to ClassListActivity on the handler's thread, switching on
 * msg.what: 0 replaces the list with a new first page, 3 appends the next page, 2 marks the
 * category empty, 4 reports a load error and 5 warns that there is no storage card. Both page
 * cases recompute paging, set hasMore, update the view and start LoginService. The empty and error
 * views appear only while dataList holds no items, so a failure after earlier pages leaves those
 * pages on screen.
 */
package com.evrovia.assistant.view.classroom;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evrovia.assistant.global.Categories;
import com.evrovia.assistant.service.LoginService;
import com.evrovia.assistant.util.ConnectionChecker;

import java.util.ArrayList;

class ClassListHandler extends Handler {
	final ClassListActivity activity;

	ClassListHandler(ClassListActivity classListActivity) {
		activity = classListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ArrayList list;
		switch (msg.what) {
		case 0:// Refresh news list
			activity.dismissLoading();
			// msg.obj must be an ArrayList; that same list object becomes dataList, so later
			// appends in case 3 change it.
			list = (ArrayList) msg.obj;
			activity.dataList = list;
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			// The adapter is created on the first page; after that the existing adapter is only
			// notified.
			if (activity.adapter == null) {
				activity.createAdapter();
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			if (activity.selectListener != null) {
				activity.selectListener.onPageSelected(activity.categoryIndex);
			}
			Intent intent = new Intent(activity.context, LoginService.class);
			activity.context.startService(intent);
			// Paging counts are refreshed only while connected; offline they keep their old values
			// and hasMore is false.
			if (ConnectionChecker.isNetworkConnected(activity.context)) {
				activity.updatePaging();
				if (activity.loadedCount < activity.totalCount) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
				}
			} else {
				activity.hasMore = false;
			}
			activity.updateView();
			activity.refreshState();
			break;
		case 2:
			// Perhaps there is no data.
			activity.dismissLoading();
			// The category count is reset to 0 even when items from earlier pages are still shown.
			Categories.categoryCounts[activity.categoryIndex] = 0;
			if (activity.dataList.size() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.emptyText.setText("暂无数据");
				Toast.makeText(activity.context, "暂无数据", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 3:// Append the next page of items
			activity.dismissLoading();
			// Offline, msg.obj is ignored and nothing is appended, but the view is still updated
			// and the adapter notified.
			if (ConnectionChecker.isNetworkConnected(activity.context)) {
				list = (ArrayList) msg.obj;
				// 加载更多数据
				activity.dataList.addAll(list);
				activity.updatePaging();
				if (activity.loadedCount < activity.totalCount) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
				}
			} else {
				activity.hasMore = false;
			}
			activity.updateView();
			// The adapter is expected to exist already from an earlier case 0; if it is null this
			// call throws.
			activity.adapter.notifyDataSetChanged();
			intent = new Intent(activity.context, LoginService.class);
			activity.context.startService(intent);
			break;
		case 4:// 加载数据出错
			activity.dismissLoading();
			if (activity.dataList.size() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.emptyText.setText("加载数据出错");
				// The error toast is shown only while isFirstLaunchPending is true; the empty view
				// is shown either way.
				if (activity.globalInfo.isFirstLaunchPending()) {
					Toast.makeText(activity.context, "加载数据出错",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 5:
			Toast.makeText(activity.context, "未发现存储卡，无法使用离线功能",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
