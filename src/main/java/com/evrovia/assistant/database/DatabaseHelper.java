/*
 * Opens one SQLite file, assistant.db at version 1, through a single lazily created helper that
 * every caller shares. The first time the file is opened, onCreate builds every table in one pass.
 * SqliteDataAccess reads several of these tables by column position, so the column order written
 * here is part of its contract.
 */
package com.evrovia.assistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "assistant.db";
    /**
     * SQLiteOpenHelper runs onCreate only when the file does not exist yet; on an existing file, a
     * higher value here goes to onUpgrade, which changes no schema.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context builds the helper; contexts passed to later calls are ignored
     * and the same object is returned.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Column order here fixes positional reads elsewhere, e.g. FavManager column 4 is degree and
     * ShareRecord column 1 is amount. FoodQuestion's key is the tuple (id, type_id, group_id), so
     * the same id may repeat under different types or groups.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //食物问题表
        db.execSQL("CREATE TABLE FoodQuestion(id INTEGER,name TEXT,type_id INTEGER,for_man INTEGER,for_woman INTEGER," +
                "reasonable INTEGER,group_id INTEGER,choice TEXT,PRIMARY KEY(id,type_id,group_id))");
        //食物班组
        db.execSQL("CREATE TABLE FoodGroup (id\tINTEGER PRIMARY KEY,name TEXT,sex INTEGER,update_time TEXT)");
        //个人信息
        db.execSQL("CREATE TABLE PersonInfo (email TEXT PRIMARY KEY,password TEXT,name TEXT,age TEXT,personId TEXT," +
                "sex TEXT,phone TEXT,department TEXT,information TEXT,weight TEXT,stature TEXT,bmi TEXT,tcmConstitution TEXT,icon TEXT)");
        //运动主表
        db.execSQL("CREATE TABLE SportManager (date_time TEXT PRIMARY KEY,step INTEGER,long_time TEXT," +
                "submit TEXT,pedometerStep INTEGER,pedometerHeat TEXT)");
        //运动副表
        db.execSQL("CREATE TABLE SportType (id\tINTEGER,date_time TEXT,long_time TEXT," +
                "time_length INTEGER,name TEXT,equivalent TEXT,hour INTEGER,min INTEGER," +
                "step INTEGER,heat INTEGER,sportTypeId INTEGER PRIMARY KEY AUTOINCREMENT)");
        //曲线点坐标
        db.execSQL("CREATE TABLE SportCurve (date_time TEXT,xPoint TEXT,yPoint TEXT,time TEXT,longTime TEXT PRIMARY KEY)");
        //喝水时间表
        db.execSQL("CREATE TABLE DrinkManager (date_time TEXT PRIMARY KEY,number INTEGER,long_time TEXT,submit TEXT)");
        //极光消息记录
        db.execSQL("CREATE TABLE JpushMessage (type TEXT,count INTEGER,PRIMARY KEY(type))");
        //睡眠信息表
        db.execSQL("CREATE TABLE SleepManager (date_time TEXT PRIMARY KEY,time_length INTEGER,long_time TEXT,start_time TEXT,end_time TEXT,submie TEXT)");
        //情绪时间表
        db.execSQL("CREATE TABLE EmotionManager (date_time TEXT PRIMARY KEY,name TEXT,week INTEGER)");
        //体重信息表
        db.execSQL("CREATE TABLE WeightManager (date_time TEXT PRIMARY KEY,weight TEXT,long_time TEXT,bmi TEXT,isChange TEXT)");
        //收藏夹表
        db.execSQL("CREATE TABLE FavManager (fid TEXT PRIMARY KEY,date_time TEXT,content TEXT,title Text,degree INTEGER,imgurl Text,htmllink Text,summary Text,shareUrl Text)");
        //个人资料
        db.execSQL("CREATE TABLE MyDataManager (loginname TEXT PRIMARY KEY,nickname TEXT,sex Text,birth Text)");
        //分享次数记录
        db.execSQL("CREATE TABLE ShareRecord (dial TEXT PRIMARY KEY,amount INTEGER)");
    }

    /**
     * Only prints the new version; no table is added, dropped or altered for any old or new
     * version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("升级数据库...." + newVersion);
    }

}
