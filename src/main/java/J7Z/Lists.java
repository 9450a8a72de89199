/*
 * Loads and saves file lists: text files with one path per line, read into and written from the
 * shared Settings.Inits.lFiles. Both methods first set the Info's sName to the file name without
 * its last extension, then return whether at least one entry was read or written.
 */
package J7Z;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Lists
{
    public static class Info
    {

        public String sName = null;
        public String sPath = null;

    }//Info
    
    public static boolean loadList(Info oLI)
    {
        int iLength = 0;

        File fList = new File(oLI.sPath);
        // The file name must contain a dot; "backup.txt" gives the name "backup".
        oLI.sName = fList.getName().substring(0, fList.getName().lastIndexOf('.'));
        
        // The list is cleared before reading, so a missing or unreadable file leaves it empty and
        // the method returns false.
        Settings.Inits.lFiles.clear();
        
        try
        {
            BufferedReader brLoad = new BufferedReader(new FileReader(oLI.sPath));
            try
            {
                String sLine;
                while ((sLine = brLoad.readLine()) != null)
                {
                    // Blank lines and lines starting with # are skipped, which also drops the
                    // header that saveList writes.
                    if (!sLine.isEmpty() && !sLine.startsWith("#"))
                    {
                        iLength++;

                        // Double quotes are removed, as for command-line file arguments.
                        Settings.Inits.lFiles.add(sLine.replace("\"", ""));
                    }//if !
                }//Main Read Loop

                brLoad.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(Lists.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        catch (FileNotFoundException fe)
        {
            // A missing list file just yields an empty result
        }

        // True only if at least one entry was added.
        return (iLength > 0);
    }//loadList
    
    public static boolean saveList(Info oLI) 
    {
        int iLength = 0;

        // Get SplitFileName
        File fList = new File(oLI.sPath);
        oLI.sName = fList.getName().substring(0, fList.getName().lastIndexOf('.'));

        // With no entries nothing is written and any existing file is left as it is.
        if (Settings.Inits.lFiles != null && !Settings.Inits.lFiles.isEmpty())
        {
            try
            {
                BufferedWriter bwSave = new BufferedWriter(new FileWriter(oLI.sPath));
                // The header lines are blank or begin with #, so loadList ignores them on reading.
                bwSave.write(Settings.Paths.Sys.sLineSep);
                bwSave.write("### J7Z List" + Settings.Paths.Sys.sLineSep);
                bwSave.write(Settings.Paths.Sys.sLineSep + "# Directories and/or files" + Settings.Paths.Sys.sLineSep);
                for (String sFile : Settings.Inits.lFiles)
                {
                    iLength++;
                    bwSave.write(sFile + Settings.Paths.Sys.sLineSep);
                }//for

                bwSave.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(Lists.class.getName()).log(Level.SEVERE, null, ex);
                // Resetting the count makes a write error return false even when some entries were
                // already written.
                iLength = 0;
            }
        }//if re Save

        // True only if at least one entry was written with no error.
        return (iLength > 0);
    }//saveList

}//Lists
