package com.quaritra.wave;

/**
 * SaveTask extends the BackgroundTask class, saves a RifeLibrary.
 */
final class SaveTask extends BackgroundTask
{
    //The SaveProgressPanel that is showing the progress.
    private final SaveProgressPanel owner;
    
    SaveTask( SaveProgressPanel owner ) 
    {
        super();
        
        this.owner = owner;
    }
    
    /**
     * Runs on the background thread and returns "All Done", "Failed" or "Interrupted" from saveLibrary().
     */
    public final Object compute() 
    {
        return this.owner.saveLibrary();
    }
    
    /**
     * Shows the text of awaitResult() in the owner's message label.
     */
    public final void onCompleted() 
    {
        this.owner.messageLabel.setText( this.awaitResult().toString() );
                
    }
}
