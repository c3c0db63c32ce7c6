/*
 * Hides an EditText's hint while it has focus and restores it on blur, parking the hint text in
 * the view's tag in between. The hint is chosen by field id and written into the activity's shared
 * hintText field.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.EditText;

import com.evrovia.assistant.R;

//EditText获得焦点事件监听器
public class ForgetPwdFocusListener implements View.OnFocusChangeListener {

	final ForgetPwdActivity activity;

	public ForgetPwdFocusListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		EditText txtEdit = (EditText) v;

		// 根据EditText的ID，赋相应的提示值
		switch (v.getId()) {
		case R.id.checkcode:
			activity.hintText = "请输入验证码";
			break;
		case R.id.newpwd:
			activity.hintText = activity.context.getString(R.string.newpwd);
			break;

		case R.id.confirmpwd:
			activity.hintText = activity.context.getString(R.string.newconfirmpwd);
			break;

		default:
			break;
		}

		// 当EditText失去焦点时，重新显示提示信息
		if (!hasFocus) {
			// Reads back the tag stored when focus was gained, so a blur needs an earlier focus
			// gain on the same view.
			txtEdit.setHint(txtEdit.getTag().toString());
		}
		// 否则，当EditText获取焦点时，清空提示信息
		else {
			txtEdit.setTag(activity.hintText);
			txtEdit.setHint("");
		}
	}
}
