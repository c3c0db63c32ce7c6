/*
 * Shows a grid of assessment image tiles, and each click either opens a web page in
 * MyWebViewActivity or shows a toast. onCreateView inflates fragment_evaluate, casts the
 * Application to ApplicationGlobalInfo, then calls bindViews, which depends on that object. The
 * health, baby-height and high-pressure tiles are gated by isLoggedInAndSubscribed. When that
 * check fails, showRegisterPopup opens a full-screen popup whose buttons hand control to
 * RegisterPopupListener, OrderPopupListener, LoginPopupListener or ClosePopupListener. The other
 * tiles open their page without any check, or only show a toast.
 */
package com.evrovia.assistant.view.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovia.assistant.R;
import com.evrovia.assistant.base.BaseFragment;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.http.ApiUrls;

public class EvaluateFragment extends BaseFragment implements View.OnClickListener {
	
	private ImageView healthView;
	private ImageView babyHeightView;
	private ImageView highPressureView;
	private ImageView diabetesView;
	private ImageView comprehensiveView;
	private ImageView marriageView;

	private ImageView heartView;
	private ImageView childConfidenceView;
	
	private View rootView;
	private ApplicationGlobalInfo globalInfo;
	
	/**
	 * Reads globalInfo, so it must run after onCreateView has assigned it. Every tile routes its
	 * click back to this fragment's onClick.
	 */
	private void bindViews(View rootView) {
		healthView = (ImageView) rootView.findViewById(R.id.iv_health);
		healthView.setOnClickListener(this);
		
		babyHeightView = (ImageView) rootView.findViewById(R.id.iv_baby_height);
		babyHeightView.setOnClickListener(this);
		
		highPressureView = (ImageView) rootView.findViewById(R.id.iv_high_pressure);
		highPressureView.setOnClickListener(this);
		
		diabetesView = (ImageView) rootView.findViewById(R.id.iv_tangniaobing);
		diabetesView.setOnClickListener(this);
		
		comprehensiveView = (ImageView) rootView.findViewById(R.id.iv_daixiezonghe);
		comprehensiveView.setOnClickListener(this);
		
		marriageView = (ImageView) rootView.findViewById(R.id.iv_marriage);
		marriageView.setOnClickListener(this);
		
		heartView = (ImageView) rootView.findViewById(R.id.iv_xinxueguan);
		heartView.setOnClickListener(this);
		
		childConfidenceView = (ImageView) rootView.findViewById(R.id.iv_child_confidence);
		childConfidenceView.setOnClickListener(this);

		// Only when the user is logged in and subscribed do the three gated tiles switch to these
		// drawables. Otherwise they keep the image the layout gives them.
		if (globalInfo.isLoggedInAndSubscribed()) {
			healthView.setImageResource(R.drawable.evaluate_health);
			babyHeightView.setImageResource(R.drawable.evaluate_baby_height);
			highPressureView.setImageResource(R.drawable.evaluate_high_pressure);
		}
	}
	
	@Override
	public void onFragmentReady() {
		
	}
	
	/**
	 * The popup is MATCH_PARENT in both directions and focusable, so it covers the window and
	 * takes input until one of its four buttons dismisses it. It is anchored to the sv_evaluate
	 * scroll view, so rootView must already be inflated.
	 */
	public void showRegisterPopup() {
		final PopupWindow popup;
		DisplayMetrics dm = new DisplayMetrics();
		dm = getActivity().getResources().getDisplayMetrics();
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.registerpopup,
				null);
		popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popup.setOutsideTouchable(false);
		popup.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
		popup.setFocusable(true);
		popup.showAtLocation((ScrollView) rootView
				.findViewById(R.id.sv_evaluate), Gravity.CENTER, 0, 0);

		// 设置buttons
		TextView popExit = (TextView) layout.findViewById(R.id.popexit);
		TextView popRegister = (TextView) layout
				.findViewById(R.id.popgoregister);
		TextView popOrder = (TextView) layout.findViewById(R.id.popgoorder);
		TextView popLogin = (TextView) layout.findViewById(R.id.popback);

		// Each listener gets the popup so it can dismiss it before acting. The register, order and
		// login listeners then start their activity for result through owner.activity.
		popRegister.setOnClickListener(new RegisterPopupListener(this, popup));

		popOrder.setOnClickListener(new OrderPopupListener(this, popup));
		
		popLogin.setOnClickListener(new LoginPopupListener(this, popup));

		popExit.setOnClickListener(new ClosePopupListener(this, popup));
	}
	
	
	/**
	 * Passes the address and title under the extra keys WebViewUrl and WebViewTitle.
	 * MyWebViewActivity must read them under those same names.
	 */
	private void openWebView(String url, String title) {
		Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
		intent.putExtra("WebViewUrl", url);
		intent.putExtra("WebViewTitle", title);
		startActivity(intent);
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the first three cases check isLoggedInAndSubscribed. Diabetes, metabolic and
		// cardiovascular pages open for anyone, and ids not listed reach default and do nothing.
		switch (v.getId()) {
		case R.id.iv_health://健康评估
			if (!globalInfo.isLoggedInAndSubscribed()) {
				showRegisterPopup();
			} else {
				openWebView(ApiUrls.subHealthyTemplate2Url, "健康评估");
			}
			
			break;
		case R.id.iv_baby_height://宝宝身高预测
			if (!globalInfo.isLoggedInAndSubscribed()) {
				showRegisterPopup();
			} else {
				openWebView(ApiUrls.babyIndexUrl, "宝宝身高预测");
			}
			
			break;
		case R.id.iv_high_pressure://高血压评估
			if (!globalInfo.isLoggedInAndSubscribed()) {
				showRegisterPopup();
			} else {
				openWebView(ApiUrls.subHealthyTemplate5Url, "高血压评估");
			}
			
			break;
		case R.id.iv_tangniaobing://糖尿病评估
			openWebView(ApiUrls.subHealthyTemplate4Url, "糖尿病评估");
			
			break;
		case R.id.iv_daixiezonghe://代谢综合征评估
			openWebView(ApiUrls.subHealthyTemplate6Url, "代谢综合征评估");
			
			break;
		case R.id.iv_marriage://婚姻评估
			Toast.makeText(getActivity(), "努力实现中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_xinxueguan://缺血性心血管疾病评估
			openWebView(ApiUrls.subHealthyTemplate3Url, "缺血性心血管疾病评估");
			
			break;
		case R.id.iv_child_confidence://儿童自信心评估
			Toast.makeText(getActivity(), "努力实现中", Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_evaluate, container, false);
		// The cast succeeds only if the app's Application object is an ApplicationGlobalInfo;
		// otherwise it throws ClassCastException before any view is bound.
		globalInfo = (ApplicationGlobalInfo) getActivity().getApplication();
		bindViews(rootView);
		return rootView;
	}
}
