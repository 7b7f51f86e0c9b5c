/*
 * Callers add tasks at either end. The first add starts one daemon worker, which waits while the
 * queue is empty and ends for good after shutdown.
 */
package com.baidu.shucheng91.bookshelf;

import java.util.LinkedList;

/** Cover loads run one at a time on a worker thread, from the front of the queue. */
class LoadQueue implements Runnable {
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private Thread worker;
	private boolean stopped;

	synchronized void addFirst(Runnable task) {
		tasks.addFirst(task);
		start();
	}

	synchronized void addLast(Runnable task) {
		tasks.addLast(task);
		start();
	}

	synchronized void clear() {
		tasks.clear();
	}

	synchronized void shutdown() {
		stopped = true;
		tasks.clear();
		notifyAll();
	}

	private void start() {
		if (worker == null && !stopped) {
			worker = new Thread(this, "shelf-cover");
			worker.setDaemon(true);
			worker.start();
		}
		// Wakes the worker if it is waiting on an empty queue.
		notifyAll();
	}

	@Override
	public void run() {
		while (true) {
			Runnable task;
			synchronized (this) {
				while (tasks.isEmpty() && !stopped) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Shutdown also clears the queue, so the worker returns rather than running
				// leftovers.
				if (stopped) {
					return;
				}
				task = tasks.removeFirst();
			}
			// The task runs outside the lock, so adds and clears can proceed meanwhile.
			task.run();
		}
	}
}
