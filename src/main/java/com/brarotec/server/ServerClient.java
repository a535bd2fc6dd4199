/*
 * Static entry point for server calls: post queues a PostRequestTask on a shared cached thread
 * pool and returns at once, while reportError starts a new thread for each report.
 */
package com.brarotec.server;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.loteriagame.scenes.LoteriaGame;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ServerClient {
	static final Logger logger = new Logger(ServerClient.class.getName(),
			Application.LOG_DEBUG);
	private static Executor executor = Executors.newCachedThreadPool();

	private ServerClient() {

	}

	public static void reportError(LoteriaGame loteriaGame, Exception e) {
		new Thread(new ErrorReportTask(e, loteriaGame)).start();
	}

	public static void post(final String url, final ResponseCallback callback,
			Map params) {
		executor.execute(new PostRequestTask(url, params, callback));
	}
}
