/*
 * Receives the combined list of Article records whenever SessionTracker notifies its listeners.
 */
package com.evrovia.assistant.tracking.tracker;

import java.util.ArrayList;

public interface RecordListener {
	public void onRecords(ArrayList records);
}
