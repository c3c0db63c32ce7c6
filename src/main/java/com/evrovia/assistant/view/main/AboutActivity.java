/*
 * Shows the app's label and version name, both read from the package manager for this app's own
 * package; tapping the header bar's back button finishes the screen.
 */
package com.evrovia.assistant.view.main;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.widget.HeaderBar;

/**
 * 关于：显示应用名称和版本号，标题栏返回关闭页面。
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		HeaderBar headerBar = (HeaderBar) findViewById(R.id.title_bar);
		headerBar.setTitle(getString(R.string.about_title), this);
		TextView nameText = (TextView) findViewById(R.id.app_name_tv);
		TextView versionText = (TextView) findViewById(R.id.version_tv);
		// If the package lookup fails, the stack trace is printed and both texts keep whatever the
		// layout gives them.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			nameText.setText(info.applicationInfo.loadLabel(getPackageManager()));
			// The version name is inserted into the about_version string resource as its format
			// argument.
			versionText.setText(getString(R.string.about_version, info.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registered only as the header bar's back listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
