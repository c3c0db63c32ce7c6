/*
 * Handler bound to a MainActivity. Its handleMessage calls the base class and then matches no
 * case, so any message it receives has no effect.
 */
package com.evrovia.assistant.view.main;

import android.os.Handler;
import android.os.Message;

class PlaceholderMainHandler extends Handler {
	final MainActivity activity;
	
	PlaceholderMainHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);   
        switch (msg.what) {
        default:
            break;
        }
    }
	
}
