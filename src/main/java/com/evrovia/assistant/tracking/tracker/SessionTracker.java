/*
 * Builds a day's chart of Article records from a step count that sample increments. Each poll
 * either starts the series with a zero record, adds a record every two minutes, or resets
 * everything when a new day begins. The y value of each added record is the steps taken since the
 * previous one. start and scheduleNext post message 1 to the handler, at once or after tickDelay.
 * setRecords restores a saved series, and notifyListeners sends restored records followed by this
 * session's records.
 */
package com.evrovia.assistant.tracking.tracker;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.format.DateUtils;

import com.evrovia.assistant.settings.UserSettings;
import com.evrovia.assistant.global.DataHolder;
import com.evrovia.assistant.model.Article;
import com.evrovia.assistant.util.TimeUtil;

import java.util.ArrayList;

public class SessionTracker extends TrackerBase {
	private long startTime;
    private long lastTime;
    private long now;
    private long tickDelay;
    private long recordInterval;
    private int countAtRecord;
    private int totalScore;
    private int score;
    private int count;
    private boolean running;
    private Handler handler;
    private ArrayList listeners;
    private ArrayList records;
    private ArrayList initialRecords;

	public SessionTracker(UserSettings settings) {
        super(settings);
        count = 0;
        listeners = new ArrayList();
		lastTime = 0;
        // Two minutes between records, in milliseconds; tickDelay uses the same value.
        recordInterval = 120000;
        tickDelay = 120000;
		countAtRecord = 0;
        totalScore = 0;
        running = true;
        records = new ArrayList();
        initialRecords = new ArrayList();
        score = 0;
        initHandler();
        start();
    }
    @SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new SessionHandler(this);
	}
	
	private void start()
    {
        if (running)
        {
        	handler.sendEmptyMessage(1);
        }
    }

	/**
	 * Queues message 1 after tickDelay, only while running is true.
	 */
	final void scheduleNext()
    {
        if (running)
        {
        	handler.sendEmptyMessageDelayed(1,tickDelay);
        }
    }
    
    private void addInitialRecord()
    {
        lastTime = now;
        startTime = now;
        countAtRecord = count;
        
        final Article record = new Article();
        record.setXPoint("0");
        record.setYPoint(0);
        record.setTime(formatTime(startTime));
        record.setTimestamp(startTime);
        
        records.add(record);
    }

	public String formatTime(long timestamp) {
    	return TimeUtil.format(timestamp, "HH:mm");
	}

	public void addListener(RecordListener recordListener) {
		listeners.add(recordListener);
	}
	
	/**
	 * Expects a non-empty list whose last x value is an integer string; the count comes from the
	 * shared sport info. The score catches up by 2 for each full interval missed: a last x of "10"
	 * with 5 minutes elapsed gives 10 + 2 × 2 = 14.
	 */
	public void setRecords(ArrayList articles) {
		this.initialRecords = articles;
		startTime = ((Article) articles.get(0)).getTimestamp();
		lastTime = ((Article) articles.get(articles.size()-1)).getTimestamp();
		countAtRecord = DataHolder.getInstance().getSportInfo().getCount();
		count = countAtRecord;
		long timeDistance = System.currentTimeMillis()-lastTime;
		score = (int) (Integer.valueOf(((Article) articles.get(articles.size()-1)).getXPoint())+2*(timeDistance/recordInterval));
	}

	@Override
	public void sample() {
		count++;
	}

	public void refresh() {
		notifyListeners();
	}
	public void notifyListeners(){
		// A fresh list is built on each call, so listeners never hold the tracker's own lists,
		// though the Article objects are shared.
		ArrayList records = new ArrayList();
		for (Article record : (ArrayList<Article>) initialRecords) {
			records.add(record);
		}
		for (Article record : (ArrayList <Article>) this.records) {
			records.add(record);
		}
		for (RecordListener listener : (ArrayList <RecordListener>) listeners) {
			listener.onRecords(records);
		}
	}
	public void poll() {
		now = System.currentTimeMillis();
		// lastTime stays zero until a first record exists or setRecords restores one.
		if(lastTime>0){
			// start a new day once 24 hours have passed or the day rolls over
			if(now - startTime>=DateUtils.DAY_IN_MILLIS || !TimeUtil.formatTime(now).equals(TimeUtil.formatTime(startTime))){
				this.records.clear();
				this.initialRecords = new ArrayList();
				score = 0;
				count = 0;
				this.addInitialRecord();
				notifyListeners();
				return;
			}
			long timeDistance = now-lastTime;
			System.out.println("时间差:"+timeDistance/1000);
			// With count 350 and countAtRecord 200 after two minutes, the record gets y 150 and
			// the score rises by 2, from 4 to 6.
			if(timeDistance>=recordInterval){
				score += 2;
				int scoreChange = count-countAtRecord;
				totalScore += scoreChange;
				final Article record = new Article();
		        record.setXPoint(score+"");
		        record.setTime(formatTime(now));
		        record.setTimestamp(now);
		        record.setYPoint(scoreChange);
		        records.add(record);
		        lastTime = now;
		        countAtRecord = count;
		        notifyListeners();
			}
		}else{
			// First poll: the series starts with a zero record at the current time.
			this.records.clear();
			score = 0;
			this.addInitialRecord();
			notifyListeners();
		}
	}
}
