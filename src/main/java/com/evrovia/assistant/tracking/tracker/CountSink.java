/*
 * Receives the current step count whenever a StepCounter publishes it.
 */
package com.evrovia.assistant.tracking.tracker;

public interface CountSink {
	void onCount(int c);
}
