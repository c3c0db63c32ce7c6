/*
 * Describes one exercise item with a duration in hours and minutes and an equivalent value. The
 * derived getters recompute duration, percent and rate from the current fields on every call and
 * store the result in the matching field. They never rely on an earlier cached value.
 */
package com.evrovia.assistant.model;

import com.evrovia.assistant.util.ExerciseUtil;

import java.util.ArrayList;
import java.util.List;

public class Exercise {
    private Integer exerciseId;//	运动项目ID
    private String name;//	运动项目名称
    private double equivalent;
    private Integer hours = 0;//	小时
    private Integer minutes = 0;//	分钟
    private String unit;
    private long updateTime;
    private int totalMinutes;
    private List segments = new ArrayList();
    private List notes = new ArrayList();
    private double maxEquivalent = 4.0;
    private double rate = 0.0;
    private Integer percent = 0;

    /**
     * Multiplies total minutes by equivalent/maxEquivalent, then by 100, and truncates toward
     * zero. For 1 h 30 min (90 minutes) with equivalent 2.0: 90 × 0.5 = 45, giving 4500. An
     * equivalent of 0 gives 0.
     */
    private Integer computePercent(){
        double d = getDurationMinutes().intValue() * (equivalent / maxEquivalent);
        return (int)(d * 100D);
    }

    /**
     * Passes equivalent and total minutes to ExerciseUtil.computeRate, then keeps the returned
     * value in rate as well as returning it.
     */
    public double calcRate(){
        rate = ExerciseUtil.computeRate(equivalent, getDurationMinutes().intValue());
        return rate;
    }

    public String getUnit(){
        return unit;
    }

    public long getUpdateTime(){
        return updateTime;
    }

    public int getTotalMinutes(){
        totalMinutes = getDurationMinutes().intValue();
        return totalMinutes;
    }

    public Integer getPercent(){
        percent = computePercent();
        return percent;
    }

    /**
     * hours × 60 + minutes, so 2 h 15 min gives 135. Unboxing throws NullPointerException if
     * either field is null.
     */
    public Integer getDurationMinutes(){
        return hours * 60 + minutes;
    }

    public Integer getHours(){
        return hours;
    }

    public Integer getMinutes(){
        return minutes;
    }

    public Integer getExerciseId(){
        return exerciseId;
    }

    public String getName(){
        return name;
    }

    public double getEquivalent(){
        return equivalent;
    }

    @Override
    public String toString(){
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("id:").append(exerciseId).append("\n").append("name:").append(name).append("\n").append("equivalent:").append(equivalent);
        return stringbuffer.toString();
    }
}
