package com.evrovia.assistant.view.main;

import android.os.Handler;
import android.os.Message;

class MainUpdateHandler extends Handler {
	final MainActivity activity;
	
	MainUpdateHandler(MainActivity a) {
		this.activity = a;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);   
        switch (msg.what) {
        case 3:
        	int str = msg.arg1;
        	activity.updateTextView(activity.titleView, str);
            
        default:
            break;
        }
    }
	
}
