/*
 * Sends one chat message to the robot's HTTP API and turns the JSON answer into a Content. The
 * message goes URL-encoded in the info query parameter, and the whole body is read as UTF-8. Any
 * failure, such as a timeout, an error status, bad JSON or a missing "text", gives back a new
 * Content on which no setter was called.
 */
package com.lanvilio.liao.util;

import com.lanvilio.liao.entity.Content;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the chat robot's web API for a reply. Its address is the system property chat.robot.url.
 */
public class UrlDemo {

	/**
	 * Returns the reply's text, and its url when it has one; a null text when there is no reply.
	 */
	public static Content liaoTian(String info) {
		Content content = new Content();
		try {
			URL url = new URL(System.getProperty("chat.robot.url", "http://localhost:8088/")
					+ "?info=" + URLEncoder.encode(info, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Connecting and reading each have their own 5 s limit, so an unreachable or silent
			// robot ends in the catch rather than hanging the caller.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Throws for an error status, so that the reply stays empty.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(body.toString("UTF-8"));
			// getString throws when "text" is absent, which lands in the catch, so a reply without
			// text counts as no reply.
			content.setTextData(json.getString("text"));
			// A reply without "url" leaves the url null rather than an empty string.
			content.setUrlData(json.optString("url", null));
		} catch (Exception e) {
			return new Content();
		}
		return content;
	}
}
