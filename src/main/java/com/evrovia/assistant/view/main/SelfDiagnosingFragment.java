/*
 * Shows a self-diagnosis screen with adult and child entries, each of which opens a web page in
 * MyWebViewActivity. onCreateView inflates the layout, hooks both images to onClick, and sets the
 * header text.
 */
package com.evrovia.assistant.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.http.ApiUrls;

public class SelfDiagnosingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Uses the same WebViewUrl and WebViewTitle extra keys as EvaluateFragment, so
	 * MyWebViewActivity reads both screens' launches the same way.
	 */
	private void openWebView(String url, String title) {
		Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
		intent.putExtra("WebViewUrl", url);
		intent.putExtra("WebViewTitle", title);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_adult:
			// Both entries pass the literal string No as the title extra, not a display name.
			openWebView(ApiUrls.adultAutognosisUrl, "No");
			break;
		case R.id.id_child:
			openWebView(ApiUrls.babyAutognosisUrl, "No");
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_self_diagnosing,
				container, false);
		rootView.findViewById(R.id.iv_adult).setOnClickListener(this);
		rootView.findViewById(R.id.id_child).setOnClickListener(this);
		
		TextView titleView = (TextView)rootView.findViewById(R.id.title);
		titleView.setText("自诊");
		return rootView;
	}
}
