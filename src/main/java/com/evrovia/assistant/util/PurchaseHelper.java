/*
 * The check and the download each run on a new thread and report through mainHandler. start must
 * find a newer version before download, since only then is apkUrl set. download must succeed
 * before install, which reads apkFile. version, size and detail are static, so every helper shares
 * them.
 */
package com.evrovia.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.http.ApiUrls;
import com.evrovia.assistant.http.HttpPoster;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件自动更新（名称沿用旧名）：向 ApiUrls.upgradeInfoUrl 查询最新版本，与已安装版本比较，下载安装包到
 * 存储卡并交给系统安装。The reply carries "version", "size", "detail" and the package's "url".
 * Every callback runs on the main thread.
 */
public class PurchaseHelper {

	/** Offered version, its size text and its change notes, filled by a successful check. */
	public static String version = "";
	public static String size = "";
	public static String detail = "";

	private final Activity activity;
	private final ApplicationGlobalInfo appInfo;
	private final PurchaseCallback callback;
	/**
	 * The main looper is passed in explicitly, so the helper can be built on any thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String apkUrl;
	private File apkFile;

	public PurchaseHelper(Activity activity, ApplicationGlobalInfo appInfo,
			PurchaseCallback callback) {
		this.activity = activity;
		this.appInfo = appInfo;
		this.callback = callback;
	}

	/**
	 * Checks for a newer version in the background; ends in onCheckResult.
	 */
	public void start() {
		callback.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays false if the request, the JSON parse or the package lookup throws, so a
				// failure reports no update with the failure message.
				boolean newer = false;
				String msg = "检查更新失败";
				try {
					String reply = HttpPoster.postRequest(ApiUrls.upgradeInfoUrl, appInfo);
					JSONObject json = new JSONObject(reply);
					String offered = json.optString("version", "");
					String installed = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0).versionName;
					// A null version name compares as "", whose single part counts as 0. So any
					// offered version with a nonzero part is newer.
					newer = isNewer(offered, installed == null ? "" : installed);
					if (newer) {
						// The statics change only when a newer version is found; an up-to-date
						// check leaves earlier values in place.
						version = offered;
						size = json.optString("size", "");
						detail = json.optString("detail", "");
						apkUrl = json.optString("url", "");
						msg = "发现新版本";
					} else {
						msg = "已是最新版本";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				postCheckResult(newer, msg);
			}
		}).start();
	}

	/**
	 * Downloads the offered package to external storage in the background, reporting
	 * onProgress, then onDownloadResult.
	 */
	public void download() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				InputStream in = null;
				OutputStream out = null;
				try {
					File dir = new File(Environment.getExternalStorageDirectory(), "HealthAssiatant");
					dir.mkdirs();
					File file = new File(dir, "update.apk");
					HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
					// 30 seconds to connect and 120 seconds between reads.
					connection.setConnectTimeout(1000 * 30);
					connection.setReadTimeout(1000 * 120);
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// getContentLength is -1 when the size is unknown; then no percentages are
						// posted until the final 100.
						int total = connection.getContentLength();
						in = connection.getInputStream();
						out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						long done = 0;
						int lastPercent = -1;
						int count;
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
							done += count;
							if (total > 0) {
								// done is a long, so done * 100 does not overflow for large files;
								// e.g. 512000 of 2048000 bytes gives 25.
								int percent = (int) (done * 100 / total);
								// Posting only on a change sends about one message per percent
								// instead of one per 8 KB buffer.
								if (percent != lastPercent) {
									lastPercent = percent;
									postProgress(percent);
								}
							}
						}
						out.close();
						out = null;
						postProgress(100);
						// apkFile is set only after the whole body has been written and the file
						// closed.
						apkFile = file;
						ok = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Posted after the finally block, so both streams are closed before the callback
				// runs.
				postDownloadResult(ok, ok ? "下载完成" : "下载失败");
			}
		}).start();
	}

	/**
	 * Asks the system to install the downloaded package.
	 */
	public void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Compares dotted version numbers part by part as numbers ("1.10" is newer than "1.9");
	 * missing parts count as 0.
	 */
	static boolean isNewer(String offered, String installed) {
		// "2.0" against "2" treats the missing part as 0, ties on every part and returns false.
		// "1.2.1" against "1.2" returns true at the third part.
		String[] a = offered.split("\\.");
		String[] b = installed.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length ? number(a[i]) : 0;
			long y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/**
	 * The leading digits of a version part, 0 when there are none.
	 */
	private static long number(String part) {
		// Drops everything from the first non-digit on, e.g. "3beta" gives "3" and "rc1" gives "".
		String digits = part.trim().replaceAll("\\D.*", "");
		// More than 18 digits could exceed a long, so such parts count as 0 instead of throwing.
		if (digits.length() == 0 || digits.length() > 18) {
			return 0;
		}
		return Long.parseLong(digits);
	}

	private void postCheckResult(final boolean ok, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onCheckResult(ok, msg);
			}
		});
	}

	private void postProgress(final int progress) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onProgress(progress);
			}
		});
	}

	private void postDownloadResult(final boolean ok, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onDownloadResult(ok, msg);
			}
		});
	}
}
