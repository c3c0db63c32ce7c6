package com.evrovia.assistant.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 各页面Fragment的基类：保存宿主Activity和当前页序号，并提供可覆盖的刷新方法。
 */
public class BaseFragment extends Fragment {

	/**
	 * The host activity, set in onAttach; listeners outside the fragment read it.
	 */
	public Activity activity;

	/**
	 * Index of the page shown by the fragment.
	 */
	public int currentPage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
	}

	/**
	 * 页面准备完成
	 */
	public void onFragmentReady() {
	}

	/**
	 * 重新加载
	 */
	public void reload() {
	}

	/**
	 * 刷新标题
	 */
	public void refreshTitle() {
	}
}
