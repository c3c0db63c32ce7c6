/*
 * Counts samples and pushes the count to every registered CountSink, in registration order, after
 * each change.
 */
package com.evrovia.assistant.tracking.tracker;

import com.evrovia.assistant.settings.UserSettings;

import java.util.ArrayList;

public class StepCounter extends TrackerBase {
    private int count;
	private ArrayList listeners;
	
	public StepCounter(UserSettings settings) {
		super(settings);
		count = 0;
		listeners = new ArrayList();
		// No listener is registered yet, so this publish reaches nobody.
		publish();
	}
    public void setCount(int v)
    {
    	count = v;
        publish();
    }
    public void addListener(CountSink listener)
    {
    	listeners.add(listener);
    }
    
    @Override
    public void sample()
    {
        count++;
        publish();
    }
    
    public void refresh() {
        publish();
    }
    
    public void publish() {
    	for (CountSink listener : (ArrayList<CountSink>)listeners) {
    		listener.onCount(count);
		}
    }

}
