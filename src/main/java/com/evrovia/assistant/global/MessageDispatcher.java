/*
 * Singleton that posts messages to whichever Handler was last passed to setHandler; sendMessage
 * throws NullPointerException if none was set.
 */
package com.evrovia.assistant.global;

import android.os.Handler;
import android.os.Message;

import com.evrovia.assistant.database.DataAccess;

public class MessageDispatcher {
	public Handler handler;
	public static MessageDispatcher instance;
	
	private MessageDispatcher(){
	}
	public static MessageDispatcher getInstance(){
		if(null == instance){
			instance = new MessageDispatcher();
		}
		return instance;
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	public void sendMessage(int what, int type){
		
		Message msg = handler.obtainMessage(what);
		msg.arg1 = type;
		switch(what){
		case 0:
			break;
		case 1:
			break;
		case 2:
			// For what 2, the type passed in is discarded and arg1 carries the message count from
			// DataAccess instead, so sendMessage(2, 5) sends the current count, not 5.
			msg.arg1 = DataAccess.getInstance().getMessageCount().getCount();
			break;
		}
		handler.sendMessage(msg);
	}
}
