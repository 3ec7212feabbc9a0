package com.quaritra.wave;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.gui.layout.base.PanelLayout;

/**
 * MessageDialog is a customized JDialog class which provides us basic communication options 
 * between the program and the user.
 */

public final class MessageDialog extends JDialog implements ActionListener 
{
    private JPanel contentPanel = new JPanel();
    private JPanel messagePanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel iconPanel = new JPanel();
    private JPanel textPanel = new JPanel();
    private JLabel iconLabel = new JLabel();
    private JLabel line1Label = new JLabel();
    private JLabel line2Label = new JLabel();
    private JLabel line3Label = new JLabel();
    private JLabel line4Label = new JLabel();
    private BorderLayout borderLayout;
    private JButton okButton = new JButton(); // OK
    private JButton yesButton = new JButton(); // Yes
    private JButton noButton = new JButton(); // No
    private JButton cancelButton = new JButton(); // Cancel
    
    // code of the pressed button: 1 ok, 2 yes, 4 no, 8 cancel
    private int result = 0;
    // buttons shown: 1 ok, 6 yes/no, 9 ok/cancel
    private int buttonMode = 0;
    // icon shown: 1 question, 2 info, 3 logo, 4 error, 5 warning
    private int iconType = 2;
    private String message = "";
	
   	// Custom border with paddings
   	private Border emptyBorder = BorderFactory.createEmptyBorder( 7, 7, 7, 7 );
    
    // Layout managers
    private PanelLayout iconLayout = new PanelLayout();
    private PanelLayout contentLayout = new PanelLayout();
    private PanelLayout textLayout = new PanelLayout();
    
    /**
     * Defaults: empty message, OK button only (1) and info icon (2).
     */
    MessageDialog() 
    {
		this( null, "", 1, 2 );
	}
    
    public MessageDialog( Frame frame, String message, 
			int buttonMode, int iconType )
    {
        super( frame );
        
		// Enables window events so processWindowEvent receives WINDOW_CLOSING and can record it as
		// cancel (8).
		this.enableEvents( AWTEvent.WINDOW_EVENT_MASK );
        
		this.message = message;
		this.buttonMode = buttonMode;
		this.iconType = iconType;
		
        // A failure while building is only printed; the dialog object is still created.
        try 
		{
            this.jbInit();
        }
        catch( Exception e )
		{
            e.printStackTrace();
        }
    }
    
    private void jbInit() 
	{
		// set labels position on the panel ( center allign )
        this.line1Label.setHorizontalAlignment( SwingConstants.CENTER );
        this.line4Label.setHorizontalAlignment( SwingConstants.CENTER );
        this.line3Label.setHorizontalAlignment( SwingConstants.CENTER );
        this.line2Label.setHorizontalAlignment( SwingConstants.CENTER );
		
		// set the corrensponding icon
		this.iconLabel.setIcon( this.iconType == 1 ?
			Icons.loadIcon( Icons.question, "", this.getClass() ) :
            this.iconType == 2 ?
			Icons.loadIcon( Icons.info, "", this.getClass() ) :
            this.iconType == 3 ?
			Icons.loadIcon( Icons.logo, "", this.getClass() ) :
			this.iconType == 4 ? 
			Icons.loadIcon( Icons.fatalError, "", this.getClass() ) :
			this.iconType == 5 ? 
			Icons.loadIcon( Icons.warning, "", this.getClass() ) : null );
		
		// set title of the window
		this.setTitle( "Rife Machine Wave Generator Message" );
		
        this.okButton.setText( "Ok" );
		this.okButton.addActionListener( this );
		
		this.yesButton.setText( "Yes" );
		this.yesButton.addActionListener( this );
		
		this.noButton.setText( "No" );
		this.noButton.addActionListener( this );
		
		this.cancelButton.setText( "Cancel" );
		this.cancelButton.addActionListener( this );
			
        this.contentPanel.setBorder( this.emptyBorder );
        this.contentPanel.setLayout( this.contentLayout );
		
        this.borderLayout = new BorderLayout();
        this.messagePanel.setLayout( this.borderLayout );
		
        this.iconPanel.setLayout( this.iconLayout );
        this.line1Label.setText( "" );
        this.line2Label.setText( "" );
        this.line3Label.setText( "" );
        this.line4Label.setText( "" );
        this.textPanel.setLayout( this.textLayout );
        this.textPanel.setBorder( BorderFactory.createEtchedBorder() );
        this.messagePanel.setBorder( null );
        this.iconPanel.setBorder( null );
        this.textPanel.setBorder( null );
        this.getContentPane().add( this.contentPanel, null );
       
        this.textPanel.add( line1Label, null );
        this.textPanel.add( line2Label, null );
        this.textPanel.add( line3Label, null );
        this.textPanel.add( line4Label, null );
       
        this.messagePanel.add( this.iconPanel, BorderLayout.WEST );
        this.iconPanel.add( iconLabel, null );
        this.messagePanel.add( this.textPanel, BorderLayout.CENTER );
        
        // message layout and size
        this.layoutMessage();
       
        // populate the buttonpanel with the chosen buttons
        if ( this.buttonMode == 1 ) 
		{
			this.buttonPanel.add( this.okButton, null );
		} 
		else if ( this.buttonMode == 6 ) 
		{
			this.buttonPanel.add( this.yesButton, null );
			this.buttonPanel.add( this.noButton, null );
		} 
		else if ( this.buttonMode == 9 ) 
		{
			this.buttonPanel.add( this.okButton, null );
			this.buttonPanel.add( cancelButton, null );
		}
		
        this.contentPanel.add( messagePanel, null );
        this.contentPanel.add( this.buttonPanel, null );
        this.setResizable( true );
        
        return;
    }
	
    /**
     * Each button stores its code and disposes the dialog. result stays 0 until a button is
     * pressed or the window is closed.
     */
    public final void actionPerformed( ActionEvent e ) 
    {
		if ( e.getSource() == this.okButton ) 
		{
			this.result = 1;
			this.dispose();
		} 
		else if ( e.getSource() == this.yesButton ) 
		{
			this.result = 2;
			this.dispose();
		} 
		else if ( e.getSource() == this.noButton ) 
		{
			this.result = 4;
			this.dispose();
		} 
		else if ( e.getSource() == this.cancelButton ) 
		{
			this.result = 8;
			this.dispose();
		}
    }
    
	// Return the result
	public final int getResult() 
	{
		return this.result;
	}
    
    /**
     * Splits message on spaces into at most four lines of about 35 characters. Words that do not
     * fit in four lines are dropped.
     */
    private void layoutMessage() 
	{
		String token;
		
        // make sure all labels are on the panel
        this.textPanel.add( this.line1Label, null );
        this.textPanel.add( this.line2Label, null );
        this.textPanel.add( this.line3Label, null );
        this.textPanel.add( this.line4Label, null );
        
        // fill a tempArray with the StringBuffers
        StringBuffer buffers[] = new StringBuffer[4];
        
        for ( int i = 0; i < 4; i++ ) 
		{
            buffers[i] = new StringBuffer( "" );
        }
        
        // since we know this function is called by the constructor, 
		// we use the temporary message string
        StringTokenizer tokenizer = new StringTokenizer( this.message, " " );
        
        // current buffer counter
        int counter = 0;
        
        // loop until counter is > 3 or until there aren't any more tokens
        while ( tokenizer.hasMoreTokens() && counter < 4 ) 
		{
            token = tokenizer.nextToken();
			
            // A word longer than 35 characters starts a new line, unless the current line is still
            // empty.
            if ( token.length() > 35 ) 
			{
                // token's length > rowlength and is the first token 
				// of the buffer we add it
                if ( buffers[counter].length() == 0 ) 
				{
                    buffers[counter].append( token );
                }
                // buffer not empty, add a new one skip to counter++
                else 
				{
                    // counter is not advanced after a long word, so the next short word joins its
                    // line.
                    counter++;
					
                    if ( counter < 4 ) 
					{
                        buffers[counter].append( " " );
                        buffers[counter].append( token );
                    }
                }
            }
            // final check token's length < rowlength
            else 
			{
                // Every appended word gets a leading space. Only a long word placed into an empty
                // line has none.
                buffers[counter].append( " " );
                buffers[counter].append( token );
				
                // current buffer is full write new buffer 
				// and skip to next ( counter++ )
                if ( buffers[counter].length() > 35 ) 
				{
                    counter++;
                }
            }
        }
        
        // remove the labels of empty lines from the panel
        if ( buffers[0].toString().length() == 0 ) 
		{
            this.textPanel.remove( this.line1Label );
        } 
        else 
		{
            this.line1Label.setText( buffers[0].toString() );
        }
        
        if ( buffers[1].toString().length() == 0 ) 
		{
            this.textPanel.remove( this.line2Label );
        } 
        else 
		{
            this.line2Label.setText( buffers[1].toString() );
        }
        
        if ( buffers[2].toString().length() == 0 ) 
		{
            this.textPanel.remove( this.line3Label );
        } 
        else 
		{
            this.line3Label.setText( buffers[2].toString() );
        }
        
        if ( buffers[3].toString().length() == 0 ) 
		{
            this.textPanel.remove( this.line4Label );
        } 
        else 
		{
            this.line4Label.setText( buffers[3].toString() );
        }
        
		// view changed, refresh
        this.textPanel.validate();
        this.textPanel.repaint();
		
		// debug view
		System.out.println( buffers[0].toString() );
		System.out.println( buffers[1].toString() );
		System.out.println( buffers[2].toString() );
		System.out.println( buffers[3].toString() );
    }
    
    /**
     * Closing the window counts as cancel (8).
     */
    protected final void processWindowEvent( WindowEvent e ) 
    {
        if ( e.getID() == WindowEvent.WINDOW_CLOSING ) 
		{
            this.result = 8;
            this.dispose();
        }
        
        // super is still called so the default close handling runs as well.
        super.processWindowEvent( e );
    }
}
