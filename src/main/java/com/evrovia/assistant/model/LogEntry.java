/*
 * Log entry stamped with the current time when it is built. setTimestamp refreshes timeText and
 * dateText from the same value, and flag starts as the string "false".
 */
package com.evrovia.assistant.model;

import com.evrovia.assistant.util.TimeUtil;

public class LogEntry {
    private long timestamp;
    private String flag = "false";
    private String timeText;
    private String dateText;

    public LogEntry() {
        setTimestamp(System.currentTimeMillis());
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        timeText = TimeUtil.formatTime(timestamp);
        dateText = TimeUtil.formatDate(timestamp);
    }
}
