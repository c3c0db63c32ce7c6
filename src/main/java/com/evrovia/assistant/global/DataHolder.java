/*
 * Lazy singleton holding five model objects, all created together in the constructor when
 * getInstance is first called.
 */
package com.evrovia.assistant.global;

import com.evrovia.assistant.model.Attendance;
import com.evrovia.assistant.model.Clock;
import com.evrovia.assistant.model.LogEntry;
import com.evrovia.assistant.model.Session;
import com.evrovia.assistant.model.SessionTimer;

public class DataHolder {
	public Session sportInfo;
	public Attendance drinkInfo;
	public LogEntry chatInfo;
	public Clock diaryInfo;
	public SessionTimer recordInfo;
	// 单例DataHolder
	public static DataHolder instance;

	private DataHolder() {
		sportInfo = new Session();
		drinkInfo = new Attendance();
		chatInfo = new LogEntry();
		diaryInfo = new Clock();
		recordInfo = new SessionTimer();
	}

	public static DataHolder getInstance() {
		if (instance == null) {
			instance = new DataHolder();
		}
		return instance;
	}
	
	public SessionTimer getRecordInfo(){
		return this.recordInfo;
	}
	
	public Attendance getDrinkInfo(){
		return this.drinkInfo;
	}

	public Session getSportInfo(){
		return this.sportInfo;
	}
	/**
	 * Swaps the static instance for a fresh one with new model objects. The object reset is called
	 * on, and any references already taken from it, keep the old data, so callers must call
	 * getInstance again to see the new state.
	 */
	public void reset(){
		instance = new DataHolder();
	}
}
