/*
 * The Application subclass sets up process-wide pieces when the process starts, then serves as the
 * app's key-value store. onCreate runs a fixed sequence: make sure a DataAccess exists, start four
 * services, fill the shared type id list and start InitThread, configure the image loader, and
 * only then open the private preferences file named by prefsName. Most other methods are paired
 * save/get accessors on that one preferences object, each saving with commit, so they rely on
 * onCreate having finished. Three file helpers write or read text under a HealthAssiatant folder
 * and report any failure only through a printed stack trace.
 */
package com.evrovia.assistant.global;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.database.SqliteDataAccess;
import com.evrovia.assistant.service.MMSynService;
import com.evrovia.assistant.service.RegularService;
import com.evrovia.assistant.service.ShareRecordService;
import com.umpay.lib.imageloader.ImageLoader;
import com.umpay.lib.imageloader.ImageLoaderConfiguration;
import com.umpay.lib.imageloader.assist.QueueProcessingType;
import com.umpay.lib.imageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;

public class ApplicationGlobalInfo extends Application {

	private SharedPreferences preferences;
	/**
	 * Name passed to getSharedPreferences in onCreate.
	 */
	public static String prefsName = "assistant_tag";
	
	/**
	 * Set to true by initTypes once typeIds is filled.
	 */
	public static boolean initialized; 
	/**
	 * Raw list of boxed Integer type ids; it is static, so each call to initTypes appends the
	 * seven ids again.
	 */
	public static ArrayList typeIds = new ArrayList();

	/**
	 * Kept in memory only; set by isFirstLaunch when the stored flag was still true, and then
	 * stays true for the rest of this process.
	 */
	private boolean firstLaunchPending = false;

	public boolean noWifi;

	/**
	 * Fills typeIds with seven fixed ids, then starts InitThread, which calls runInitTasks back on
	 * that separate thread.
	 */
	private void initTypes() {
		typeIds.add(2);
		typeIds.add(4);
		typeIds.add(5);
		typeIds.add(7);
		typeIds.add(8);
		typeIds.add(11);
		typeIds.add(12);
		initialized = true;
		new InitThread(this).start();
	}

	final void runInitTasks() {
	}

	/**
	 * Three services are started by explicit class; the second is started by the implicit action
	 * "push_start" and needs a service that declares that action.
	 */
	private void startServices() {
		startService(new Intent(this, RegularService.class));
		startService(new Intent("push_start"));
		startService(new Intent(this, MMSynService.class));
		startService(new Intent(this, ShareRecordService.class));
	}
	
	/**
	 * A SqliteDataAccess is constructed only when DataAccess has no instance yet, and the new
	 * object is not kept here. Any exception is printed and swallowed so onCreate carries on to
	 * the next step.
	 */
	private void initAppContext(){
		try {
			if (null == DataAccess.getInstance()) {
				new SqliteDataAccess(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 初始化全局图片加载工具
	 */
	public void initImageLoader() {
		// Three loader threads at top priority take tasks in FIFO order; disc cache files are
		// named by MD5 hashes, and only one size of each image is held in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.MAX_PRIORITY)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).enableLogging()
				.build();

		// The loader must be initialized with this configuration before any code asks ImageLoader
		// to display images; onCreate does it once.
		ImageLoader.getInstance().init(config);
	}

	public void saveWhichPage(int whichPage) {
		// The page number is kept as a string, so saveWhichPage(3) stores "3" and getWhichPage
		// parses it back to 3. commit writes synchronously, and its success result is ignored here
		// and in every other save method.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("whichpage", "" + whichPage);
		editor.commit();
	}

	public int getWhichPage() {
		// With nothing stored, the default "0" gives 0; a stored value that is not an integer
		// makes parseInt throw NumberFormatException.
		return Integer.parseInt(preferences.getString("whichpage", "0"));
	}

	public void saveFirstDate(long time) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("first_date", time);
		editor.commit();
	}

	public void saveMmData(String mm_data) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("mm_data", mm_data);
		editor.commit();
	}

	public String getMmData() {
		return preferences.getString("mm_data", "");
	}

	// 保存文件到sd卡里面
	public void saveFileToStorage(String fileName, String content) {
		// 先判断sd卡状态
		String sdcardState = Environment.getExternalStorageState();
		// Nothing is written unless external storage reports mounted, and the caller is not told
		// either way.
		String sdcardPath = "";
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
			sdcardPath = sdcardPath+"/HealthAssiatant/";
			// 创建文件夹
			File file = new File(sdcardPath);
			if (!file.exists()) {
				// mkdir creates only this last folder level; the storage root above it already
				// exists.
				file.mkdir();
			}

			file = new File(sdcardPath + fileName);
			// An existing file of that name is removed first, so the new content replaces it
			// entirely.
			if (file.exists())
				file.delete();

			try {
				file.createNewFile();

				FileOutputStream fos = new FileOutputStream(sdcardPath
						+ fileName);
				// OutputStreamWriter without a charset encodes with the platform default.
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
						fos));
				char[] buf = new char[2048];
				int len = 0;
				BufferedReader reader = new BufferedReader(new StringReader(content));

				// Copies in 2048-char chunks: 5000 chars are written as 2048, 2048 and 904, after
				// which read returns -1.
				while ((len = reader.read(buf)) != -1) {
					writer.write(buf, 0, len);
				}
				writer.close();
			} catch (Exception e) {
				// An I/O failure is only printed, and the file may be left empty or partly
				// written.
				e.printStackTrace();
			}
		}

	}
	
	public void saveIfLogin(boolean flag){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("if_login", flag);
		editor.commit();
	}
	
	public void saveUserDial(String userDial){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user_dial", userDial);
		editor.commit();
	}
	
	public String getUserDial(){
		String dial = preferences.getString("user_dial", "");
		// A stored text "null" is treated the same as no value, so both give "".
		if(dial == null || "null".equals(dial)) dial = "";
		return dial;
	}
	
	public void saveIsMmSyn(boolean flag){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("is_mmsyn", flag);
		editor.commit();
	}
	
	public boolean isLoggedIn(){
		return preferences.getBoolean("if_login", false);
	}
	
	public void saveUserName(String name){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user_name", name);
		editor.commit();
	}

	public void saveSendRecord(boolean flag){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("send_record", flag);
		editor.commit();
	}
	
	public boolean isNoWifi(){
		return preferences.getBoolean("if_no_wifi", false);
	}
	
	public boolean isSendRecord(){
		// Unlike the other flags, this one defaults to true when never saved.
		return preferences.getBoolean("send_record", true);
	}
	
	public String getUserName(){
		return preferences.getString("user_name", "");
	}
	
	public void saveUserPassword(String password){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user_password", password);
		editor.commit();
	}
	
	public String getUserPassword(){
		return preferences.getString("user_password", "");
	}

	public void saveAlreadyRun(boolean flag){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("alreadyrun", flag);
		editor.commit();
	}
	

	public void saveCookie(String cookie){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("cookie", cookie);
		editor.commit();
	}
	
	public String getCookie(){
		return preferences.getString("cookie", "");
	}
	
	public void saveIsSubscribe(boolean flag){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("is_subscribe", flag);
		editor.commit();
	}
	
	
	public boolean isSubscribed(){
		return preferences.getBoolean("is_subscribe", false);
	}
	
	 public boolean isMmSyn(){
		 return preferences.getBoolean("is_mmsyn", false);
	 }
	 
	 public boolean isLoggedInAndSubscribed(){
		 // Both stored flags must be true; a flag that was never saved counts as false.
		 return isLoggedIn() && isSubscribed();
	 }

	public void saveDeviceId(String deviceID) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("device_id", deviceID);
		editor.commit();
	}

	public void savePending(boolean isPending) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("is_pending", isPending);
		editor.commit();
	}

	public boolean isPending() {
		return preferences.getBoolean("is_pending", false);
	}

	public boolean isFirstLaunch() {
		// Reading and clearing the flag in one call means only the first call after install
		// returns true. Every later call returns false, even within the same run, so the result
		// must be kept if it is needed twice.
		boolean firstLaunch = preferences.getBoolean("first_laungh", true);
		if (firstLaunch) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("first_laungh", false);
			editor.commit();
			firstLaunchPending = true;
		}
		return firstLaunch;
	}

	/**
	 * Stays true for this process once isFirstLaunch has returned true.
	 */
	public boolean isFirstLaunchPending() {
		return firstLaunchPending;
	}

	// 保存UserKey.txt文件到应用私有目录的文件夹，其他应用读不到
	public void saveUserKeyFile(String content) {
		// 先判断sd卡状态
		String sdcardState = Environment.getExternalStorageState();
		String sdcardPath = "";
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			// The file goes under getFilesDir, the app's internal files folder, while the check
			// above looks at external storage state; writing happens only when that state is
			// mounted.
			sdcardPath = getFilesDir().toString();
			sdcardPath = sdcardPath+"/HealthAssiatant/";
			// 创建文件夹
			File file = new File(sdcardPath);
			if (!file.exists()) {
				file.mkdir();
			}

			file = new File(sdcardPath + "UserKey.txt");
			if (file.exists())
				file.delete();

			try {
				file.createNewFile();

			FileOutputStream fos = new FileOutputStream(sdcardPath
						+ "UserKey.txt");
				try {
					// getBytes uses the platform default charset, and the finally closes the
					// stream even when write throws.
					fos.write(content.getBytes());
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	// 从文件夹中读取内容
	public String readFileFromStorage(String fileName) {
		// Stays "" when storage is not mounted, the file is missing or reading fails, so callers
		// cannot tell those cases apart from an empty file.
		String result = "";
		// 先判断sd卡状态
		String sdcardState = Environment.getExternalStorageState();
		String sdcardPath = "";
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
			sdcardPath = sdcardPath + "/HealthAssiatant/";

			File file = new File(sdcardPath + fileName);
			if (file.exists()) {

				try {
					StringBuilder sb = new StringBuilder();

					BufferedReader reader = new BufferedReader(new FileReader(
							file));

					String tempString = null;
					try {
						while ((tempString = reader.readLine()) != null) {
							// A newline is appended after every line, so file text "a\nb" comes
							// back as "a\nb\n".
							sb.append(tempString + "\n");
						}
					} finally {
						reader.close();
					}

					result = sb.toString();
				} catch (Exception e) {

				}
			}
		}
		return result;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initAppContext();
		startServices();
		initTypes();
		initImageLoader();
		// preferences is assigned last, so every accessor above depends on onCreate having
		// completed; calling one before then would hit a null reference.
		preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
	}
}
