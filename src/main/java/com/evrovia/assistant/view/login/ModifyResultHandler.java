/*
 * Handles change-password results on the handler's thread: codes 0, 3 and 4 each close the
 * activity's progress dialog if one exists. Code 0 toasts success and clears the three password
 * fields, 3 toasts the error text or a default when obj is null or empty, and 4 only closes the
 * dialog.
 */
package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evrovia.assistant.util.DialogUtils;

class ModifyResultHandler extends Handler {

	final ModifyActivity activity;

	ModifyResultHandler(ModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {

		case 0:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			DialogUtils.showToast(activity, "修改成功");
			activity.oldPasswordEdit.setText("");
			activity.newPasswordEdit.setText("");
			activity.confirmPasswordEdit.setText("");
			break;

		case 3:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			DialogUtils.showToast(activity,
					msg.obj == null || TextUtils.isEmpty(msg.obj+"" )?  "修改失败": msg.obj+"");
			break;
		case 4:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			break;
		}
	}
}
