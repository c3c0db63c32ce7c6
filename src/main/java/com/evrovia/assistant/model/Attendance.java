/*
 * Holds an attendance record stamped with the current time when it is built. A count of 0 and a
 * flag of the string "false" are set at that point.
 */
package com.evrovia.assistant.model;

import com.evrovia.assistant.util.TimeUtil;

public class Attendance {
    private Integer count = 0;
    private long timestamp;
    private String flag = "false";
    private int statusCode = 200;
    private int retryCount = 0;
    private String timeText;
    private String dateText;

    public Attendance() {
        setTimestamp(System.currentTimeMillis());
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Recomputes timeText and dateText from the same millisecond value on every call, so setting
     * timestamp any other way would leave them out of step.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        timeText = TimeUtil.formatTime(timestamp);
        dateText = TimeUtil.formatDate(timestamp);
    }

    public String getTimeText(){
        return timeText;
    }

    public long getTimestamp(){
        return timestamp;
    }

    public String getFlag(){
        return flag;
    }
}
