/*
 * Runs the 7z command-line tool from a Swing window to create, extract or test archives over the
 * file paths held in the shared list Settings.Inits.lFiles. The upper text area mirrors that list:
 * showFiles writes the list into it, and readFiles copies the edited text back before each
 * operation or list save. Once the window opens, or directly when the frame stays invisible,
 * initOthers checks for updates, loads a list and starts any operation chosen on the command line.
 * Operations run on a worker thread that streams 7z output into the log, and closeFrame sets
 * Settings.Frame.iState to 3, the value that ends the launcher's polling loop.
 */
package J7Z;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

public class Archive extends JFrame
{
    /**
     * Editable list of paths, one per line; readFiles treats its text as the source of truth for
     * every operation and list save.
     */
    private final JTextArea taFiles = new JTextArea(8, 60);
    private final JTextArea taLog = new JTextArea(12, 60);
    // Name of the loaded list, which names the next created archive
    private String sListName = null;

    public Archive()
    {
        super(Settings.Application.sTitle);

        JPanel pButtons = new JPanel(new GridLayout(1, 0));
        // The button index plus one gives the action number, so Create, Extract and Test map to 1,
        // 2 and 3, and Load list, Save list and Reset external map to 4, 5 and 6.
        String[] saButtons = { "Create", "Extract", "Test", "Load list", "Save list", "Reset external" };
        for (int iButton = 0; iButton < saButtons.length; iButton++)
        {
            // Actions 1 to 3 are the operations
            final int iAction = iButton + 1;
            JButton bButton = new JButton(saButtons[iButton]);
            bButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The action command is the button label, which doAction reuses as the file
                    // chooser's approve-button text.
                    doAction(iAction, e.getActionCommand());
                }//actionPerformed
            });
            pButtons.add(bButton);
        }//for

        // Shows whatever the shared list already holds at construction, such as paths given on the
        // command line.
        showFiles();
        taLog.setEditable(false);
        ((DefaultCaret) taLog.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        add(pButtons, BorderLayout.NORTH);
        add(new JScrollPane(taFiles), BorderLayout.CENTER);
        add(new JScrollPane(taLog), BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);

        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowOpened(WindowEvent e)
            {
                // This only fires when the frame is actually shown; in invisible mode the launcher
                // calls initOthers itself, so it runs once in either mode.
                initOthers();
            }//windowOpened

            @Override
            public void windowClosing(WindowEvent e)
            {
                // Going through closeFrame rather than a plain dispose sets state 3, so the
                // launcher stops instead of reopening a window.
                closeFrame();
            }//windowClosing
        });
    }//Archive

    public void initOthers()
    {
        // The check needs both the flag and the J7Z.update system property, whose value is the URL
        // to read.
        if (Settings.Inits.bUpdate && System.getProperty("J7Z.update") != null)
        {
            checkUpdate(System.getProperty("J7Z.update"));
        }//Update

        if (Settings.Inits.Create.sList != null)
        {
            // The list loads before the operation starts, so a list's name can name the archive
            // that Create produces.
            loadList(Settings.Inits.Create.sList);
        }//List

        if (Settings.Operations.iActive > 0)
        {
            runOperation(Settings.Operations.iActive);
        }
        else if (Settings.Inits.bInvisible)
        {
            closeFrame();
        }//Automatic
    }//initOthers

    /**
     * Numbers 1 to 3 start an operation at once; 4 to 6 first ask for a file, and cancelling the
     * chooser does nothing.
     */
    private void doAction(int iAction, String sAction)
    {
        if (iAction <= 3)
        {
            runOperation(iAction);
            return;
        }//Operation

        JFileChooser fcFile = new JFileChooser();
        if (fcFile.showDialog(this, sAction) == JFileChooser.APPROVE_OPTION)
        {
            String sPath = fcFile.getSelectedFile().getPath();
            if (iAction == 4)
            {
                loadList(sPath);
            }
            else if (iAction == 5)
            {
                // Reading the text area first makes the saved list include edits not yet copied
                // into the shared list.
                readFiles();
                Lists.Info oLI = new Lists.Info();
                oLI.sPath = sPath;
                log((Lists.saveList(oLI) ? "List saved: " : "List not saved: ") + sPath);
            }
            else
            {
                Externals.Info oEI = new Externals.Info();
                oEI.sPath = sPath;
                // On success the log shows the name that resetExternal placed in oEI.sName; on
                // failure it shows the chosen path.
                log(Externals.resetExternal(oEI) ? "External reset: " + oEI.sName : "External not reset: " + sPath);
            }
        }//Approved
    }//doAction

    private void loadList(String sPath)
    {
        Lists.Info oLI = new Lists.Info();
        oLI.sPath = sPath;
        log(Lists.loadList(oLI) ? "List " + oLI.sName + ": " + Settings.Inits.lFiles.size() + " files" : "List " + sPath + " is empty or missing");
        // sListName takes whatever oLI.sName holds, whether or not loading succeeded, and the area
        // is then redrawn from the shared list.
        sListName = oLI.sName;
        showFiles();
    }//loadList

    private void showFiles()
    {
        // Clearing first keeps repeated calls from appending the list twice.
        taFiles.setText("");
        for (String sFile : Settings.Inits.lFiles)
        {
            taFiles.append(sFile + "\n");
        }//for
    }//showFiles

    /**
     * Replaces the shared list with the trimmed non-blank lines, so "  a.txt \n\n b" becomes
     * ["a.txt", "b"]; trim also drops a trailing carriage return.
     */
    private void readFiles()
    {
        Settings.Inits.lFiles.clear();
        for (String sLine : taFiles.getText().split("\n"))
        {
            if (!sLine.trim().isEmpty())
            {
                Settings.Inits.lFiles.add(sLine.trim());
            }
        }//for
    }//readFiles

    private void checkUpdate(String sURL)
    {
        try
        {
            Properties pUpdate = new Properties();
            InputStream isUpdate = new URL(sURL).openStream();
            pUpdate.load(isUpdate);
            isUpdate.close();
            // Any version string that differs from sVersion is reported, for example "1.1" against
            // "1.0".
            if (!Settings.Application.sVersion.equals(pUpdate.getProperty("version")))
            {
                log("Version " + pUpdate.getProperty("version") + " is available");
            }
        }
        catch (IOException ex)
        {
            log("Update check failed: " + ex);
        }
    }//checkUpdate

    private void runOperation(final int iOperation)
    {
        readFiles();
        // A copy is handed to the worker thread, so later edits or readFiles calls on the shared
        // list cannot change a run in progress.
        final List<String> lFiles = new ArrayList<String>(Settings.Inits.lFiles);
        // Create uses the Create profile, while Extract and Test both use the Extract profile; a
        // null profile yields no switches rather than an error.
        String sProfile = (iOperation == 1) ? Settings.Inits.Create.sProfile : Settings.Inits.Extract.sProfile;
        final List<String> lSwitches = readProfile(sProfile);
        if (lFiles.isEmpty() || lSwitches == null)
        {
            log(lFiles.isEmpty() ? "No files: nothing to do" : "Profile " + sProfile + " does not exist");
            // finishOperation still runs here, so an automatic run with nothing to do closes its
            // frame and ends.
            finishOperation();
            return;
        }//Nothing

        new Thread()
        {
            @Override
            public void run()
            {
                if (iOperation == 1)
                {
                    // The absolute path guarantees a parent directory, so the archive sits beside
                    // the first file: /in/one with no list gives /in/one.7z, and a loaded list
                    // named mine gives /in/mine.7z.
                    File fFirst = new File(lFiles.get(0)).getAbsoluteFile();
                    String sName = (sListName != null) ? sListName : fFirst.getName();
                    // Inserted at index 0, the archive path comes before the files in the 7z
                    // argument order.
                    lFiles.add(0, fFirst.getParent() + Settings.Paths.Sys.sPathSep + sName + ".7z");
                    run7z("a -y", lSwitches, lFiles);
                }
                else
                {
                    for (String sArchive : lFiles)
                    {
                        if (iOperation == 2)
                        {
                            // Each archive extracts into a folder named after its path minus the
                            // last extension, so /in/one.7z goes to /in/one.
                            run7z("x -y", lSwitches, Arrays.asList(sArchive, "-o" + sArchive.substring(0, sArchive.lastIndexOf('.'))));
                        }
                        else
                        {
                            run7z("t", lSwitches, Arrays.asList(sArchive));
                        }
                    }//for
                }
                // Runs on the worker thread only after every 7z call has returned.
                finishOperation();
            }//run
        }.start();
    }//runOperation

    private List<String> readProfile(String sProfile)
    {
        // One switch a line, blank and "#" lines skipped; null when the named profile is missing
        List<String> lSwitches = new ArrayList<String>();
        if (sProfile != null)
        {
            String sSep = Settings.Paths.Sys.sPathSep;
            try
            {
                // The profile file is Profiles/NAME.txt inside the config folder; a file that
                // cannot be read makes this return null.
                for (String sLine : Files.readAllLines(new File(Settings.Paths.App.sConfig + sSep + "Profiles" + sSep + sProfile + ".txt").toPath()))
                {
                    if (!sLine.trim().isEmpty() && !sLine.startsWith("#"))
                    {
                        lSwitches.add(sLine.trim());
                    }
                }//for
            }
            catch (IOException ex)
            {
                return null;
            }
        }//Profile
        return lSwitches;
    }//readProfile

    private void run7z(String sMode, List<String> lSwitches, List<String> lArgs)
    {
        // The mode splits into separate words, so "a -y" gives 7z, a, -y, then the profile
        // switches, then the archive and files, each as one process argument, keeping paths with
        // spaces whole.
        List<String> lCommand = new ArrayList<String>(Arrays.asList(("7z " + sMode).split(" ")));
        lCommand.addAll(lSwitches);
        lCommand.addAll(lArgs);
        try
        {
            // Merging stderr into stdout lets one reader drain everything, and reading to the end
            // before waitFor keeps 7z from blocking on a full pipe.
            Process pArchiver = new ProcessBuilder(lCommand).redirectErrorStream(true).start();
            BufferedReader brOutput = new BufferedReader(new InputStreamReader(pArchiver.getInputStream()));
            String sLine;
            while ((sLine = brOutput.readLine()) != null)
            {
                log(sLine);
            }//Output
            int iCode = pArchiver.waitFor();
            // A nonzero exit code is logged with its number, for example "Failed (code 2)" for a
            // file that is not an archive.
            log((iCode == 0) ? "Done" : "Failed (code " + iCode + ")");
        }
        catch (IOException | InterruptedException ex)
        {
            log("Failed: " + ex);
        }
    }//run7z

    private void finishOperation()
    {
        if (Settings.Inits.bInvisible)
        {
            closeFrame();
        }//Automatic
    }//finishOperation

    private void closeFrame()
    {
        // State 3 tells the launcher loop to stop rather than open another frame.
        Settings.Frame.iState = 3;
        dispose();
    }//closeFrame

    private void log(String sLine)
    {
        // Automatic mode has no visible log, so lines go to standard output too
        if (!isVisible())
        {
            System.out.println(sLine);
        }//Invisible
        taLog.append(sLine + "\n");
    }//log
}//Archive
