/*
 * Runs submitted Callables one at a time on a single lazily created thread. shutdown interrupts
 * the running task and drops queued ones; the next submit creates a new thread.
 */
package com.weldazo.net.socket;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class TaskExecutor {

	private ScheduledExecutorService executor;

	public TaskExecutor() {

		if (executor == null)
			executor = Executors.newSingleThreadScheduledExecutor();

	}

	public <T> Future<T> submit(Callable<T> task) {
		if (executor == null)
			executor = Executors.newSingleThreadScheduledExecutor();
		return executor.submit(task);
	}

	/**
	 * Setting the field to null is what makes submit build a fresh executor afterwards.
	 */
	public void shutdown() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

}
