package com.quaritra.wave;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import com.quaritra.export.RifeLibWriter;
import com.quaritra.export.SequenceXmlWriter;
import com.a.b.a.model.Channel;
import com.a.b.a.model.Program;

/**
 * SaveProgressPanel saves a RifeLibrary in a separate thread.
 */
public final class SaveProgressPanel extends JPanel 
{
    private JProgressBar progressBar = null;   // displays the progress animation
    JLabel messageLabel = null;                // message shown next to the progress bar
    BackgroundTask worker = null;               // backgroundTask task who controls the work to be done
    private Border emptyBorder;                // border of the progressBar
    private boolean saveRifeLib = false;       // whether the library is written in the encrypted rifelib format
    private TreeNode rootNode = null;          // root node of the library
    private JFrame ownerFrame = null;          // the owner frame
    /**
     * Target path set by start(). It must be set before startWork() because saveLibrary builds a
     * File from it.
     */
    private String filePath = null; 
	
    /**
	 * Builds the panel with an indeterminate progress bar and a message label.
	 */
	
    public SaveProgressPanel()
    {	
		// Creates the cancel listener; it is not attached to any component
	    new MonitorListener( this );
	    this.progressBar = new JProgressBar();
    	
	    messageLabel = new JLabel( "Working...", SwingConstants.CENTER );
    
	    Color borderColor = Color.black;
	    this.setBorder( BorderFactory.createTitledBorder( BorderFactory.createLineBorder( borderColor ), "Progress Monitor" ) );        
        // Adds 5 px of bottom padding. It is used both on the spacer panel and composed onto the
        // progress bar border.
        this.emptyBorder = BorderFactory.createEmptyBorder( 0, 0, 5, 0 ); 
        	    
		// Use an empty border so the progress bar is not so close to the button.
        JPanel emptyPanel = new JPanel(); // inner panel empty
        
        // Vertical stack in add order: spacer panel, bar, then label.
        this.setLayout( new javax.swing.BoxLayout( this, BoxLayout.Y_AXIS ) );
    
        this.add( emptyPanel );
        this.add( progressBar );
        this.add( messageLabel );
        
        this.messageLabel.setAlignmentX( 0.5f );
        
        emptyPanel.setBorder( this.emptyBorder );
        
        // Get the progress bar's border so we can compose a border
        // that has an empty border on top of the the progress bar's
        // default border. This is used for padding so the progress
	    // bar is not so close to the buttons.
	    Border oldBorder = progressBar.getBorder();
	    progressBar.setBorder( BorderFactory.createCompoundBorder( this.emptyBorder, oldBorder ) );
	    
	    // Indeterminate because the save reports no progress counts; the bar only animates.
	    this.progressBar.setIndeterminate( true );
	}
	
    /**
	 * Saves the library, keeping a backup of an existing file
	 */
    final Object saveLibrary()
    {
		// Runs on the worker thread via SaveTask.compute(). Copy and write errors are shown as
		// dialogs and not rethrown; a write error fires LIBRARY_SAVE_FAILED.
		try
		{
			File file = null;
			String backup = null;
			String fromFile = null;
			String toFile = null;
			
			// create a backup file
			if ( ( file = new File( this.filePath ) ).exists() ) 
			{
				// Create a backup filename for the old file
				backup = this.filePath + ".bak";
				
				fromFile = this.filePath;
				toFile = backup;
				
				// backup the original file
				try 
				{
					// If the backup fails, only an error is shown and the save still goes ahead.
					FileCopier.copyFile( fromFile, toFile );
				} 
				catch ( IOException e1 ) 
				{
					DialogUtil.showError( this.ownerFrame, e1.getMessage() );
				}
				
				try 
				{
					// check if the file can be written
					if ( file.canWrite() ) 
					{
						// delete the old file
						file.delete();
						
						// write the new file
						this.writeLibrary();
					} 
					else 
					{
						throw new IllegalArgumentException( "Cannot write. File: " +
							this.filePath + " is write protected, or locked by another thread." );
					}
				} 
				catch ( Exception e2 )
				{
					DialogUtil.showError( this.ownerFrame, e2.getMessage() );
					this.firePropertyChange( "LIBRARY_SAVE_FAILED", null, rootNode );
					return "Failed";
				}
				
			} 
			else 
			{
				// save the file
				try 
				{
					this.writeLibrary();
				} 
				catch ( Exception e1 ) 
				{
					DialogUtil.showError( this.ownerFrame, e1.getMessage() );
					this.firePropertyChange( "LIBRARY_SAVE_FAILED", null, rootNode );
					return "Failed";
				}
			}
			
			// catch interruptions
	        if ( Thread.interrupted() )
			{
				throw new InterruptedException();
			}
        }
        catch( InterruptedException ie )
		{
        	// Both events carry rootNode as the new value and null as the old one, and listeners
        	// tell the outcome apart by property name. They are fired on the worker thread.
        	this.firePropertyChange( "LIBRARY_SAVE_FAILED", null, rootNode );
       	    // This string and "All Done" are what SaveTask.onCompleted() shows in messageLabel.
       	    return "Interrupted";
        }
               
        this.firePropertyChange( "LIBRARY_SAVED", null, rootNode );
         
        return "All Done";
	}
    
	/**
	 * Sets the message and the data to be saved
	 * @param message message displayed on the panel
	 */
	public final void start( String message, JFrame ownerFrame, TreeNode rootNode, String filePath, boolean saveRifeLib )
    {
		// Must be called before startWork(), since saveLibrary and writeLibrary read every field
		// set here.
		this.messageLabel.setText( message );
	    this.ownerFrame = ownerFrame;
	    this.rootNode = rootNode;
	    this.filePath = filePath;
	    this.saveRifeLib = saveRifeLib;
	}
	
	/**
	 * starts the backgroundTask task
	 */
    public final void startWork()
	{	
		// Each call creates a new SaveTask and replaces worker, which is the task MonitorListener
		// cancels.
		this.worker = new SaveTask( this );
        this.worker.start();
	}
    
    /**
     * The encrypted branch builds the whole XML document in memory first. The other branch hands
     * the tree to RifeLibWriter.
     */
    private void writeLibrary() throws Exception
    {
		if ( this.saveRifeLib ) 
		{
			Encryptor eos = null;
			
			                           
			StringWriter sw = new StringWriter();
	
			int programLength = 0;
			Program program = null;
			String libName = null;
			String metaData = null;
			String programName = null;
			String programDescription = null;
			         
			// channel specific data
			Channel channel = null;
			
			// wrapper node
			TreeNode wrapperNode = null;
			TreeNode progNode = null;
			
			// Root must be a DefaultMutableTreeNode whose children hold Program objects and whose
			// grandchildren hold Channel objects. Any other type throws ClassCastException.
			DefaultMutableTreeNode parent =  ( DefaultMutableTreeNode ) this.rootNode;
			libName = parent.toString();
			metaData = "Rife Machine Program Library Generator ";
		
			sw.write( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" );
			sw.write( "<rifelib name=\"" + SequenceXmlWriter.escape( libName ) + "\" meta=\"" + metaData + "\">" );
				  
			// holds the number of childNodes ( programs )
			programLength = parent.getChildCount();
				 
			for ( int i = 0; i < programLength; i++ ) 
			{
				wrapperNode = parent.getChildAt( i );
				 
				progNode = ( ( DefaultMutableTreeNode ) wrapperNode );
				 
				program = ( ( Program ) ( ( DefaultMutableTreeNode ) progNode ).getUserObject() );
				 
				// use format 4 upon saving
				program.setSize( 4 );
				 
				programName = program.getName();
				programDescription = program.getDescription().getText();
				 
				sw.write( "\n\n\t<program name=\"" + SequenceXmlWriter.escape( programName ) + "\"" );
				sw.write( "\n\t comment=\"" + SequenceXmlWriter.escape( programDescription ) + "\"" );
				sw.write( "\n\t>" );
				 
				// write the channel data ( sequences )
				for ( int j = 0; j < progNode.getChildCount(); j++ ) 
				{
					channel = ( ( Channel ) ( ( DefaultMutableTreeNode ) progNode.getChildAt( j ) ).getUserObject() );
					 
					// copy the index to the notes field, to 
					// have the correct channel order on output
					channel.setNote( String.valueOf( j ) );
					// These setSize, setNote and setMode changes stay on the model objects after
					// the save.
					channel.setMode( 4 );
					
					// write channel
					sw.write( SequenceXmlWriter.toXml( channel, "\t\t" ) );
				}
				 
				sw.write( "\n\t</program>" );
			}

			sw.write( "\n\n</rifelib>" );
			
			// Closing a StringWriter does not discard its buffer, so toString() below still
			// returns the full document.
			sw.flush();
			sw.close();
			
			// the cipher keeps one byte a char, so it is given the UTF-8 bytes that the header declares
			eos = new Encryptor( new String( sw.toString().getBytes( StandardCharsets.UTF_8 ), StandardCharsets.ISO_8859_1 ), this.filePath );
			// write the encrypted data to file
			eos.encrypt( LicenseManager.getMachineId() );
		} 
		else 
		{
			RifeLibWriter.writeRifeLib( ( DefaultMutableTreeNode ) this.rootNode, this.filePath );
		}
		
		return;
	}
}
