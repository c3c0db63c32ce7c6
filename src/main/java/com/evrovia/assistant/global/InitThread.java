/*
 * Thread that calls the app's runInitTasks on its own thread once started.
 */
package com.evrovia.assistant.global;

class InitThread extends Thread {
	final ApplicationGlobalInfo app;

	InitThread(ApplicationGlobalInfo app) {
		this.app = app;
	}

	public void run() {
		app.runInitTasks();
	}
}
