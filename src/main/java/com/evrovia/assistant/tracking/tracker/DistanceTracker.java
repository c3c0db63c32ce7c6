package com.evrovia.assistant.tracking.tracker;

import com.evrovia.assistant.settings.UserSettings;

public class DistanceTracker extends TrackerBase {
	boolean running;
	float rate;

	float distance = 0.0f;

	private DistanceSink sink;

	public DistanceTracker(DistanceSink sink, UserSettings sensor) {
		super(sensor);
		this.sink = sink;
		loadSettings();
	}

	public void setDistance(float v) {
		distance = v;
		publish();
	}

	@Override
	public void sample() {
		// metric: step length in cm, distance in km; imperial: inches and miles
		if (running) {
			distance += (float) (rate / 100000.0);
		} else {
			distance += (float) (rate / 63360.0);
		}

		publish();
	}

	public void loadSettings() {
		running = sensor.isMetricUnits();
		rate = sensor.getStepLength();

		publish();
	}

	public void publish() {
		sink.onDistance((float) distance);
	}
}
