/*
 * Entry point for a desktop program that allows one running instance at a time by binding a fixed
 * port. It switches Swing to the system look and feel when any argument contains "-system", then
 * opens a GeneratorFrame for the working directory. The frame is centred using its size capped at
 * the screen size, and errors while building it are printed, not thrown.
 */
package com;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

import javax.swing.UIManager;

public class StartApp {
    private boolean started = false;
    // held for the program's life: a second start cannot bind the port
    private static ServerSocket instanceLock;

    private StartApp(String basePath) {
    	try{
            GeneratorFrame frame = new GeneratorFrame(basePath);
            frame.validate();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameDims = frame.getSize();
            if (frameDims.height > screen.height) {
            	frameDims.height = screen.height;
            }
            if (frameDims.width > screen.width) {
            	frameDims.width = screen.width;
            }
            // Example: a 1920x1080 screen and an 800x600 frame give a location of (560, 240).
            frame.setLocation((screen.width - frameDims.width) / 2, (screen.height - frameDims.height) / 2);
            frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        String mode = "";
        int count = 0;
        // Any argument that contains "-system" anywhere, such as "--system", selects the mode.
        while(count < args.length)
            if(args[count++].indexOf("-system") > -1)
                mode = "-system";

        // the bound port prevents a second instance from starting
        try{
            instanceLock = new ServerSocket(9623);
        } catch(BindException e){
            System.out.println("Program already running.");
            System.exit(1);
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
        if(null != mode && mode.trim().equals("-system")) {
        	try{
        		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        String directory = System.getProperty("user.dir");
        new StartApp(directory);
    }
}
