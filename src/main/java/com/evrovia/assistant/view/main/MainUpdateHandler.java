/*
 * Handler for MainActivity. On message code 3 it passes the activity's titleView and msg.arg1 to
 * activity.updateTextView; other codes change nothing.
 */
package com.evrovia.assistant.view.main;

import android.os.Handler;
import android.os.Message;

class MainUpdateHandler extends Handler {
	final MainActivity activity;
	
	MainUpdateHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);   
        switch (msg.what) {
        case 3:
        	activity.updateTextView(activity.titleView, msg.arg1);
            
        default:
            break;
        }
    }
	
}
