/*
 * Base for trackers: tick simply runs sample, and subclasses decide what one sample adds, reading
 * preferences from the shared settings.
 */
package com.evrovia.assistant.tracking.tracker;

import com.evrovia.assistant.settings.UserSettings;
import com.evrovia.assistant.tracking.Tickable;

public abstract class TrackerBase implements Tickable {

	public UserSettings settings;
	
	public TrackerBase(UserSettings settings) {
		this.settings = settings;
	}
	
	
    @Override
    public void tick() 
    {
        sample();
    }
    public abstract void sample();
}
