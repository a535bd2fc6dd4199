/*
 * Receives the outcome of one PostRequestTask from Gdx.net and forwards it to that task's
 * callback: the body on any HTTP response, onFailure on a transport failure, nothing on
 * cancellation.
 */
package com.brarotec.server;

import com.badlogic.gdx.Net;

final class PostResponseListener implements
		Net.HttpResponseListener {

	private PostRequestTask request;

	PostResponseListener(PostRequestTask request) {
		this.request = request;
	}

	public final void cancelled() {
		ServerClient.logger.error("request cancelled ");
	}

	public final void failed(Throwable t) {
		ServerClient.logger.error("********.Failed " + t.getMessage());
		if (this.request.callback != null) {
			this.request.callback.onFailure();
		}
	}

	public final void handleHttpResponse(Net.HttpResponse httpResponse) {
		try {
			String resultString = httpResponse.getResultAsString();
			ServerClient.logger.info("recibiendo respuesta...: "
					+ resultString);
			// The status code is only logged, so error replies such as 404 or 500 also reach
			// onResult.
			int statusCode = httpResponse.getStatus().getStatusCode();
			ServerClient.logger.info("Status code: " + statusCode
					+ ", response: " + resultString);
			ServerClient.logger.info("Result: " + resultString);
			if (this.request.callback != null) {
				ServerClient.logger.info("calling callback...");
				this.request.callback.onResult(resultString);
			} else {
				ServerClient.logger.info("callback is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
