/*
 * Focus listener for the three password fields of ModifyActivity: it forces password masking, and
 * while a field has focus it hides the hint, saving the hint text in the field's tag to put back
 * when focus leaves.
 */
package com.evrovia.assistant.view.login;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.evrovia.assistant.R;

public class PasswordFocusListener implements View.OnFocusChangeListener {
	final ModifyActivity activity;


	public PasswordFocusListener(ModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		((EditText) v)
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		EditText et = (EditText) v;
		switch (v.getId()) {
		// The hint to restore comes from a string resource picked by view id and is held in the
		// activity's shared hintText; for any other id the previous value is kept.
		case R.id.oldpwd:
			activity.hintText = activity.resources
					.getString(R.string.oldpwd);
			break;
		case R.id.newpwd:
			activity.hintText = activity.resources
					.getString(R.string.newpwd);
			break;
		case R.id.confirmpwd:
			activity.hintText = activity.resources
					.getString(R.string.newconfirmpwd);
			break;
		}
		if (!hasFocus) {
			// Restores the text saved in the tag when this field gained focus.
			et.setHint(et.getTag().toString());
		} else {
			et.setTag(activity.hintText);
			et.setHint("");
		}
	}
}
