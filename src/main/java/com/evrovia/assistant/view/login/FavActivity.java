/*
 * Lists the saved articles as Profile rows, first page of 10 read from DataAccess when the screen
 * is created, and opens a tapped row in ClassInfoDetailAct. The listeners created in onCreate
 * receive this activity and work on its package-level lists and views. Rows the user hides or
 * moves to the top are only collected in hiddenCodes and topItems while the screen is open.
 * onDestroy writes both lists to the database in one pass.
 */
package com.evrovia.assistant.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.evrovia.assistant.R;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.model.ClassInfo;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.swipelistview.SwipeListView;
import com.evrovia.assistant.view.classroom.ClassInfoDetailAct;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：FavManager 表中的文章，按时间倒序，每页10条。置顶和隐藏的结果在页面关闭时写入数据库。
 */
public class FavActivity extends Activity {

	/**
	 * The rows the adapter shows; never null after onCreate, and positions given to onFavItemClick
	 * index into it directly.
	 */
	List<Profile> favItems;
	List<String> selectedCodes = new ArrayList<String>();
	List<Profile> selectedItems = new ArrayList<Profile>();
	/**
	 * Fids of hidden rows, deleted from the table when the screen closes.
	 */
	List<String> hiddenCodes = new ArrayList<String>();
	/**
	 * Rows moved to the top, whose new dates are saved when the screen closes.
	 */
	List<Profile> topItems = new ArrayList<Profile>();

	FavAdapter adapter;
	SwipeListView listView;
	View deleteBar;
	View emptyView;
	View contentView;
	boolean isSelectMode;
	int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fav);
		listView = (SwipeListView) findViewById(R.id.fav_list);
		deleteBar = findViewById(R.id.delete_bar);
		emptyView = findViewById(R.id.empty_view);
		contentView = findViewById(R.id.content_view);
		Button loadMoreButton = (Button) findViewById(R.id.load_more);

		findViewById(R.id.back_btn).setOnClickListener(new FavFinishClickListener(this));
		findViewById(R.id.edit_btn).setOnClickListener(new FavSelectModeClickListener(this));
		findViewById(R.id.delete_btn).setOnClickListener(new FavDeleteClickListener(this));
		loadMoreButton.setOnClickListener(new FavLoadMoreClickListener(this, loadMoreButton));
		listView.setOnItemClickListener(new FavItemClickListener(this));
		listView.setOnItemLongClickListener(new FavLongClickListener(this));
		listView.setSwipeListener(new FavSwipeListener(this));

		// A null result becomes an empty list, so the adapter and the size check below work on an
		// empty table too.
		favItems = DataAccess.getInstance().getFavorites(10, 0);
		if (favItems == null) {
			favItems = new ArrayList<Profile>();
		}
		adapter = new FavAdapter(this, this, listView);
		listView.setAdapter(adapter);
		deleteBar.setVisibility(View.GONE);
		// The empty view and the list replace each other; with no rows only the empty view is
		// visible.
		if (favItems.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the saved article at this position in ClassInfoDetailAct.
	 */
	static void onFavItemClick(FavActivity activity, int position) {
		// The position must be within favItems; no header offset is subtracted here.
		Profile item = activity.favItems.get(position);
		ClassInfo classInfo = new ClassInfo();
		// If building the JSON or fromJson throws, the trace is printed and the detail screen
		// still opens with a ClassInfo filled only as far as parsing got.
		try {
			// The saved columns go back under the keys ClassInfo reads.
			JSONObject json = new JSONObject();
			json.put("fid", item.getFid());
			json.put("title", item.getTitle());
			json.put("content", item.getContent());
			json.put("imgurl", item.getImageUrl());
			json.put("htmllink", item.getHtmlLink());
			json.put("summary", item.getSummary());
			json.put("shareUrl", item.getShareUrl());
			json.put("degree", item.getDegree());
			classInfo.fromJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, ClassInfoDetailAct.class);
		intent.putExtra("classDteail", classInfo);
		activity.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// New dates are written before hidden rows are deleted, so a row both moved to the top and
		// hidden ends up deleted.
		DataAccess.getInstance().updateFavoriteDates(topItems);
		DataAccess.getInstance().deleteFavorites(hiddenCodes);
		super.onDestroy();
	}
}
