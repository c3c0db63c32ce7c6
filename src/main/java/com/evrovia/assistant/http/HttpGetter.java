/*
 * Sends an HTTP GET to the path with the query data appended, attaches the session cookie held by
 * the application object, and returns the response body decoded as UTF-8. When no cookie is held
 * yet, it first logs in through HttpPoster.postJson with the stored user's credentials. That call
 * saves the new cookie on the application object before the GET goes out. readStream drains a
 * response stream into a byte array.
 */
package com.evrovia.assistant.http;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.Lesson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public class HttpGetter {
	
	public static String get(String requestPath,String requestData,ApplicationGlobalInfo app)
	{
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		String jsonString = null;
		try {
			System.out.println("request:"+requestPath + requestData);
			// 拼成请求的URL
			URL url = new URL(requestPath + requestData);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setUseCaches(false);// 设置是否使用缓存，默认为true
			urlConnection.setConnectTimeout(1000 * 30);// 设置此URLConnection的连接超时值（以毫秒为单位），如果超过此值时间未能连接，则某种异常发生。
			// An empty cookie means no login has happened yet; with no stored user the method
			// returns null without sending anything.
			if(!app.getCookie().isEmpty()){
				urlConnection.setRequestProperty("Cookie", app.getCookie());
			}else{
				Lesson person = DataAccess.getInstance().getPersonInfo();
				if(person==null)
					return jsonString;
				HttpPoster.postJson(ApiUrls.userLoginUrl,
						String.format("username=%s&password=%s",
								Uri.encode(person.getEmail()), Uri.encode(person.getPassword())), app);
				urlConnection.setRequestProperty("Cookie", app.getCookie());
			}
			// The first getResponseCode call sends the request; the second reads back the same
			// cached code.
			urlConnection.getResponseCode();
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = urlConnection.getInputStream();
			} else {
				// On a non-200 status the error body is read instead, so callers get the server's
				// error text rather than null.
				inputStream = urlConnection.getErrorStream();
			}
			byte[] bytes = readStream(inputStream);
			jsonString = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭资源
		
			if (inputStream != null) {
				
				try {
					
					inputStream.close();
			
				} catch (IOException e) {
			
					e.printStackTrace();
			
				}
			}
		}
		return jsonString;
	}


    /**
     * Reads in 8192-byte chunks until end of stream, then closes the stream; on an IOException the
     * bytes read so far are returned.
     */
    public static byte[] readStream(InputStream inStream)
    {
        ByteArrayOutputStream bops = new ByteArrayOutputStream(8192);
        byte[] data = new byte[8192];
        int count = -1;
        BufferedInputStream stream = new BufferedInputStream(inStream, 8192);
        try
        {
			while ((count = stream.read(data)) != -1) {
				bops.write(data, 0, count);
			}

            inStream.close();
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        return bops.toByteArray();
    }
}
