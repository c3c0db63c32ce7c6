/*
 * Handler for MainActivity: a message with what equal to 100 calls activity.scheduleDataLoad, and
 * every other code is ignored. It uses the looper of the thread that constructs it.
 */
package com.evrovia.assistant.view.main;

import android.os.Handler;
import android.os.Message;

class MainStateHandler extends Handler {
	final MainActivity activity;
	
	MainStateHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);   
        switch (msg.what) {
        case 100:
        	activity.scheduleDataLoad();
            break;
        
        default:
            break;
        }
    }
}
