/*
 * Records a creation time with its formatted text; progress and total start at 0.0 and finished at
 * false. setTimestamp keeps timestamp and timeText in step.
 */
package com.evrovia.assistant.model;

import com.evrovia.assistant.util.TimeUtil;

public class Clock {
    private long timestamp;
    private double progress = 0.0d;
    private double total = 0.0d;
    private boolean finished = false;
    private String timeText;

    public Clock() {
        super();
        setTimestamp(System.currentTimeMillis());
    }

    public void setTimestamp(long time){
        timestamp = time;
        timeText = TimeUtil.formatTime(time);
    }
}
