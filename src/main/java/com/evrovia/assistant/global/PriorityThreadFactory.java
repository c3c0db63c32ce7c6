package com.evrovia.assistant.global;

import java.util.concurrent.ThreadFactory;

class PriorityThreadFactory implements ThreadFactory {
	final AsyncImageLoader loader;

	PriorityThreadFactory(AsyncImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		// One below normal priority, so download threads run below the main thread.
		thread.setPriority(Thread.NORM_PRIORITY - 1);
		return thread;
	}
}
