/*
 * Runs work on a worker thread built in the constructor from a CompletionRunnable around a
 * PostRunnable and kept in a ThreadHolder that start, awaitResult and cancel all read. A result is
 * stored through the static assignResult and read by awaitResult under this object's monitor, so a
 * value set on the worker thread is visible to the waiting thread.
 */
package com.quaritra.wave;

public abstract class BackgroundTask
{
	private Object result;
	private ThreadHolder threadHolder;

	private synchronized void storeResult(Object result)
	{
		this.result = result;
	}

	private synchronized Object readResult()
	{
		return result;
	}
	static void assignResult(BackgroundTask task, Object result)
	{
		task.storeResult(result);
	}
	public BackgroundTask()
	{
		PostRunnable post = new PostRunnable(this);
		CompletionRunnable completion = new CompletionRunnable(this, post);
		Thread thread = new Thread(completion);

		this.threadHolder = new ThreadHolder(thread);
	}

	static ThreadHolder threadOf(BackgroundTask task)
	{
		return task.threadHolder;
	}

	public void onCompleted()
	{
	}

	public final void start()
	{
		Thread t = this.threadHolder.getThread();
		if(t != null)
		{
			t.start();
		}
	}

	public abstract Object compute();

	/**
	 * Waits until the worker thread has finished and returns its result,
	 * or null if the waiting thread is interrupted.
	 */
	public final Object awaitResult()
	{
		while(true)
		{
			Thread t = this.threadHolder.getThread();
			if(null == t)
			{
				break;
			}

			try
			{
				t.join();
			}
			catch(InterruptedException ie)
			{
				// Re-sets the interrupt flag for the caller and returns null instead of any stored
				// result.
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return this.readResult();
	}

	public final void cancel()
	{
		Thread t = this.threadHolder.getThread();
		if(t != null)
		{
			t.interrupt();
		}

		this.threadHolder.clear();
	}
}
