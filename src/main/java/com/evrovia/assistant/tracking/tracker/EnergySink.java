/*
 * Receives the running energy total each time EnergyTracker publishes it.
 */
package com.evrovia.assistant.tracking.tracker;

public interface EnergySink {
        
        void onValue(float value);
}
