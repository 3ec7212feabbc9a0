package com.quaritra.wave;

/**
 * Holds a reference to a thread that can be cleared.
 */
final class ThreadHolder
{
    private Thread thread;
    
    ThreadHolder(Thread thread) {
        this.thread = thread;
    }
    
    /**
     * Synchronized so that a clear on one thread is seen by getThread() on another, which then
     * returns null.
     */
    final synchronized void clear() {
        this.thread = null;
    }
    
    final synchronized Thread getThread() {
        return this.thread;
    }
}
