/*
 * Runs on ServerClient's pool and turns a script name and parameter map into a form-encoded POST
 * with a 10-second timeout, sent through Gdx.net with a PostResponseListener that reports to the
 * callback. A null map sends no body. Errors while building or sending are logged and printed, and
 * the callback is not told.
 */
package com.brarotec.server;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

import java.util.Map;

final class PostRequestTask implements Runnable {

	private String url;
	private Map params;
	/**
	 * Package-visible so the listener can reach the callback.
	 */
	final ResponseCallback callback;

	PostRequestTask(String url, Map params, ResponseCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	public final void run() {
		try {
			// The caller's url is appended to this base, so callers pass only the script name,
			// such as "notificaError.php". The system property "loteria.server" replaces the base.
			String baseUrl = System.getProperty("loteria.server", "https://game-server.example/api/");

			Net.HttpRequest httpPost = new Net.HttpRequest(
					Net.HttpMethods.POST);

			httpPost.setUrl(baseUrl + url);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpPost.setTimeOut(10 * 1000);

			// This is a static setting, so it applies to every parameter encoding in the process.
			HttpParametersUtils.defaultEncoding = "UTF-8";
			if (params != null) {

				httpPost.setContent(HttpParametersUtils
						.convertHttpParameters(params));

			}
			PostResponseListener listener = new PostResponseListener(this);
			ServerClient.logger.info("send request....");
			Gdx.net.sendHttpRequest(httpPost, listener);
		} catch (Exception e) {
			ServerClient.logger.error("Exception: " + e.toString());
			e.printStackTrace();
		}
	}
}
