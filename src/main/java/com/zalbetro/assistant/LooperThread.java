/*
 * A thread that, once started, prepares a Looper and runs its message loop on that thread.
 */
package com.zalbetro.assistant;

import android.os.Looper;

class LooperThread extends Thread
{
	final AppInitializer owner;

	LooperThread(AppInitializer initializer)
	{
		super();
		this.owner = initializer;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Blocks here, handling messages, until the Looper is quit.
		Looper.loop();
	}
}
