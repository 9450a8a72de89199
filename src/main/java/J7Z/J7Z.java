/*
 * Starts the program: main loads arguments and settings, prints the help text and exits when usage
 * was requested, and otherwise runs a loop that opens Archive frames. The loop polls every 500 ms;
 * whenever no frame is visible it reads Settings.Frame.iState, opening a new frame for 0 or 2
 * (after an extra pause for 2) and returning for 3.
 */
package J7Z;

import java.awt.EventQueue;
import java.awt.Frame;

public class J7Z
{
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {
        Settings.getVariables(args);

        Settings.initSettings();

        if (Settings.Inits.bUsage)
        {
            // The help text is built from four Settings.Application strings, passed through
            // Disk.stripHTML and printed before exiting with status 0.
            Disk.printErrorLine(Disk.stripHTML(
                    Settings.Application.sTitle + Settings.Application.sDescription + Settings.Application.sHelp + Settings.Application.sUsage));
            System.exit(0);
        }//Usage
        
        // New Frame
        showGUI();

    }//main
    
    private static void showGUI()
    {
        boolean bHidden = false;
        do
        {
            // Assume hidden until a visible frame is found; with no frames at all the state counts
            // as hidden.
            bHidden = true;
            for (Frame fThis : Frame.getFrames())
            {
                if (fThis.isVisible())
                {
                    bHidden = false;
                    break;
                }//visible
            }

            // Frame is hidden
            if (bHidden)
            {
                // Variable wait for later
                if (Settings.Frame.iState == 2)
                {
                    Threads.pauseThread(500);
                }//Paused

                // Call new Frame
                if (Settings.Frame.iState == 0 || Settings.Frame.iState == 2)
                {
                    // Setting 1 before the frame exists matters because creation is asynchronous:
                    // without it, the next poll could still see no visible frame and open a second
                    // one.
                    Settings.Frame.iState = 1;
                    
                    showArchiveFrame();
                }
                // All Done
                else if (Settings.Frame.iState == 3)
                {
                    break;
                }//Aborted
            }//hidden

            // Each iteration pauses, so a visible frame is rechecked every 500 ms.
            Threads.pauseThread(500);
        }
        while (true);
    }//showGUI
    
    private static void showArchiveFrame()
    {
        // The frame is built on the event dispatch thread through invokeLater, as Swing components
        // require.
        new Thread()
        {
            @Override
            public void run()
            {
                EventQueue.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Archive fArchive = new Archive();
                        fArchive.setVisible(!Settings.Inits.bInvisible);

                        // When the frame is kept invisible, initOthers is invoked here instead.
                        if (Settings.Inits.bInvisible)
                        {
                            fArchive.initOthers();
                        }//Invisible
                    }//run

                });
            }//run
            
        }.start();
    }//showArchiveFrame

}//J7Z
