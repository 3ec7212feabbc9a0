package com.quaritra.wave;

/**
   INTERNAL. Reserved for internal use.
*/
final class PostRunnable implements Runnable
{
  private final BackgroundTask owner;

  PostRunnable(BackgroundTask owner_)
  { owner = owner_; }

  public final void run()
  { owner.onCompleted(); }
}
