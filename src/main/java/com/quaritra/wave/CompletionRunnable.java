/*
 * Runs the owner's compute and stores its result, and clears the owner's threadOf holder even if
 * compute throws. Only after a normal return does it queue the callback on the Swing event thread.
 */
package com.quaritra.wave;

import javax.swing.SwingUtilities;

/**
   INTERNAL. Reserved for internal use.
*/
final class CompletionRunnable implements Runnable
{
  private final BackgroundTask owner;
  private final Runnable callback;

  CompletionRunnable(BackgroundTask owner_, Runnable callback_)
  {
    owner = owner_;
    callback = callback_;
  }

  public final void run()
  {
    try { BackgroundTask.assignResult(owner, owner.compute()); }
    finally { BackgroundTask.threadOf(owner).clear(); }
    SwingUtilities.invokeLater(callback);
  }
}
