/*
 * Serial background loader. Each instance owns one HandlerThread: request runs onPreExecute on the
 * calling thread and queues the job, execute runs on the worker in arrival order, and
 * onPostExecute is posted to the main looper. quit drops queued jobs that have not started and
 * stops the thread, but results already posted to the main thread are still delivered.
 */
package com.garvinex.freshpoint.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Runs list requests one at a time on a worker thread and hands the results back to the main thread.
 */
public class DataRequestThreadHandler {

	public interface AsyncDataHandler<T> {
		void onPreExecute();

		T execute();

		void onPostExecute(T result);
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HandlerThread thread;
	private final Handler workHandler;

	public DataRequestThreadHandler() {
		thread = new HandlerThread("DataRequestThreadHandler");
		thread.start();
		workHandler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				run((AsyncDataHandler<?>) msg.obj);
			}
		};
	}

	public <T> void request(int page, AsyncDataHandler<T> handler) {
		handler.onPreExecute();
		// page only tags the message as its what field; the worker never reads it.
		workHandler.sendMessage(workHandler.obtainMessage(page, handler));
	}

	private <T> void run(final AsyncDataHandler<T> handler) {
		final T result = handler.execute();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.onPostExecute(result);
			}
		});
	}

	public void quit() {
		workHandler.removeCallbacksAndMessages(null);
		// After this, sendMessage returns false, so later requests never execute although their
		// onPreExecute still runs.
		thread.quit();
	}
}
