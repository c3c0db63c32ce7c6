/*
 * Receives updated count, energy, distance and record list values as they change.
 */
package com.evrovia.assistant.tracking;

import java.util.ArrayList;

public interface ValueListener {
	void onCount(int c);
	void onEnergy(float e);
	void onDistance(float d);
	void onRecords(ArrayList records);
}
