package com.evrovia.assistant.tracking.tracker;

import java.util.ArrayList;

public abstract interface RecordListener {
	public abstract void onRecords(ArrayList paramArrayList);
}
