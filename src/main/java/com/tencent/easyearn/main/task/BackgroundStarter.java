/*
 * Sends one analytics page-view event off the calling thread. The constructor fixes the page
 * number, start spawns a thread that sends it as a string (page 2 becomes "2"), and stop
 * interrupts that thread.
 */
package com.tencent.easyearn.main.task;

import android.content.Context;

import com.tencent.stat.StatService;

/**
 * Runs the background work of a page of the older shell on its own thread: it logs that the page
 * (by its number: 2 the wallet; 3 the road main page, 5 its task card guide) was viewed.
 */
public class BackgroundStarter {

	private final Context context;

	private final int pageType;

	public BackgroundStarter(Context context, int pageType) {
		// The application context outlives the page, so the thread keeps no reference to an
		// activity.
		this.context = context.getApplicationContext();
		this.pageType = pageType;
	}

	private Thread thread;

	/**
	 * Each call makes a new thread and replaces the field, so stop reaches only the latest one.
	 */
	public void start() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				StatService.trackCustomEvent(context, "page_view", String.valueOf(pageType));
			}
		}, "BackgroundStarter");
		thread.start();
	}

	/** Stops the work if it is still running (the road main page stops its guide when the task card closes). */
	public void stop() {
		if (thread != null) {
			thread.interrupt();
		}
	}
}
