/*
 * Gives typed reads over a SharedPreferences object passed in, where every setting is stored as a
 * string.
 */
package com.evrovia.assistant.settings;

import android.content.SharedPreferences;

/**
 * 用户设置
 *
 */
public class UserSettings {

    public static int MODE_1 = 1;
    public static int MODE_2 = 2;
    public static int MODE_3 = 3;

    SharedPreferences preferences;

    public UserSettings(SharedPreferences preferences){
        this.preferences = preferences;
    }

    /**
     * Any stored value other than "metric" counts as non-metric.
     */
    public boolean isMetricUnits() {
        return preferences.getString("units", "metric").equals("metric");
    }

    public float getStepLength() {
        float step_length = 0;
        try{
            // The text is trimmed and then parsed: " 65.5 " gives 65.5, an unset key gives the
            // default 50, and unparseable text leaves 0.
            step_length = Float.valueOf(preferences.getString("step_length", "50").trim());
        }catch( NumberFormatException ignore){

        }

        return step_length;
    }

    public float getBodyWeight() {
        float body_weight = 0;
        try{
            body_weight = Float.valueOf(preferences.getString("body_weight","50").trim());
        }catch( NumberFormatException ignore){

        }

        return body_weight;
    }

    /**
     * Only the exact string "running" returns true, and an unset key defaults to it.
     */
    public boolean isRunningExercise() {
        return preferences.getString("exercise_type", "running").equals("running");
    }
}
