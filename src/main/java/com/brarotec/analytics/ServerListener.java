package com.brarotec.analytics;

public interface ServerListener {
	 String getToken();
	 void sendMessage(final String subject, final String msg);
	 void sendMessageWithExtra(final String subject, final String msg,final String nombreConExtension);
	 void refresh();
	 /**
	  * Both setters take a plain flag even though the parameter is named newActivity.
	  */
	 void setConnected(boolean newActivity);
	 void setVisible(boolean newActivity);
	 void start();
	 void stop();
}
