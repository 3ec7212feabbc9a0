/*
 * Holds class-path locations of the application's image files and turns any one of them into an
 * ImageIcon on request. Callers pass one of the path fields together with a class to resolve
 * against, as MessageDialog does with its own class; a file that cannot be found yields null
 * instead of an icon.
 */
package com.quaritra.wave;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Gathers the resource paths of all icon files and loads them as icons.
 */
public final class Icons 
{
    /**
     * These fields are static but not final, so any code can repoint an icon path for every later
     * load.
     */
    public static String newGen = "/com/img/new_gen.gif";
    public static String configObj = "/com/img/config_obj.gif";
    public static String help = "/com/img/help.png";
    public static String resize = "/com/img/resize.gif";
    public static String changeView = "/com/img/change_view.gif";
    public static String syncRun = "/com/img/sync_run.gif";
    public static String syncStop = "/com/img/sync_stop.gif";
    /**
     * Shares its path with closeDialog, so both load the same image.
     */
    public static String closeWindow = "/com/img/close.gif";
    public static String play = "/com/img/play.gif";
    public static String stop = "/com/img/stop.gif";
    public static String closeDialog = "/com/img/close.gif";
    public static String next = "/com/img/next.gif";
    public static String previous = "/com/img/previous.gif";
    public static String runPrg = "/com/img/run_prg.gif";
    public static String startSeq = "/com/img/start_seq.gif";
    public static String stopProg = "/com/img/stop_prog.gif";
    public static String exit = "/com/img/exit.gif";
    public static String logo = "/com/img/logo6.png";
    public static String info = "/com/img/info.png";
    public static String warning = "/com/img/warning.png";
    public static String question = "/com/img/question.png";
    public static String fatalError = "/com/img/fatalerror.gif";
    public static String regKey = "/com/img/regkey.png";
    public static String magnifier = "/com/img/magnifier.png";
    public static String loadLib = "/com/img/load_lib.png";
    public static String save = "/com/img/save.png";
    public static String saveAs = "/com/img/save_as.png";
    public static String apply = "/com/img/apply.png";
    public static String redCross = "/com/img/red_cross.png";
    public static String newLib = "/com/img/new_lib.png";
    public static String newPrg = "/com/img/new_prg.png";
    public static String newSeq = "/com/img/new_seq.png";
   
    /**
     * Builds a new ImageIcon on each call with nothing cached, so repeated loads of one path each
     * read the resource again.
     */
    public static ImageIcon loadIcon( String file, String description, Class ref) 
    {
        // The lookup is made through ref's class loader; each path is absolute, from the class
        // path root.
        URL url = ref.getResource( file );
        // getResource gives null when the path is not on the class path.
        if ( url != null ) 
		{
            return new ImageIcon( url, description );
        } 
		else 
		{
			System.err.println( "Couldn't find file: " + file );
			// Passing this null to JLabel.setIcon, as MessageDialog does, just leaves the label
			// without an icon.
			return null;
        }
    }
}
