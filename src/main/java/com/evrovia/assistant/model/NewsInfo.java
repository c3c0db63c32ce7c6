/*
 * Turns a news JSON reply into a status, a news count, a list of headlines and a list of content
 * items, each item parsed by ClassInfo. parseJson appends to the lists rather than replacing them,
 * so parsing twice into one object accumulates items. toString prints the status, the count and
 * each content item.
 */
package com.evrovia.assistant.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsInfo{
    private String returnNum;
    private String keyword;
    private String category;
    private ArrayList contents = new ArrayList();
    private String status;
    private ArrayList headlines = new ArrayList();

    public ArrayList getHeadlines(){
        return headlines;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public void setContents(ArrayList contents){
        this.contents = contents;
    }

    public String getReturnNum(){
        return returnNum;
    }

    public void setCategory(String category){
        this.category = category;
    }

    public String getStatus(){
        return status;
    }

    public void parseJson(String json)
        throws JSONException
    {
        JSONObject jsonobject = new JSONObject(json);
        Log.d("info", json);
        // Optional keys are read only when present and non-null; otherwise the field keeps its
        // earlier value.
        if(!jsonobject.isNull("status"))
            status = jsonobject.getString("status");
        if(!jsonobject.isNull("num_news"))
            returnNum = jsonobject.getString("num_news");
        if(!jsonobject.isNull("headline"))
        {
            ClassInfo headline = new ClassInfo();
            headline.fromJson(jsonobject.getJSONObject("headline"));
            headlines.add(headline);
        }
        // "content" is required: getJSONArray throws JSONException if the key is missing or is not
        // an array, after status, count and headline have already been set.
        JSONArray jsonarray = jsonobject.getJSONArray("content");
        int i = 0;
        while(i < jsonarray.length()) 
        {
            ClassInfo item = new ClassInfo();
            // Each element's string form, or "" if absent, is stored as raw text before fromJson
            // fills the rest. A non-object element makes getJSONObject throw, leaving earlier
            // items already added.
            item.setRawText(jsonarray.optString(i, ""));
            item.fromJson(jsonarray.getJSONObject(i));
            contents.add(item);
            i++;
        }
    }

    public ArrayList getContents(){
        return contents;
    }

    @Override
    public String toString(){
        StringBuffer stringbuffer = new StringBuffer();
        // Headlines are not included in this text.
        stringbuffer.append("\ninfo:{").append("status:").append(status).append("\nreturnNum:").append(returnNum);
        for(int i = 0; i < contents.size(); i++)
            stringbuffer.append(((ClassInfo)contents.get(i)).toString());

        stringbuffer.append("\n}");
        return stringbuffer.toString();
    }
}
