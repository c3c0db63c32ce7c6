/*
 * Exercises the DataAccess singleton on the shared SQLite store: favourite paging and re-dating,
 * the per-number share counter, the sport and drink saves made by the SyncStarter threads, and
 * person and sport records. Results are read back through DataAccess itself or through raw queries
 * on DatabaseHelper's readable database. The sync test polls with waitFor because those saves
 * happen on other threads, and it resets the DataHolder singleton afterwards so no sport data it
 * changed reaches later tests.
 */
package com.evrovia.assistant.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.evrovia.assistant.AppTestBase;
import com.evrovia.assistant.global.DataHolder;
import com.evrovia.assistant.model.Article;
import com.evrovia.assistant.model.Exercise;
import com.evrovia.assistant.model.Lesson;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.model.Session;
import com.evrovia.assistant.util.SyncStarter;
import com.evrovia.assistant.util.TimeUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The local store as the app's callers use it: DataAccess.getInstance() made by ApplicationGlobalInfo. */
public class DataAccessTest extends AppTestBase {

	@Test
	public void favouritesPageNewestFirstAndFavouringAgainMovesToTop() {
		DataAccess db = DataAccess.getInstance();
		// Removes every favourite first, because the store is shared across tests and the page
		// checks below count exact rows.
		db.deleteFavorites(fids(db.getAllFavorites()));
		for (int i = 0; i < 12; i++) {
			Profile fav = new Profile();
			fav.setFid("f" + i);
			// Seconds 00 to 11 make each date_time unique and sortable as text, so newest-first
			// order runs from f11 down to f0.
			fav.setDateTime(String.format("2024-01-01 10:00:%02d", i));
			db.saveFavorite(fav);
		}
		// Page size 10 at offset 0 gives f11 through f2 of the twelve rows; offset 10 leaves f1
		// and f0; offset 20 is past the end and yields an empty list.
		List<String> first = fids(db.getFavorites(10, 0));
		assertEquals(10, first.size());
		assertEquals("f11", first.get(0));
		assertEquals("f2", first.get(9));
		assertEquals(List.of("f1", "f0"), fids(db.getFavorites(10, 10)));
		assertTrue(db.getFavorites(10, 20).isEmpty());

		// an article favoured again only gets a new date (ClassInfoDetailAct.addToFavorites)
		assertTrue(db.hasFavorite("f0"));
		// The current time sorts after every seeded date_time, so f0 moves to the head of the
		// first page.
		db.updateFavoriteDate("f0", TimeUtil.getCurrentTime());
		assertEquals("f0", fids(db.getFavorites(10, 0)).get(0));
		// Deleting the head f0 together with f11 leaves f10 as the newest favourite.
		db.deleteFavorites(List.of("f0", "f11"));
		assertFalse(db.hasFavorite("f0"));
		assertEquals("f10", fids(db.getFavorites(10, 0)).get(0));
	}

	@Test
	public void shareRecordCountsSharesUntilReset() {
		DataAccess db = DataAccess.getInstance();
		// The last four digits of nanoTime vary between runs, so counts left by earlier runs
		// rarely reach this number.
		String dial = "1390000" + System.nanoTime() % 10000;
		db.updateShareRecord(dial, false);
		db.updateShareRecord(dial, false);
		assertEquals(2, db.getShareCount(dial));
		// true resets the count to zero, and a later false starts counting again from one.
		db.updateShareRecord(dial, true);
		assertEquals(0, db.getShareCount(dial));
		db.updateShareRecord(dial, false);
		assertEquals(1, db.getShareCount(dial));
		// Resetting a number that was never recorded also leaves its count at zero.
		db.updateShareRecord(dial + "1", true);
		assertEquals(0, db.getShareCount(dial + "1"));
	}

	@Test
	public void syncsSaveTheDaysSportAndDrinkRecord() throws Exception {
		// GregorianCalendar months start at 0, so month 1 is the second month.
		long noon = new GregorianCalendar(2001, 1, 3, 12, 0).getTimeInMillis();
		// day is the date_time key the sync threads save under; formatTime gives one key for the
		// whole day (see UtilRulesTest).
		String day = TimeUtil.formatTime(noon);
		try {
			Session sport = DataHolder.getInstance().getSportInfo();
			sport.setTimestamp(noon);
			sport.setPedometerStep(1234);
			sport.items.add(new Exercise());
			Article point = new Article();
			point.setXPoint("2");
			// 120000 ms puts the history point two minutes after noon, still on the same day.
			point.setTimestamp(noon + 120000);
			sport.getHistory().add(point);
			DataHolder.getInstance().getDrinkInfo().setTimestamp(noon);

			// both threads at once: neither may lose its save to the other's close
			SyncStarter.startSportSync();
			SyncStarter.startDrinkSync();
			// Both rows must appear; each sync writes on its own thread, so the test polls until
			// they do.
			waitFor(() -> "2".equals(query("select xPoint from SportCurve where date_time = ?", day))
					&& String.valueOf(noon).equals(query("select long_time from DrinkManager where date_time = ?", day)));
			// Changing the point and syncing again checks that the day's sport row is overwritten
			// rather than added.
			point.setXPoint("4");
			SyncStarter.startSportSync();
			waitFor(() -> "4".equals(query("select xPoint from SportCurve where date_time = ?", day)));
			// the second save replaces the day's items instead of adding to them
			assertEquals("1", query("select count(*) from SportType where date_time = ?", day));
			assertEquals("1234", query("select pedometerStep from SportManager where date_time = ?", day));
		} finally {
			// Runs even when an assertion fails, so the Session changed here does not leak into
			// other tests.
			DataHolder.getInstance().reset();
		}
	}

	@Test
	public void personKeepsItsFractionalWeightAndAFailedSportSaveFreesTheDatabase() {
		DataAccess db = DataAccess.getInstance();
		Lesson person = new Lesson();
		person.setEmail("13900000000");
		// Delta 0 demands that 70.5 reads back exactly.
		person.setWeight(70.5);
		db.savePersonInfo(person);
		assertEquals(70.5, db.getPersonInfo().getWeight(), 0);

		Session sport = new Session();
		// A null items list makes the sport save fail; the favourite saved afterwards must still
		// be stored.
		sport.items = null;
		db.saveSportRecord(sport);
		Profile fav = new Profile();
		fav.setFid("after");
		db.saveFavorite(fav);
		assertTrue(db.hasFavorite("after"));
	}

	/**
	 * Keeps the store's order, so callers can assert on the order as well as on the content.
	 */
	private static List<String> fids(List favorites) {
		List<String> fids = new ArrayList<String>();
		for (Object fav : favorites)
			fids.add(((Profile) fav).getFid());
		return fids;
	}

	/** First column of the first row, or null; leaves the shared database open for the sync threads. */
	private static String query(String sql, String arg) {
		// try-with-resources closes only the cursor and leaves the database open. A
		// RuntimeException while the sync threads are still writing returns null, so waitFor keeps
		// polling instead of failing.
		try (Cursor c = DatabaseHelper.getInstance(app()).getReadableDatabase().rawQuery(sql, new String[]{arg})) {
			return c.moveToFirst() ? c.getString(0) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
