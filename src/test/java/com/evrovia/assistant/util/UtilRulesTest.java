/*
 * Plain unit checks with no Android setup: TimeUtil's day key and timestamp text,
 * ConnectionChecker's phone rule, SignUtils' digest and ExerciseUtil's energy rate.
 */
package com.evrovia.assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.GregorianCalendar;

/** The util rules that the stores and requests rest on. */
public class UtilRulesTest {

	@Test
	public void dayKeyIsOneForTheWholeDayAndCurrentTimeSortsAsText() {
		// Months start at 0, so month 2 is the third month; one second after midnight and one
		// second before the next midnight must give the same key.
		long morning = new GregorianCalendar(2024, 2, 5, 0, 0, 1).getTimeInMillis();
		long night = new GregorianCalendar(2024, 2, 5, 23, 59, 59).getTimeInMillis();
		assertEquals(TimeUtil.formatTime(morning), TimeUtil.formatTime(night));
		// One second past 23:59:59 falls on the next day, so the key changes.
		assertNotEquals(TimeUtil.formatTime(night), TimeUtil.formatTime(night + 1000));
		String now = TimeUtil.getCurrentTime();
		assertTrue(now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// Fixed-width digits make text order equal time order, so the current time sorts after the
		// fixed moment.
		assertTrue(now.compareTo("2024-03-05 23:59:59") > 0);
	}

	@Test
	public void phoneCheckWantsElevenDigitsFromOne() {
		assertTrue(ConnectionChecker.isValidPhone("13800138000"));
		assertFalse(ConnectionChecker.isValidPhone("1380013800"));
		assertFalse(ConnectionChecker.isValidPhone("23800138000"));
		assertFalse(ConnectionChecker.isValidPhone("1380013800a"));
		assertFalse(ConnectionChecker.isValidPhone(null));
	}

	@Test
	public void digestIsLowerCaseMd5Hex() throws Exception {
		// The MD5 of abc, written as lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.digest("abc"));
	}

	@Test
	public void exerciseEnergyIsMetTimesWeightTimesHours() {
		assertEquals(200, ExerciseUtil.computeRate(4.0, 60), 1e-9);
		// A zero second argument gives a zero rate.
		assertEquals(0, ExerciseUtil.computeRate(4.0, 0), 1e-9);
	}
}
