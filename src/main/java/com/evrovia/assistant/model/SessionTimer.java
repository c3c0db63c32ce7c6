/*
 * Tracks focus and break seconds accumulated over a session, plus integer type and state codes.
 * The constructor zeroes both totals and stamps the current time.
 */
package com.evrovia.assistant.model;

import com.evrovia.assistant.util.TimeUtil;

public class SessionTimer {
    private long timestamp;
    private double focusSeconds;  // 专注时间（秒）
    private double breakSeconds;  // 休息时间（秒）
    private String timeText;
    private int type;
    private int state;

    public SessionTimer() {
        this.focusSeconds = 0.0;
        this.breakSeconds = 0.0;
        setTimestamp(System.currentTimeMillis());
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
        this.timeText = TimeUtil.formatTime(time);
    }

    /**
     * 增加专注时间
     * @param seconds 要增加的秒数
     */
    public void addFocusSeconds(int seconds) {
        this.focusSeconds += seconds;
    }

    /**
     * 增加休息时间
     * @param seconds 要增加的秒数
     */
    public void addBreakSeconds(int seconds) {
        this.breakSeconds += seconds;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }
}
