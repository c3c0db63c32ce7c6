/*
 * Builds the account screen. onCreateView inflates fragment_my, wires the portrait, the title and
 * each row to onClick, shows the stored dial or a not-logged-in label, and registers uiHandler
 * with HandlerHolder. After that, MyFragmentHandler can refresh the title on message 100. onClick
 * sends logged-out users to LoginActivity for the profile entries, and routes the other rows to
 * favourites, orders, update check, help and about. Logout opens a confirm popup served by
 * LogoutConfirmListener and CancelPopupListener, which write back into titleView and appInfo.
 */
package com.evrovia.assistant.view.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.util.HandlerHolder;
import com.evrovia.assistant.view.login.FavActivity;
import com.evrovia.assistant.view.login.LoginActivity;
import com.evrovia.assistant.view.login.MyDataActivity;
import com.evrovia.assistant.view.login.OrderActivity;

public class MyFragment extends Fragment implements View.OnClickListener {
	private LinearLayout personalLayout;
	private LinearLayout collectionLayout;
	private LinearLayout businessLayout;
	private LinearLayout updateLayout;
	private LinearLayout helpLayout;
	private LinearLayout aboutLayout;
	private LinearLayout logoutLayout;

	/**
	 * Set in onAttach. onClick casts it to MainActivity for the update row, so the fragment must
	 * be hosted by MainActivity.
	 */
	public Activity activity;
	/**
	 * Package-private so MyFragmentHandler and LogoutConfirmListener can update the title and
	 * login state. Both this and appInfo are null until onCreateView runs.
	 */
	TextView titleView;
	ApplicationGlobalInfo appInfo;

	private View rootView;

	// handler
	private Handler uiHandler = new MyFragmentHandler(this);

	/**
	 * Reuses the updatepopup layout as a yes/no dialog: the headline becomes the logout question,
	 * the detail text is hidden, and the two buttons are relabelled confirm and cancel. The popup
	 * anchors to sv_fragment, so rootView must exist.
	 */
	private void showLogoutPopup() {
		final PopupWindow popup;
		DisplayMetrics dm = new DisplayMetrics();
		dm= getResources().getDisplayMetrics();
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int screenHeight = getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.updatepopup,
				null);
		popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popup.setOutsideTouchable(false);
		popup.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
		popup.setFocusable(true);
		popup.showAtLocation((ScrollView) rootView
				.findViewById(R.id.sv_fragment), Gravity.CENTER, 0, 0);

		TextView updateInfo = (TextView) layout.findViewById(R.id.update_info);
		updateInfo.setGravity(Gravity.CENTER_HORIZONTAL);
		updateInfo.setText("您确定退出账号吗？");

		TextView updateDetail = (TextView) layout
				.findViewById(R.id.update_detail);
		updateDetail.setVisibility(View.GONE);

		TextView confirm = (TextView) layout.findViewById(R.id.popgoupdate);
		TextView cancel = (TextView) layout.findViewById(R.id.popgoback);
		confirm.setText("确定");
		cancel.setText("取消");

		confirm.setOnClickListener(new LogoutConfirmListener(this, popup));

		cancel.setOnClickListener(new CancelPopupListener(this, popup));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The portrait and the personal row act alike: login when logged out, profile otherwise. A
		// title tap does nothing while logged in.
		switch (v.getId()) {
		case R.id.iv_portrait:
			if (!appInfo.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// Every login launch from this fragment passes Boolean_My_Login set to true.
				intent.putExtra("Boolean_My_Login", true);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyDataActivity.class));
			}
			break;
		case R.id.tv_title:
			if (!appInfo.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("Boolean_My_Login", true);
				startActivity(intent);
			}
			break;
		case R.id.ll_personal:
			if (!appInfo.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("Boolean_My_Login", true);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyDataActivity.class));
			}
			break;
		case R.id.ll_collection:
			startActivity(new Intent(getActivity(), FavActivity.class));
			break;
		case R.id.ll_business:
			startActivity(new Intent(getActivity(), OrderActivity.class));
			break;
		case R.id.ll_update:
			((MainActivity) activity).startUpdateCheck();
			break;
		case R.id.ll_help:
			Intent intent = new Intent(getActivity(), WelcomeActivity.class);
			// The help row opens WelcomeActivity with showflag set to true.
			intent.putExtra("showflag", true);
			startActivity(intent);
			break;
		case R.id.ll_about:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		case R.id.ll_logout:
			// While logged out the row does nothing, so the confirm popup only appears for a
			// logged-in user.
			if (appInfo.isLoggedIn()) {
				showLogoutPopup();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my, container, false);
		appInfo = (ApplicationGlobalInfo) getActivity().getApplication();

		rootView.findViewById(R.id.iv_portrait).setOnClickListener(this);

		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setOnClickListener(this);

		personalLayout = (LinearLayout) rootView.findViewById(R.id.ll_personal);
		personalLayout.setOnClickListener(this);

		collectionLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_collection);
		collectionLayout.setOnClickListener(this);

		businessLayout = (LinearLayout) rootView.findViewById(R.id.ll_business);
		businessLayout.setOnClickListener(this);

		updateLayout = (LinearLayout) rootView.findViewById(R.id.ll_update);
		updateLayout.setOnClickListener(this);

		helpLayout = (LinearLayout) rootView.findViewById(R.id.ll_help);
		helpLayout.setOnClickListener(this);

		aboutLayout = (LinearLayout) rootView.findViewById(R.id.ll_about);
		aboutLayout.setOnClickListener(this);

		logoutLayout = (LinearLayout) rootView.findViewById(R.id.ll_logout);
		logoutLayout.setOnClickListener(this);

		// MyFragmentHandler repeats this same check when it receives message 100.
		if (appInfo.isLoggedIn()) {
			titleView.setText(appInfo.getUserDial());
		} else {
			titleView.setText("未登录");
		}
		// Registered after titleView and appInfo are set, so a message delivered through it finds
		// both fields ready.
		HandlerHolder.setHandler(uiHandler);
		return rootView;
	}
}
