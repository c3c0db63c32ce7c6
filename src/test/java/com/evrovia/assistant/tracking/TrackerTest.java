/*
 * Checks the pedometer trackers with settings written to a SharedPreferences file and read through
 * UserSettings. StepCounter, DistanceTracker and EnergyTracker take one tick per step and report a
 * running total to their listeners. SessionTracker turns the ticks into a curve of Article points,
 * continuing from restored records, and reports it asynchronously. Tests that depend on the time
 * of day fix the local clock by replacing the default time zone, which is restored after each
 * test.
 */
package com.evrovia.assistant.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.model.Article;
import com.evrovia.assistant.settings.UserSettings;
import com.evrovia.assistant.tracking.tracker.DistanceTracker;
import com.evrovia.assistant.tracking.tracker.EnergyTracker;
import com.evrovia.assistant.tracking.tracker.SessionTracker;
import com.evrovia.assistant.tracking.tracker.StepCounter;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The pedometer trackers as a host would use them: settings from SharedPreferences, one tick() per step. */
public class TrackerTest extends AppTestBase {

	/**
	 * Captured when the test instance is made, before localTime replaces the default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void metricRunningSumsStepsDistanceAndEnergy() {
		UserSettings settings = settings("metric", "80", "60", "running");
		float[] got = new float[3];
		StepCounter steps = new StepCounter(settings);
		steps.addListener(c -> got[0] = c);
		DistanceTracker distance = new DistanceTracker(d -> got[1] = d, settings);
		EnergyTracker energy = new EnergyTracker(e -> got[2] = e, settings);
		for (int i = 0; i < 5; i++) {
			steps.tick();
			distance.tick();
			energy.tick();
		}
		assertEquals(5, got[0], 0);
		// Five 80 cm steps: 5 * 80 / 100000 = 0.004 km.
		assertEquals(5 * 80 / 100000.0, got[1], 1e-7);
		// Running uses 1.02784823 per kg per km: 1.02784823 * 60 kg * 0.004 km is about 0.2467.
		assertEquals(5 * 1.02784823 * 60 * 80 / 100000, got[2], 1e-6);
	}

	@Test
	public void imperialUnitsSumMilesAndEnergyAndWalkingBurnsLess() {
		float[] got = new float[2];
		// 30 inch steps of a 130 lb runner: the same energy per mile and pound as per km and kg
		DistanceTracker distance = new DistanceTracker(d -> got[0] = d, settings("imperial", "30", "130", "running"));
		EnergyTracker energy = new EnergyTracker(e -> got[1] = e, settings("imperial", "30", "130", "running"));
		distance.tick();
		energy.tick();
		// One 30-inch step in miles: 30 / 63360 inches per mile, about 0.000473.
		assertEquals(30 / 63360.0, got[0], 1e-9);
		// 130 lb is about 58.97 kg and 30 in is 0.000762 km, so one step burns about 0.0462, the
		// same as the metric formula gives.
		assertEquals(1.02784823 * 130 * 0.45359237 * 30 * 0.0254 / 1000, got[1], 1e-7);
		float imperial = got[1];
		// Rewrites the shared prefs file; loadSettings() makes the existing EnergyTracker read the
		// new values, and its total carries on from the imperial one.
		settings("metric", "80", "60", "walking");
		energy.loadSettings();
		energy.tick();
		energy.tick();
		// Walking uses 0.708, so each 80 cm step at 60 kg adds 0.708 * 60 * 0.0008, about 0.034.
		assertEquals(imperial + 2 * 0.708 * 60 * 80 / 100000, got[1], 1e-6);
	}

	@Test
	public void curvePointHoldsTheStepsOfItsIntervalAndContinuesRestoredX() throws Exception {
		// At noon, points one hour and five minutes back still fall on the same local day.
		localTime(12, 0);
		long now = System.currentTimeMillis();
		ArrayList[] curve = new ArrayList[1];
		SessionTracker tracker = new SessionTracker(settings("metric", "80", "60", "running"));
		tracker.addListener(r -> curve[0] = r);
		tracker.setRecords(points(now - 3600000, "0", now - 300000, "10"));
		for (int i = 0; i < 7; i++)
			tracker.tick();
		// The curve arrives on another thread, so waitFor polls for it.
		waitFor(() -> curve[0] != null);
		// The two restored points plus the new one, which holds the 7 steps ticked.
		assertEquals(3, curve[0].size());
		// x goes up by 2 per interval: 2 intervals since the restored point, then this one
		assertPoint("16", 7, curve[0].get(2));

		curve[0] = null;
		// A poll right after a single further tick must not publish a curve.
		tracker.tick();
		tracker.poll();
		assertNull(curve[0]);
	}

	@Test
	public void curveStartsAfreshOnlyWhenTheDayChanges() throws Exception {
		// At 00:30 local, a point 20 minutes back is today and one 40 minutes back is yesterday.
		localTime(0, 30);
		long now = System.currentTimeMillis();
		ArrayList[] curves = new ArrayList[2];
		SessionTracker today = new SessionTracker(settings("metric", "80", "60", "running"));
		today.addListener(r -> curves[0] = r);
		// First point 20 minutes ago, on the same day, so this curve continues from x 8 and
		// reaches x 12.
		today.setRecords(points(now - 1200000, "0", now - 180000, "8"));
		SessionTracker sinceYesterday = new SessionTracker(settings("metric", "80", "60", "running"));
		sinceYesterday.addListener(r -> curves[1] = r);
		// First point 40 minutes ago, before midnight, so this curve restarts with a single point
		// at x 0 with no steps.
		sinceYesterday.setRecords(points(now - 2400000, "0", now - 180000, "18"));
		for (int i = 0; i < 4; i++) {
			today.tick();
			sinceYesterday.tick();
		}
		waitFor(() -> curves[0] != null && curves[1] != null);
		assertEquals(3, curves[0].size());
		assertPoint("12", 4, curves[0].get(2));
		assertEquals(1, curves[1].size());
		assertPoint("0", 0, curves[1].get(0));
	}

	private static UserSettings settings(String units, String stepLength, String weight, String exercise) {
		// Every call writes the same prefs file and overwrites the previous settings; commit()
		// stores them before UserSettings reads them.
		SharedPreferences prefs = app().getSharedPreferences("tracker", Context.MODE_PRIVATE);
		prefs.edit().putString("units", units).putString("step_length", stepLength)
				.putString("body_weight", weight).putString("exercise_type", exercise).commit();
		return new UserSettings(prefs);
	}

	/** Makes the local clock read hour:minute now, whatever the machine's time. */
	private static void localTime(int hour, int minute) {
		// Shift from UTC's time of day to the wanted one; for 12:00 wanted while UTC reads 09:00,
		// it is +3 h.
		long offset = (hour * 60 + minute) * 60000L - System.currentTimeMillis() % 86400000;
		// Wraps the shift into -12 h to +12 h; for 00:30 wanted at UTC 23:00, the raw -22.5 h
		// becomes +1.5 h.
		offset = (offset + 86400000 + 43200000) % 86400000 - 43200000;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
	}

	/**
	 * Two Article points, oldest first, in the form setRecords takes as restored history.
	 */
	private static ArrayList points(long firstTime, String firstX, long lastTime, String lastX) {
		ArrayList points = new ArrayList();
		for (Object[] p : new Object[][]{{firstTime, firstX}, {lastTime, lastX}}) {
			Article point = new Article();
			point.setTimestamp((Long) p[0]);
			point.setXPoint((String) p[1]);
			points.add(point);
		}
		return points;
	}

	private static void assertPoint(String x, int steps, Object point) {
		assertEquals(x, ((Article) point).getXPoint());
		// The y value holds the steps of the point's interval.
		assertEquals(steps, ((Article) point).getYPoint(), 0);
	}
}
