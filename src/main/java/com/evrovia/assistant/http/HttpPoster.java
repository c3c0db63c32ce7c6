/*
 * Posts requests to the server and returns the response body as a UTF-8 string, keeping a session
 * cookie on the application object. postRequest and postJson use HttpURLConnection and attach the
 * saved cookie. When a response carries Set-Cookie, its name=value part is stored both in
 * lastCookie and through app.saveCookie, which is how login obtains a session. postMultipart sends
 * form fields and an optional file through Apache HttpClient, logging in first if no cookie is
 * held.
 */
package com.evrovia.assistant.http;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Log;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.Lesson;
import com.evrovia.assistant.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class HttpPoster {

	/**
	 * Name=value part of the latest Set-Cookie header, so "sid=ab12; Path=/" becomes "sid=ab12";
	 * starts empty.
	 */
	public static String lastCookie = "";

	/**
	 * Sends a POST with no body; returns null when the request fails before a response is read.
	 */
	public static String postRequest(String requestPath,
			ApplicationGlobalInfo app) {
		System.out.println("All path:" + requestPath);
		URL url = null;
		OutputStream outStream = null;
		InputStream inputStream = null;
		String jsonObject = null;
		try {
			url = new URL(requestPath);
			
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(1000 * 120);
			connection.setReadTimeout(1000 * 120);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			try {
				if(!app.getCookie().isEmpty()){
					connection.setRequestProperty("Cookie", app.getCookie());
				}
				// getHeaderField sends the request, so the Cookie header has to be set above it; a
				// request property set after this point is rejected.
				String tmpCookie = connection.getHeaderField("Set-Cookie");
				if(tmpCookie!=null){
					lastCookie = tmpCookie.split(";")[0];
					app.saveCookie(lastCookie);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("连接失败");
			}
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
			} else {
				// Non-200 responses still return their body, read from the error stream.
				inputStream = connection.getErrorStream();
			}
			byte[] bytes = readStream(inputStream);
			jsonObject = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null)
					outStream.close();
				if (null != inputStream) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Writes dataJson as the raw request body whatever its format; the login call passes a
	 * form-encoded string. Content-Length is the byte count under the platform default charset,
	 * not the string length.
	 */
	public static String postJson(String requestPath, String dataJson,
			ApplicationGlobalInfo app) {
		// the request body may carry credentials, so only the path is logged
		System.out.println("All path:" + requestPath);
		Log.i("ListTag", "path->" + requestPath);
		URL url = null;
		OutputStream outStream = null;
		InputStream inputStream = null;
		String jsonObject = null;
		try {
			url = new URL(requestPath);
			
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(1000 * 120);
			connection.setReadTimeout(1000 * 120);
			connection.setUseCaches(false);
			byte[] data = dataJson.getBytes();
			connection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);

			try {
				if(!app.getCookie().isEmpty()){
					connection.setRequestProperty("Cookie", app.getCookie());
				}
				// getOutputStream opens the connection, so every header must already be set; the
				// body is written before getHeaderField completes the request.
				outStream = connection.getOutputStream();
				outStream.write(data);
				String tmpCookie = connection.getHeaderField("Set-Cookie");
				if(tmpCookie!=null){
					lastCookie = tmpCookie.split(";")[0];
					app.saveCookie(lastCookie);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("连接失败");
			}
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
			} else {
				inputStream = connection.getErrorStream();
			}
			System.out.println("responsCode:"+connection.getResponseCode());
				byte[] bytes = readStream(inputStream);
				jsonObject = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null)
					outStream.close();
				if (null != inputStream) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Sends each map entry as a UTF-8 text part and, when imagePath names an existing file, that
	 * file as the "icon" part. Keys and values must be Strings, or the cast fails and "" is
	 * returned. The status code is ignored, so error bodies come back like successful ones.
	 */
	public static String postMultipart(String url, Map param,
			String imagePath, ApplicationGlobalInfo app) {
		HttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			HttpPost multipart = new HttpPost(url);
			// With no cookie held, login runs first so its saved cookie is sent; if no user is
			// stored, the empty cookie is sent as is.
			if(app.getCookie().isEmpty()){
				HttpPoster.login(app);
			}
			multipart.addHeader("Cookie", app.getCookie());
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
					20000);
			MultipartEntity multipartContent = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			if (!imagePath.isEmpty()) {
				File file = new File(imagePath);
				if (file.exists()) {
					multipartContent.addPart("icon", new FileBody(file));
				}
			}
			for (String s : (Set<String>) param.keySet()) {
				multipartContent.addPart(s, new StringBody((String) param.get(s),
						"text/plain", Charset.forName("UTF-8")));
			}
			multipart.setEntity(multipartContent);
			HttpResponse response = httpclient.execute(multipart);
			response.getStatusLine().getStatusCode();
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shuts down the client's connections on every path; the response body is already read
			// before this runs.
			httpclient.getConnectionManager().shutdown();
		}
		return "";
	}

	/**
	 * Posts the stored user's email, password and device id, URI-encoded, to the login URL.
	 * postJson saves the session cookie as a side effect, and nothing happens when no user is
	 * stored.
	 */
	public static void login(ApplicationGlobalInfo app) {
		Lesson person = DataAccess.getInstance().getPersonInfo();
		if (person == null)
			return;
		HttpPoster.postJson(ApiUrls.userLoginUrl,
				String.format("username=%s&password=%s&device_id=%s",
						Uri.encode(person.getEmail()), Uri.encode(person.getPassword()),
						AppUtils.getDeviceId(app.getApplicationContext())), app);
	}

	public static byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream bops = new ByteArrayOutputStream(8192);
		byte[] data = new byte[8192];
		int count = -1;
		BufferedInputStream stream = new BufferedInputStream(inStream, 8192);
		try {
			while ((count = stream.read(data)) != -1) {
				bops.write(data, 0, count);
			}
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bops.toByteArray();
	}

}
