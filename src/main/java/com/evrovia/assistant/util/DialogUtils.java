/*
 * Shows a full-screen-style dialog containing one text entry and short toasts. The dialog content
 * is four fifths of the display width, and tapping the text closes the dialog before the caller's
 * listener runs.
 */
package com.evrovia.assistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovia.assistant.R;

public class DialogUtils {

	public static void showFavDialog(Activity activity, String title,
			final View.OnClickListener clickListener) {
		final Dialog dialog = new Dialog(activity, R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fav_dialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// For example, a 1080-pixel-wide display gives a width of 864.
		params.width = width * 4 / 5;
		TextView fav = (TextView) view.findViewById(R.id.fav);
		fav.setText(title);
		// Wrapping the listener ties dismissal to the tap, so callers need not keep a reference to
		// the dialog.
		fav.setOnClickListener(new DismissClickListener(dialog, clickListener));
		dialog.addContentView(view, params);
		dialog.show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
