/*
 * Session record stamped with the current time and its formatted texts when built. It holds a
 * count, a level, a pedometer step count and heat value, and two lists. getHistory and getItems
 * return the lists themselves, so changes made by callers alter the session's contents.
 */
package com.evrovia.assistant.model;

import com.evrovia.assistant.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private Integer count = 0;
    private ArrayList history = new ArrayList();
    private long timestamp;
    private String flag = "false";
    private Integer level = 0;
    private Integer pedometerStep = 0;
    /**
     * Public, so any caller can replace the list directly, null included, and getItems will then
     * return that.
     */
    public List items = new ArrayList();
    private double pedometerHeat = 0.0;
    private String timeText;
    private String dateText;

    public Session() {
        setTimestamp(System.currentTimeMillis());
    }

    public ArrayList getHistory(){
        return history;
    }

    /**
     * Both texts are recomputed from the same value, keeping them in step with timestamp.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        timeText = TimeUtil.formatTime(timestamp);
        dateText = TimeUtil.formatDate(timestamp);
    }

    /**
     * A null count is stored as given; unboxing the result of getPedometerStep then throws.
     */
    public void setPedometerStep(Integer pedometerStep){
        this.pedometerStep = pedometerStep;
    }

    public Integer getPedometerStep(){
        return pedometerStep;
    }

    public double getPedometerHeat(){
        return pedometerHeat;
    }

    public String getFlag(){
        return flag;
    }

    public List getItems(){
        return items;
    }

    public String getTimeText(){
        return timeText;
    }

    public Integer getCount(){
        return count;
    }

    public long getTimestamp(){
        return timestamp;
    }
}
