/*
 * Receives the running distance total each time DistanceTracker publishes it.
 */
package com.evrovia.assistant.tracking.tracker;

public interface DistanceSink {

	void onDistance(float value);
}
