package com.tencent.easyearn.main.task;

import android.content.Context;

import com.tencent.stat.StatService;

/**
 * Runs the background work of a page of the older shell on its own thread: it logs that the page
 * (by its number: 2 the wallet) was viewed.
 */
public class BackgroundStarter {

	private final Context context;

	private final int pageType;

	public BackgroundStarter(Context context, int pageType) {
		this.context = context.getApplicationContext();
		this.pageType = pageType;
	}

	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StatService.trackCustomEvent(context, "page_view", String.valueOf(pageType));
			}
		}, "BackgroundStarter").start();
	}
}
