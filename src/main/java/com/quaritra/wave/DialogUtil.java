/*
 * Static helpers that build message, confirmation and about dialogs, center them over a frame and
 * show them modally, plus checks that a string parses as a non-negative number.
 */
package com.quaritra.wave;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;

public final class DialogUtil
{
  public static void showAboutDialog(Frame frame, String title)
  { centerAndShow(frame, new AboutDialog(frame, title)); }

  public static void showFeatureStatus(Frame frame)
  {
  	// When takeLicenseChanged reports true, the success message is shown and the method stops.
  	// Otherwise the invalid-key text is assembled around the site URL and shown as info.
  	if(LicenseManager.takeLicenseChanged())
  	{
  		String message = Messages.msgActivationSuccess;
  		centerAndShow(frame, new MessageDialog(frame, message == null ? "Error." : message, 1, 2));
  		return;
  	}
    showInfo(frame, Messages.msgInvalidActivationKey + " " +
  			Settings.getWebSiteURL() + " " + Messages.msgOrderKeySuffix);
  }

  /**
   * Any parse failure, including null input, yields false. "NaN" parses and is not below zero, so
   * it yields true, as does "-0"; the same holds for the float and int checks.
   */
  public static boolean isNonNegativeDouble(String value)
  {
    try
    {
      double d_aux = Double.parseDouble(value);
      if (d_aux < 0)
        return false;
      else
        return true;
    }
    catch (Exception exception)
    { return false; }
  }

  public static boolean isNonNegativeFloat(String value)
  {
    try
    {
      float f_aux = Float.parseFloat(value);
      if (f_aux < 0)
        return false;
      else
        return true;
    }
    catch (Exception exception)
    { return false; }
  }

  public static boolean isNonNegativeInt(String value)
  {
    try
    {
      int i_aux = Integer.parseInt(value);
      if (i_aux < 0)
        return false;
      else
        return true;
    }
    catch (Exception exception)
    { return false; }
  } 
  
  private static void centerAndShow(Frame frame,  JDialog dialog)
  {
    // Despite its name, this holds the dialog's preferred size, read before pack, so it is
    // measured from the components already added.
    Dimension screenSize = dialog.getPreferredSize();
    Dimension frameSize = frame.getSize();
    DisplayMode dm = frame.getGraphicsConfiguration().getDevice().getDisplayMode();
    int screenWidth = dm.getWidth();
    int screenHeight = dm.getHeight();
    
    // A frame with no size yet is treated as spanning the whole display. The dialog then centers
    // on the screen width and height, offset by the frame position.
    if (frameSize.width <= 0)
      frameSize.width = screenWidth;
    if (frameSize.height <= 0)
      frameSize.height = screenHeight;
    
    Point framePosition = frame.getLocation();
    
    dialog.setLocation((frameSize.width - screenSize.width) / 2 + framePosition.x, (frameSize.height - screenSize.height) / 2 + framePosition.y);
    // Because the dialog is modal, setVisible blocks until it closes, which is why confirm can
    // read the result right after this returns.
    dialog.setModal(true);
    dialog.pack();
    dialog.setVisible(true);
  }

  public static boolean confirm(Frame frame, String question)
  {
  	MessageDialog dialog = new MessageDialog(frame, question, 6, 1);
  	centerAndShow(frame, dialog);
  	if(dialog.getResult() == 2)
  		return true;
	return false;
  }

  public static void showError(Frame frame, String message)
  { centerAndShow(frame, new MessageDialog(frame, message == null ? "Error." : message, 1, 4)); }

  public static void showInfo(Frame frame, String message)
  { centerAndShow(frame, new MessageDialog(frame, message == null ? "Error." : message, 1, 5)); }

  public static void showMessageWithDetail(Frame frame, String message, String detail)
  { centerAndShow(frame, new MessageDialog(frame, message + " " + (detail == null ? "Error." : detail), 1, 5)); }
}
