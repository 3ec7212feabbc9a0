package com.quaritra.wave;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Hands a web address, or a page given by a path under the working directory (written with '\'
 * as in the settings), to the desktop's browser.
 */
final class BrowserLauncher
{
  static void openUrl(String url)
  {
    try
    {
      URI uri = url.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? new URI(url)
          : new File(System.getProperty("user.dir"), url.replace('\\', File.separatorChar)).toURI();
      Desktop.getDesktop().browse(uri);
    }
    catch (Exception e)
    {
      DialogUtil.showMessageWithDetail(javax.swing.JOptionPane.getRootFrame(), "Cannot open " + url + ":", e.toString());
    }
  }
}
