/*
 * Implements the storage contract over the tables DatabaseHelper creates, mapping model objects to
 * rows by explicit column lists on write and by column position on read. Reads build fresh model
 * objects from cursors, and writes use parameterized execSQL. The exceptions are favorites paging,
 * which concatenates LIMIT and OFFSET into the query, and updateUserInfo, which goes through
 * ContentValues. Errors raised by the statements are caught and surface only as null, false, a
 * default or partly filled object, or a plain return from void methods.
 */
package com.evrovia.assistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evrovia.assistant.model.Article;
import com.evrovia.assistant.model.Attendance;
import com.evrovia.assistant.model.Profile;
import com.evrovia.assistant.model.MessageCount;
import com.evrovia.assistant.model.ServiceType;
import com.evrovia.assistant.model.Banner;
import com.evrovia.assistant.model.Lesson;
import com.evrovia.assistant.model.Session;
import com.evrovia.assistant.model.Exercise;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite-backed DataAccess, and constructing it also makes it DataAccess.getInstance(). Every
 * method fetches the helper's database, runs its statements and closes it in finally; the
 * methods are synchronized so that one thread's close never cuts off another's statements.
 */
public class SqliteDataAccess extends DataAccess {

    /**
     * Shared helper, the same object for every SqliteDataAccess; getDatabase reopens its database
     * after each close.
     */
    private DatabaseHelper helper;

    /**
     * The context only matters if this is the first DatabaseHelper.getInstance call in the
     * process.
     */
    public SqliteDataAccess(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * The isOpen check makes repeated calls harmless, which matters because several methods call
     * this from try, catch and finally in turn.
     */
    private void closeDatabase(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Returns the last matching row, or null when none matches or an error occurs; loginname is
     * the primary key, so at most one row can match.
     */
    @Override
    public synchronized Banner getUserInfo(String loginName) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        Banner user = null;
        try {
            if (db.isOpen()) {
                // String.valueOf turns a null loginName into the text "null", which is then
                // matched literally.
                cursor = db.rawQuery("select * from MyDataManager where loginname = ?", new String[]{String.valueOf(loginName)});
                while (cursor.moveToNext()) {
                    user = new Banner();
                    // Positional read in MyDataManager order.
                    user.setLoginName(cursor.getString(0));
                    user.setNickname(cursor.getString(1));
                    user.setSex(cursor.getString(2));
                    user.setBirth(cursor.getString(3));
                }
                cursor.close();
            }
            closeDatabase(db);
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }
        return user;
    }

    /**
     * The page argument goes straight into OFFSET, so it counts rows to skip: pageSize 10 with
     * page 2 returns rows 3 through 12 of the newest-first list. No rows gives an empty list; an
     * error gives null.
     */
    @Override
    public synchronized List getFavorites(int pageSize, int page) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        Profile favorite = null;
        List favorites = new ArrayList();
        try {
            if (db.isOpen()) {
                // date_time is TEXT, so desc sorts by string order. Concatenation here only ever
                // inserts the digits of two ints.
                cursor = db.rawQuery("select * from FavManager order by date_time desc Limit " + String.valueOf(pageSize) + " Offset " + String.valueOf(page), null);
                while (cursor.moveToNext()) {
                    favorite = new Profile();
                    // Columns are read by position in FavManager order.
                    favorite.setFid(cursor.getString(0));
                    favorite.setDateTime(cursor.getString(1));
                    favorite.setContent(cursor.getString(2));
                    favorite.setTitle(cursor.getString(3));
                    favorite.setDegree(cursor.getInt(4));
                    favorite.setImageUrl(cursor.getString(5));
                    favorite.setHtmlLink(cursor.getString(6));
                    favorite.setSummary(cursor.getString(7));
                    favorite.setShareUrl(cursor.getString(8));
                    favorites.add(favorite);
                }
                cursor.close();
            }
            closeDatabase(db);
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }
        return favorites;
    }

    /**
     * date_time is the primary key, so OR REPLACE keeps one row per date text. Saving twice for
     * the same date overwrites count, timestamp and flag.
     */
    @Override
    public synchronized void saveDrinkRecord(Attendance drinkBean) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                db.execSQL("INSERT OR REPLACE INTO DrinkManager (date_time,number,long_time,submit) VALUES (?,?,?,?)", new Object[]{
                        drinkBean.getTimeText(), drinkBean.getCount(), String.valueOf(drinkBean.getTimestamp()), drinkBean.getFlag()});
            }
            closeDatabase(db);
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * A plain INSERT: an fid already present violates the primary key, the exception is printed
     * and the existing row is left unchanged. hasFavorite can tell beforehand whether the fid
     * exists.
     */
    @Override
    public synchronized void saveFavorite(Profile profile) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                db.execSQL("INSERT  INTO FavManager (fid,date_time,content,title,degree,imgurl,htmllink,summary,shareUrl) VALUES(?,?,?,?,?,?,?,?,?)", new Object[]{
                        profile.getFid(), profile.getDateTime(), profile.getContent(), profile.getTitle(), profile.getDegree(),
                        profile.getImageUrl(), profile.getHtmlLink(), profile.getSummary(), profile.getShareUrl()
                });
            }
            closeDatabase(db);
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Inserts only; a loginname already present fails on the primary key and keeps its old values,
     * while updateUserInfo changes existing rows.
     */
    @Override
    public synchronized void saveUserInfo(Banner user) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                db.execSQL("INSERT INTO MyDataManager (loginname,nickname,sex,birth) VALUES(?,?,?,?)", new Object[]{
                        user.getLoginName(), user.getNickname(), user.getSex(), user.getBirth()
                });
            }
            closeDatabase(db);
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Keeps PersonInfo to a single row. The delete and insert share one transaction, so a failed
     * insert also rolls back the delete and the previous profile survives.
     */
    @Override
    public synchronized void savePersonInfo(Lesson person) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                db.beginTransaction();
                db.execSQL("DELETE FROM PersonInfo");
                db.execSQL("INSERT OR REPLACE INTO PersonInfo (email,password,name,age,personId,sex,phone,department,information,weight,stature,bmi,tcmConstitution,icon) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                        person.getEmail(), person.getPassword(), person.getName(), person.getAge(), person.getPersonId(), person.getSex(), person.getPhone(),
                        person.getDepartment(), person.getInformation(), person.getWeight(), person.getStature(), person.getBmi(), person.getTcmConstitution(), person.getIcon()
                });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // Commits only if setTransactionSuccessful was reached; after an exception the DELETE
            // is undone here.
            db.endTransaction();
            closeDatabase(db);
        }
    }

    /**
     * Upserts the day's summary row keyed by date text, then rebuilds that day's SportType items
     * and SportCurve points. The old rows with the same date_time are deleted before the current
     * lists are inserted, so saving again mirrors the latest lists rather than appending.
     */
    @Override
    public synchronized void saveSportRecord(Session sportBean) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                // This upsert runs before beginTransaction, so it stays saved even when the later
                // item or curve writes are rolled back.
                db.execSQL("INSERT OR REPLACE INTO SportManager (date_time,step,long_time,submit,pedometerStep,pedometerHeat) VALUES (?,?,?,?,?,?)", new Object[]{
                        sportBean.getTimeText(), sportBean.getCount(), String.valueOf(sportBean.getTimestamp()),
                        sportBean.getFlag(), sportBean.getPedometerStep(), String.valueOf(sportBean.getPedometerHeat())
                });
                db.beginTransaction();
                List<Exercise> items = sportBean.getItems();
                db.execSQL("DELETE FROM SportType WHERE date_time =? ", new Object[]{sportBean.getTimeText()});
                for (Exercise info : items) {
                    // sportTypeId is omitted, so AUTOINCREMENT assigns a new key for every
                    // inserted item, and the step and heat columns take getPercent and calcRate.
                    db.execSQL("INSERT OR REPLACE INTO SportType (id,date_time,long_time,time_length,name,equivalent,hour,min,step,heat) VALUES (?,?,?,?,?,?,?,?,?,?)", new Object[]{
                            info.getExerciseId(), sportBean.getTimeText(), String.valueOf(info.getUpdateTime()),
                            info.getTotalMinutes(), info.getName(), String.valueOf(info.getEquivalent()), info.getHours(),
                            info.getMinutes(), info.getPercent(), String.valueOf(info.calcRate())
                    });
                }
                ArrayList<Article> history = sportBean.getHistory();
                db.execSQL("DELETE FROM SportCurve WHERE date_time =? ", new Object[]{sportBean.getTimeText()});
                for (Article pointBean : history) {
                    // longTime is SportCurve's primary key, so two points with the same timestamp
                    // collapse into one row, the later one replacing the earlier.
                    db.execSQL("INSERT OR REPLACE INTO SportCurve (date_time,xPoint,yPoint,time,longTime) VALUES (?,?,?,?,?)", new Object[]{
                            pointBean.getDateText(), pointBean.getXPoint(), String.valueOf(pointBean.getYPoint()), pointBean.getTime(),
                            String.valueOf(pointBean.getTimestamp())
                    });
                }
                // Commits and closes on the success path before returning; finally still runs
                // after the return, and its close is then a no-op.
                db.setTransactionSuccessful();
                db.endTransaction();
                closeDatabase(db);
                return;
            }
        } catch (Exception e) {
            // The failed transaction is rolled back, so the day's items and curve stay as they were.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            closeDatabase(db);
            e.printStackTrace();
            return;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Keeps a per-dial counter: an existing row is reset to 0 when isClean, otherwise incremented;
     * a missing row is created with 0 or 1. For example, three plain calls give 1, 2, 3, and a
     * clean call then gives 0. Errors are dropped without printing.
     */
    @Override
    public synchronized void updateShareRecord(String dial, boolean isClean) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery("select * from ShareRecord where dial = ?", new String[]{String.valueOf(dial)});
                // The select only decides between update and insert; its columns are never read.
                if (cursor.moveToFirst()) {//更新
                    if (isClean) {
                        db.execSQL("update ShareRecord SET amount = 0 where dial = ?", new Object[]{String.valueOf(dial)});
                    } else {
                        db.execSQL("update ShareRecord SET amount = amount+1 where dial = ?", new Object[]{String.valueOf(dial)});
                    }
                } else {//插入
                    if (isClean) {
                        db.execSQL("INSERT INTO ShareRecord (dial,amount) VALUES(?,?)", new Object[]{
                                dial, 0
                        });
                    } else {
                        db.execSQL("INSERT INTO ShareRecord (dial,amount) VALUES(?,?)", new Object[]{
                                dial, 1
                        });
                    }
                }
                cursor.close();
                closeDatabase(db);
            }
        } catch (Exception e) {
            closeDatabase(db);
            return;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Returns true unless an exception is thrown; an fid with no row updates nothing and still
     * returns true.
     */
    @Override
    public synchronized boolean updateFavoriteDate(String fid, String date) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                db.execSQL("update FavManager SET date_time = ? where fid = ?", new Object[]{String.valueOf(date), String.valueOf(fid)});
            }
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
        return true;
    }

    /**
     * Each non-null, non-empty fid is deleted by its own statement without a transaction, so an
     * exception partway through keeps the earlier deletions and returns false.
     */
    @Override
    public synchronized boolean deleteFavorites(List fids) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                for (int i = 0; i < fids.size(); i++) {
                    // Elements are cast to CharSequence and then String; any other element type
                    // throws ClassCastException, which the catch turns into false.
                    if (fids.get(i) != null && !TextUtils.isEmpty((CharSequence) fids.get(i))) {
                        db.execSQL("delete from FavManager where fid = ?", new Object[]{(String) fids.get(i)});
                    }
                }
            }
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
        return true;
    }

    /**
     * Reads the single row savePersonInfo keeps; if several rows existed, the last one read would
     * win. An empty table gives null.
     */
    @Override
    public synchronized Lesson getPersonInfo() {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        Lesson personBean = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery("select * from PersonInfo", null);
                while (cursor.moveToNext()) {
                    personBean = new Lesson();
                    personBean.setEmail(cursor.getString(0));
                    personBean.setPassword(cursor.getString(1));
                    personBean.setName(cursor.getString(2));
                    personBean.setAge(cursor.getString(3));
                    personBean.setPersonId(cursor.getString(4));
                    personBean.setSex(cursor.getString(5));
                    personBean.setPhone(cursor.getString(6));
                    personBean.setDepartment(cursor.getString(7));
                    personBean.setInformation(cursor.getString(8));
                    // weight and stature are TEXT columns read as numbers; SQLite converts numeric
                    // text, e.g. "65.5" becomes 65.5 and "172" becomes 172.
                    personBean.setWeight(cursor.getDouble(9));
                    personBean.setStature(cursor.getInt(10));
                    personBean.setBmi(cursor.getString(11));
                    personBean.setTcmConstitution(cursor.getString(12));
                    personBean.setIcon(cursor.getString(13));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On error returns whatever was built so far: null, or an object filled up to the
            // failing column.
            return personBean;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return personBean;
    }

    /**
     * Overwrites the four columns of the row whose loginname matches; when none matches, nothing
     * is inserted, since saveUserInfo is the method that creates rows.
     */
    @Override
    public synchronized void updateUserInfo(Banner user) {
        ContentValues values = new ContentValues();
        values.put("loginname", user.getLoginName());
        values.put("nickname", user.getNickname());
        values.put("sex", user.getSex());
        values.put("birth", user.getBirth());
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                db.update("MyDataManager", values, "loginname = ?", new String[]{
                        user.getLoginName()
                });
            }
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * True only when a row with this fid exists and no error occurred. The early false returns
     * still pass through finally, which closes the cursor and the database.
     */
    @Override
    public synchronized boolean hasFavorite(String fid) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery("select * from FavManager where fid = ?", new String[]{String.valueOf(fid)});
            }
            // The cursor is null only when the database was not open, which is reported as no
            // favorite.
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() == 0) return false;
            closeDatabase(db);
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return true;
    }

    /**
     * Entries must be Profile objects; null entries and entries with an empty date are skipped.
     * Each update is a separate statement, so a failure partway through keeps earlier updates and
     * returns false.
     */
    @Override
    public synchronized boolean updateFavoriteDates(List favorites) {
        SQLiteDatabase db = getDatabase();
        try {
            if (db.isOpen()) {
                for (int i = 0; i < favorites.size(); i++) {
                    // A null fid becomes the text "null" through String.valueOf and so matches no
                    // row.
                    if (favorites.get(i) != null && !TextUtils.isEmpty(((Profile) favorites.get(i)).getDateTime())) {
                        db.execSQL("update FavManager SET date_time = ? where fid = ?", new Object[]{
                                ((Profile) favorites.get(i)).getDateTime(), String.valueOf(((Profile) favorites.get(i)).getFid())
                        });
                    }
                }
            }
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(db);
        }
        return true;
    }

    /**
     * Returns the counter updateShareRecord maintains, or 0 for a dial with no row.
     */
    @Override
    public synchronized int getShareCount(String dial) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        int amount = 0;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery("select * from ShareRecord where dial = ?", new String[]{String.valueOf(dial)});
                if (cursor.moveToFirst()) {
                    // Column 1 is amount in ShareRecord(dial, amount).
                    amount = cursor.getInt(1);
                }
                cursor.close();
                closeDatabase(db);
            }
        } catch (Exception e) {
            closeDatabase(db);
            return amount;
        } finally {
            closeDatabase(db);
        }
        return amount;
    }

    /**
     * Maps each JpushMessage row to one of three counters by comparing its type text with
     * ServiceType constant strings. Rows with any other type are ignored, and a type with no row
     * leaves that setter uncalled.
     */
    @Override
    public synchronized MessageCount getMessageCount() {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        MessageCount count = new MessageCount();
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery("select * from JpushMessage", new String[]{});
                while (cursor.moveToNext()) {
                    String type = cursor.getString(0);
                    int amount = cursor.getInt(1);
                    // A null type throws here; the catch then returns the counts set so far.
                    if (type.equals(ServiceType.ZI_XUN.toString())) {
                        count.setZiXunCount(amount);
                    } else if (type.equals(ServiceType.JIANG_ZUO.toString())) {
                        count.setJiangZuoCount(amount);
                    } else if (type.equals(ServiceType.JI_SHI_TONG.toString())) {
                        count.setJiShiTongCount(amount);
                    }
                }
                cursor.close();
                closeDatabase(db);
            }
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return count;
        } finally {
            closeDatabase(db);
        }
        return count;
    }

    /**
     * The same positional mapping as getFavorites without paging: every favorite newest first, an
     * empty list when there are none, null on error.
     */
    @Override
    public synchronized List getAllFavorites() {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        Profile favorite = null;
        List favorites = new ArrayList();
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery("select * from FavManager order by date_time desc", null);
                while (cursor.moveToNext()) {
                    favorite = new Profile();
                    favorite.setFid(cursor.getString(0));
                    favorite.setDateTime(cursor.getString(1));
                    favorite.setContent(cursor.getString(2));
                    favorite.setTitle(cursor.getString(3));
                    favorite.setDegree(cursor.getInt(4));
                    favorite.setImageUrl(cursor.getString(5));
                    favorite.setHtmlLink(cursor.getString(6));
                    favorite.setSummary(cursor.getString(7));
                    favorite.setShareUrl(cursor.getString(8));
                    favorites.add(favorite);
                }
                cursor.close();
            }
            closeDatabase(db);
        } catch (Exception e) {
            closeDatabase(db);
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }
        return favorites;
    }

    /**
     * Every method above closes what this returns, so each call reopens the file.
     * getReadableDatabase hands back a writable database unless the file can only be opened
     * read-only, and the write methods depend on that.
     */
    public SQLiteDatabase getDatabase() {
        return helper.getReadableDatabase();
    }
}
