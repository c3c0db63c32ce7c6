package com.evrovia.assistant.model;

import com.evrovia.assistant.util.TimeUtil;

public class Article {
    private String xPoint;
    private double yPoint;
    private String time;
    private long timestamp; // 时间戳
    private String dateText;

    public String getDateText(){
        return dateText;
    }

    public double getYPoint(){
        return yPoint;
    }

    public void setYPoint(double yPoint){
        this.yPoint = yPoint;
    }

    /**
     * dateText is derived here with TimeUtil.formatTime, so it stays null until a timestamp is
     * set. Set the timestamp only through this method.
     */
    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
        dateText = TimeUtil.formatTime(timestamp);
    }

    public void setTime(String time){
        this.time = time;
    }

    public long getTimestamp(){
        return timestamp;
    }

    public void setXPoint(String xPoint){
        this.xPoint = xPoint;
    }

    public String getTime(){
        return time;
    }

    public String getXPoint(){
        return xPoint;
    }
}
