package com.evrovia.assistant.tracking.tracker;

import com.evrovia.assistant.settings.UserSettings;

public class EnergyTracker extends TrackerBase {
	boolean running;
	
	boolean active;
	
	float rate;
	float weight;
	
    private double total = 0;
    
    private static double FACTOR_ACTIVE = 1.02784823;
    private static double FACTOR_PASSIVE = 0.708;
    // the same factors for pounds and miles: times 0.45359237 kg/lb and 1.609344 km/mi
    private static double IMPERIAL_FACTOR_ACTIVE = 0.75031498;
    private static double IMPERIAL_FACTOR_PASSIVE = 0.5168302;
      
        
    private EnergySink sink;

    public EnergyTracker(EnergySink sink,UserSettings sensor)
    {
        super(sensor);
        this.sink = sink;
        loadSettings();
    }
        
    public void setTotal(float v)
    {
    	total = v;
        publish();
    }
    
    @Override
    public void sample()
    {
        if (running)
        {
            total += (active
                ? FACTOR_ACTIVE
                : FACTOR_PASSIVE)
                * weight
                * rate / 100000.0;
        }
        else
        {
            total += (active
                ? IMPERIAL_FACTOR_ACTIVE
                : IMPERIAL_FACTOR_PASSIVE)
                * weight
                * rate / 63360.0;
        }

        publish();
    }
        
    public void loadSettings()
    {
        running = sensor.isMetricUnits();
        active = sensor.isRunningExercise();
        rate = sensor.getStepLength();
        weight = sensor.getBodyWeight();
        publish();
    }
        
    public void publish()
    {
        sink.onValue((float)total);
    }
}
