package com.quaritra.wave;

/**
 * ActionTask extends the BackgroundTask class, loads a RifeLibrary.
 */
final class ActionTask extends BackgroundTask
{
    //The ProgressPanel that is showing the progress.
    private final ProgressPanel panel;
    
    ActionTask(ProgressPanel panel) {
        super();
        
        this.panel = panel;
    }
    
    /**
     * Runs loadLibrary() off the event thread. Its return value becomes the text shown on
     * completion.
     */
    public final Object compute() {
        return this.panel.loadLibrary();
    }
    
    public final void onCompleted() {
        // Cancel is disabled because nothing remains to cancel once loading has finished.
        this.panel.cancelButton.setEnabled( false );
        this.panel.messageLabel.setText(this.awaitResult().toString());
                
    }
}
