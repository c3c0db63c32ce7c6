package com.evrovia.assistant.model;

import com.evrovia.assistant.util.TimeUtil;

public class Article {
    private String title;
    private double score;
    private String summary; // 文章摘要
    private long timestamp; // 时间戳
    private String dateText;

    public String getDateText(){
        return dateText;
    }

    public double getScore(){
        return score;
    }

    public void setScore(double d){
        score = d;
    }

    /**
     * dateText is derived here with TimeUtil.formatTime, so it stays null until a timestamp is
     * set. Set the time only through this method.
     */
    public void setTimestamp(long l){
        timestamp = l;
        dateText = TimeUtil.formatTime(timestamp);
    }

    public void setSummary(String s){
        summary = s;
    }

    public long getTimestamp(){
        return timestamp;
    }

    public void setTitle(String s){
        title = s;
    }

    public String getSummary(){
        return summary;
    }

    public String getTitle(){
        return title;
    }
}
