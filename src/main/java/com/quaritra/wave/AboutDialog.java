package com.quaritra.wave;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

public final class AboutDialog extends JDialog implements ActionListener
{
  private JPanel mainPanel = new JPanel();
  private JPanel infoPanel = new JPanel();
  private JPanel orderPanel;  
  private JPanel buttonPanel = new JPanel();
  private JButton activateButton = new JButton();
  private JButton helpButton = new JButton();
  private JButton closeButton = new JButton();
  private JLabel iconLabel = new JLabel();
  private JLabel logoLabel = new JLabel();
  private JLabel titleLabel = new JLabel();
  private JLabel versionLabel = new JLabel();
  private JLabel copyrightLabel;
  private JLabel messageLabel;
  /**
   * Unlike the other components, this label has package visibility. A LabelHoverListener built
   * with this dialog is attached to it in the constructor.
   */
  JLabel websiteLink;
  private JLabel orderLabel;
  private FlowLayout buttonLayout = new FlowLayout();
  private FixedLayout mainLayout = new FixedLayout();
  private FixedLayout infoLayout;
  private JPanel activationPanel = new JPanel();
  private JTextField activationKeyField = new JTextField();
  private FixedLayout activationLayout = new FixedLayout();
  private JLabel instructionLabel = new JLabel();
  /**
   * Passes a null owner frame and an empty message, so the message label above the key field shows
   * no text.
   */
  public AboutDialog()
  {
    this(null, "");
  }

  /**
   * The title argument becomes the message label's text in the activation panel, not the window
   * title, which is fixed below. If any step throws, the exception is printed and the dialog is
   * left partly built rather than failing construction.
   */
  public AboutDialog(Frame frame, String title)
  {
    super(frame);
    infoLayout = new FixedLayout();
    copyrightLabel = new JLabel();

    messageLabel = new JLabel();
    websiteLink = new JLabel();
    orderLabel = new JLabel();
    orderPanel = new JPanel();

    FlowLayout flowLayout1 = new FlowLayout();
    
    try
    {
      // Disposing on close releases the window each time, and DialogUtil builds a fresh instance
      // for every showing.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      messageLabel.setText(title);
      iconLabel.setIcon(Icons.loadIcon(Icons.logo, "", this.getClass()));
      setTitle("About Rife Machine Wave Generator");
      logoLabel.setIcon(Icons.loadIcon(Icons.regKey, "", this.getClass()));
      
      mainPanel.setLayout(mainLayout);
      buttonPanel.setLayout(buttonLayout);
      titleLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 11));
      titleLabel.setText("Rife Machine Wave Generator");
      versionLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 11));
      // Levels 0 and 1 share blue, and levels 2 through 5 each get their own color. Any other
      // level matches no case and keeps the label's default foreground.
      switch(LicenseManager.getCurrentLevel())
      {
      	case 0: versionLabel.setForeground(Color.BLUE); break;
      	case 1: versionLabel.setForeground(Color.BLUE); break;
      	case 2: versionLabel.setForeground(new Color(80,140,0)); break;
      	case 3: versionLabel.setForeground(new Color(200,40,50)); break;
      	case 4: versionLabel.setForeground(new Color(200,40,200)); break;
      	case 5: versionLabel.setForeground(new Color(80,40,200)); break;     
      }
      versionLabel.setText("Version " + Settings.getVersion() + " " + LicenseManager.getLevelName());
      infoPanel.setLayout(infoLayout);
      infoPanel.setBorder(BorderFactory.createEtchedBorder());
      helpButton.setText("Help");
      helpButton.addActionListener(this);
      activateButton.setText(" Activate ");
      activateButton.addActionListener(this);
      closeButton.setText(" Close ");
      closeButton.addActionListener(this);
      activationPanel.setBorder(BorderFactory.createEtchedBorder());
      activationPanel.setLayout(activationLayout);
      activationKeyField.setText("");
      instructionLabel.setHorizontalAlignment(SwingConstants.CENTER);
      instructionLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 11));
      instructionLabel.setText("Enter the activation key below");
      messageLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 11));
      copyrightLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
      copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
      copyrightLabel.setText(Settings.getCopyright());
      orderLabel.setHorizontalAlignment(SwingConstants.CENTER);
      orderLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 11));
      orderLabel.setText("For ordering and new versions, navigate online at ");
      websiteLink.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 11));
      websiteLink.setForeground(Color.blue);
      websiteLink.setHorizontalAlignment(SwingConstants.CENTER);
      // Wrapping the URL in HTML underline tags makes the label look like a link; it reacts only
      // through the mouse listener added next.
      websiteLink.setText("<html><u>" + Settings.getWebSiteURL() + "</u></html>");
      websiteLink.addMouseListener(new LabelHoverListener(this));

      messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
      activationPanel.add(messageLabel, new BoundsConstraint(5, 4, 335, 19));
      activationPanel.add(instructionLabel, new BoundsConstraint(70, 23, 180, 22));
      activationPanel.add(activationKeyField, new BoundsConstraint(48, 46, 229, -1));
      activationPanel.add(logoLabel, new BoundsConstraint(8, 40, 30, 30));  
      infoPanel.add(titleLabel, new BoundsConstraint(85, 17, 176, -1));
      infoPanel.add(versionLabel, new BoundsConstraint(85, 34, 200, -1));
      infoPanel.add(copyrightLabel, new BoundsConstraint(15, 58, 250, 24));
      
      infoPanel.add(iconLabel, new BoundsConstraint(7, 4, 67, 60));
      
      orderPanel.add(orderLabel);
      orderPanel.add(websiteLink);
      mainPanel.add(infoPanel, new BoundsConstraint(59, 17, 283, 90));
      mainPanel.add(orderPanel, new BoundsConstraint(39, 123, 324, 52));
      
      // The activation panel and Activate button are added only while the level is below the
      // maximum. At the maximum, only Help and Close remain, and the button row sits higher, where
      // the activation panel would have been.
      if(LicenseManager.getCurrentLevel() < LicenseManager.getMaxLevel())   
      {
        buttonPanel.add(helpButton, null);
        buttonPanel.add(activateButton, null);
        buttonPanel.add(closeButton, null);
        mainPanel.add(activationPanel, new BoundsConstraint(28, 184, 350, 77));
        mainPanel.add(buttonPanel, new BoundsConstraint(0, 265, 400, -1));   
      }
      else
      {
        buttonPanel.add(helpButton, null);
        buttonPanel.add(closeButton, null);
        mainPanel.add(buttonPanel, new BoundsConstraint(0, 185, 400, -1));   
      }     
      
      getContentPane().add(mainPanel, BorderLayout.CENTER);
      setResizable(true);
    }
    catch (Exception exception_)
    {
      exception_.printStackTrace();
    }
  }

  /**
   * Events are matched by source identity against the three buttons; events from any other source
   * are ignored.
   */
  public final void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == activateButton)
    {
      // A null or empty key skips activation, and so does a license already at the maximum level.
      // In every case the dialog is disposed afterwards.
      if(activationKeyField.getText() != null && !"".equals(activationKeyField.getText()))
        if(LicenseManager.getCurrentLevel() < LicenseManager.getMaxLevel())
          LicenseManager.activate(activationKeyField.getText());
      this.dispose();  
    }
    else if (e.getSource() == helpButton)
    {
    	// Help leaves the dialog open and hands the help location built in Settings to
    	// BrowserLauncher.
    	BrowserLauncher.openUrl(Settings.getHelpTopicsURL());    
    }
    else if(e.getSource() == closeButton)
    {
    	this.dispose();
    }
  }

}
