package com.evrovia.assistant.global;

import com.evrovia.assistant.model.Attendance;
import com.evrovia.assistant.model.Clock;
import com.evrovia.assistant.model.LogEntry;
import com.evrovia.assistant.model.Session;
import com.evrovia.assistant.model.SessionTimer;

public class DataHolder {
	public Session profileInfo;
	public Attendance healthInfo;
	public LogEntry chatInfo;
	public Clock diaryInfo;
	public SessionTimer recordInfo;
	// 单例DataHolder
	public static DataHolder instance;

	private DataHolder() {
		profileInfo = new Session();
		healthInfo = new Attendance();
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
	
	public Attendance getHealthInfo(){
		return this.healthInfo;
	}

	public Session getProfileInfo(){
		return this.profileInfo;
	}
	public void reset(){
		instance = new DataHolder();
	}
}
