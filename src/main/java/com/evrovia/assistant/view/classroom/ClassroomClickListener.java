/*
 * Routes taps on the class fragment's menu rows and sliding layouts. Some rows open another
 * screen, one asks the hosting MainActivity to check for updates, and a group of layout ids opens
 * or closes the front layout by starting a SlideTask. It reads the owning ClassFragment's appInfo,
 * frontLayout and screenWidth fields.
 */
package com.evrovia.assistant.view.classroom;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrovia.assistant.R;
import com.evrovia.assistant.view.main.WelcomeActivity;
import com.evrovia.assistant.view.login.LoginActivity;
import com.evrovia.assistant.view.login.MyDataActivity;
import com.evrovia.assistant.view.login.OrderActivity;
import com.evrovia.assistant.view.main.AboutActivity;
import com.evrovia.assistant.view.main.MainActivity;

class ClassroomClickListener implements View.OnClickListener {
	final ClassFragment owner;

	ClassroomClickListener(ClassFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_update_layout:
			((MainActivity) this.owner.getActivity()).startUpdateCheck();
			break;

		case R.id.back_welcome_layout:
			Intent intent_welcome = new Intent(this.owner.getActivity(), WelcomeActivity.class);
			// The welcome screen receives a "showflag" extra set to true.
			intent_welcome.putExtra("showflag", true);
			this.owner.startActivity(intent_welcome);
			break;

		case R.id.back_about_layout:
			Intent intent = new Intent(this.owner.getActivity(), AboutActivity.class);
			this.owner.getActivity().startActivity(intent);
			break;

		case R.id.back_business_layout:
			Intent intent_order = new Intent(this.owner.getActivity(), OrderActivity.class);
			this.owner.getActivity().startActivity(intent_order);
			break;

		case R.id.back_personal_layout:
			// Logged-out users are sent to the login screen and logged-in users to their data
			// screen.
			if (!this.owner.appInfo.isLoggedIn()) {
				Intent intent_login = new Intent(this.owner.getActivity(), LoginActivity.class);
				this.owner.getActivity().startActivity(intent_login);
			} else {
				Intent intent_settings = new Intent(this.owner.getActivity(), MyDataActivity.class);
				this.owner.getActivity().startActivity(intent_settings);
			}
			break;

		case R.id.target_layout:
		case R.id.back_layout:
		case R.id.back_main:
		case R.id.back_layout1:
		case R.id.back_layout2:
		case R.id.back_layout3:
		case R.id.back_layout4:
			// The front layout's left margin picks the direction: with screenWidth 1080 and
			// leftMargin 700, 700 > 540 so it slides back with step -1; at 300 it slides open with
			// step 1.
			if (((RelativeLayout.LayoutParams) this.owner.frontLayout.getLayoutParams()).leftMargin > this.owner.screenWidth / 2) {
				new SlideTask(this.owner).execute(new Integer[] { -1 });
			} else {
				new SlideTask(this.owner).execute(new Integer[] { 1 });
			}
			break;
		}
	}
}
