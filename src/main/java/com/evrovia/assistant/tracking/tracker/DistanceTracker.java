/*
 * Adds one step length to a running distance on each sample and pushes the new total to its sink
 * after every change.
 */
package com.evrovia.assistant.tracking.tracker;

import com.evrovia.assistant.settings.UserSettings;

public class DistanceTracker extends TrackerBase {
	boolean isMetric;
	float stepLength;

	float distance = 0.0f;

	private DistanceSink sink;

	public DistanceTracker(DistanceSink sink, UserSettings settings) {
		super(settings);
		this.sink = sink;
		// The sink is assigned first because loadSettings publishes immediately.
		loadSettings();
	}

	public void setDistance(float v) {
		distance = v;
		publish();
	}

	@Override
	public void sample() {
		// metric: step length in cm, distance in km; imperial: inches and miles
		if (isMetric) {
			// A 70 cm step adds 70 / 100000 = 0.0007 km per sample.
			distance += (float) (stepLength / 100000.0);
		} else {
			distance += (float) (stepLength / 63360.0);
		}

		publish();
	}

	public void loadSettings() {
		isMetric = settings.isMetricUnits();
		stepLength = settings.getStepLength();

		publish();
	}

	public void publish() {
		sink.onDistance(distance);
	}
}
