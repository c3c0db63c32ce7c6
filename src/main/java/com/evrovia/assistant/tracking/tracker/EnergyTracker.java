/*
 * Accumulates an energy total per sample as factor × body weight × step length ÷ unit divisor. The
 * factor depends on the running or walking setting, and the divisor on metric or imperial units.
 * The total is published to the sink as a float after each change.
 */
package com.evrovia.assistant.tracking.tracker;

import com.evrovia.assistant.settings.UserSettings;

public class EnergyTracker extends TrackerBase {
	boolean isMetric;
	
	boolean isRunning;
	
	float stepLength;
	float weight;
	
    private double total = 0;
    
    private static double METRIC_RUNNING_FACTOR = 1.02784823;
    private static double METRIC_WALKING_FACTOR = 0.708;
    // the same factors for pounds and miles: times 0.45359237 kg/lb and 1.609344 km/mi
    private static double IMPERIAL_RUNNING_FACTOR = 0.75031498;
    private static double IMPERIAL_WALKING_FACTOR = 0.5168302;
      
        
    private EnergySink sink;

    public EnergyTracker(EnergySink sink,UserSettings settings)
    {
        super(settings);
        this.sink = sink;
        // The sink must be set before this call, since loadSettings publishes at once.
        loadSettings();
    }
        
    /**
     * Replaces the total and publishes it; later samples add on top of this value.
     */
    public void setTotal(float v)
    {
    	total = v;
        publish();
    }
    
    @Override
    public void sample()
    {
        if (isMetric)
        {
            // Metric walking with 70 kg and 70 cm adds 0.708 × 70 × 70 / 100000 = 0.034692 per
            // sample.
            total += (isRunning
                ? METRIC_RUNNING_FACTOR
                : METRIC_WALKING_FACTOR)
                * weight
                * stepLength / 100000.0;
        }
        else
        {
            total += (isRunning
                ? IMPERIAL_RUNNING_FACTOR
                : IMPERIAL_WALKING_FACTOR)
                * weight
                * stepLength / 63360.0;
        }

        publish();
    }
        
    public void loadSettings()
    {
        isMetric = settings.isMetricUnits();
        isRunning = settings.isRunningExercise();
        stepLength = settings.getStepLength();
        weight = settings.getBodyWeight();
        publish();
    }
        
    public void publish()
    {
        sink.onValue((float)total);
    }
}
