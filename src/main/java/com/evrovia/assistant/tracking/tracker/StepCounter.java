package com.evrovia.assistant.tracking.tracker;

import com.evrovia.assistant.settings.UserSettings;

import java.util.ArrayList;

public class StepCounter extends TrackerBase {
    private int count;
	private ArrayList listeners;
	
	public StepCounter(UserSettings sensor) {
		super(sensor);
		count = 0;
		listeners = new ArrayList();
		publish();
	}
    public void setCount(int v)
    {
    	count = v;
        publish();
    }
    public void addListener(CountSink l)
    {
    	listeners.add(l);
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
    	for (CountSink l : (ArrayList<CountSink>)listeners) {
    		l.onCount(count);
		}
    }

}
