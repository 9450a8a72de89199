/*
 * Static console and file helpers: printing a line to standard error, turning the HTML help text
 * into plain text, and recursively copying a file or folder.
 */
package J7Z;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Disk
{
    public static void printErrorLine(String sLine)
    {
        System.err.println(sLine);
    }//printErrorLine

    public static String stripHTML(String sHTML)
    {
        // Each "<br>" becomes the system line separator before other tags are removed, so
        // "<b>Usage</b>: x<br>" becomes "Usage: x" followed by a line break.
        return sHTML.replace("<br>", Settings.Paths.Sys.sLineSep).replaceAll("<[^>]*>", "");
    }//stripHTML

    /**
     * Folders are merged recursively; when bReplace is false, existing target files are kept and
     * only missing ones are copied.
     */
    public static void copyFileOrDir(String sFrom, String sTo, boolean bReplace) throws IOException
    {
        File fFrom = new File(sFrom);
        if (fFrom.isDirectory())
        {
            new File(sTo).mkdirs();
            for (String sName : fFrom.list())
            {
                copyFileOrDir(sFrom + Settings.Paths.Sys.sPathSep + sName, sTo + Settings.Paths.Sys.sPathSep + sName, bReplace);
            }//for
        }
        else if (bReplace || !new File(sTo).exists())
        {
            Files.copy(fFrom.toPath(), new File(sTo).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }//file
    }//copyFileOrDir
}//Disk
