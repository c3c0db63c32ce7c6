/*
 * Base activity whose onCreate loads resources and a private preference store, then calls three
 * empty hooks in a fixed order (initData, initListeners, initComponents) for subclasses to
 * override. It also shows a progress dialog with a given message.
 */
package com.evrovia.assistant.view.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

public class BaseActivity extends Activity {
	
	protected SharedPreferences preferences;

	/**
	 * Resources.
	 */
	protected Resources resources;
	
	
	/**
	 * ProgressDialog
	 */
	protected ProgressDialog progressDialog;

	/**
	 * Handler
	 */
	protected Handler handler;
	
	
	
	/**
	 * InitData
	 */
	protected void initData(){}

	/**
	 * ShowProgress 
	 * 
	 * @param info message to show
	 */
	public void showProgress(String info) {
		// The dialog is built once and reused, so later calls only change its message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(info);
		progressDialog.show();
	}
	
	
	/**
	 * initListeners
	 */
	protected void initListeners(){
	}

	/**
	 * initComponents
	 */
	protected void initComponents(){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		resources = this.getResources();
		preferences = this
				.getSharedPreferences("preference", MODE_PRIVATE);
		initData();
		initListeners();
		initComponents();
		// The hooks run before super.onCreate, so overrides can already use resources and
		// preferences but run before the framework's Activity setup.
		super.onCreate(savedInstanceState);
	}
}
