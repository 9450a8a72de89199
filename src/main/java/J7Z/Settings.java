/*
 * Process-wide static settings shared by the launcher, the archive window and argument parsing.
 * getVariables must run first: it sets the path and line separators and the config folder under
 * user.home before parsing the arguments, and later paths are built from those values.
 * initSettings then creates the Externals and Profiles folders in that config folder.
 */
package J7Z;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Settings
{
    public static class Inits
    {
        public static String[] saArgs = null;
        public static int iNumArgs = 0;
        public static boolean bAutomatic = false;
        public static boolean bUsage = false;
        /**
         * The update check is on unless the arguments turn it off; the tests expect the "u" mode
         * to do that.
         */
        public static boolean bUpdate = true;
        public static boolean bInvisible = false;
        /**
         * One mutable list shared by argument parsing, list loading and the window's text area.
         */
        public static List<String> lFiles = new ArrayList<String>();

        public static class Create
        {
            public static String sProfile = null;
            public static String sList = null;
        }//Create

        public static class Extract
        {
            public static String sProfile = null;
        }//Extract
    }//Inits

    public static class Operations
    {
        // 0 none, 1 create, 2 extract, 3 test
        public static int iActive = 0;
    }//Operations

    public static class Paths
    {
        public static class Sys
        {
            public static String sPathSep = null;
            public static String sLineSep = null;
        }//Sys

        public static class App
        {
            public static String sConfig = null;
        }//App
    }//Paths

    public static class Application
    {
        public static final String sTitle = "J7Z";
        /**
         * These texts use HTML tags that Disk.stripHTML removes for console output.
         */
        public static final String sDescription = "<br>Creates, extracts and tests archives with 7z.<br><br>";
        public static final String sHelp = "Modes: c create, e extract, t test, a automatic (no window), h help, u no update check<br>"
                + "Options: -p NAME profile, Profiles/NAME.txt in the config folder; -l FILE file list<br>";
        public static final String sUsage = "<b>Usage</b>: java -jar J7Z.jar [modes] [-p profile] [-l list] [files...]<br>";
        public static final String sVersion = "1.0";
    }//Application

    public static class Frame
    {
        /**
         * Volatile because event and worker threads write it while the launcher's main loop polls
         * it; the loop opens a frame on 0 or 2, waits on 1 and exits on 3.
         */
        public static volatile int iState = 0;
    }//Frame

    public static void getVariables(String[] args)
    {
        Paths.Sys.sPathSep = System.getProperty("file.separator");
        Paths.Sys.sLineSep = System.getProperty("line.separator");
        // For example, a home of /home/u gives the config folder /home/u/.J7Z.
        Paths.App.sConfig = System.getProperty("user.home") + Paths.Sys.sPathSep + ".J7Z";

        Inits.saArgs = args;
        Inits.iNumArgs = args.length;

        Input.parseArguments();
    }//getVariables

    public static void initSettings()
    {
        new File(Paths.App.sConfig + Paths.Sys.sPathSep + "Externals").mkdirs();
        new File(Paths.App.sConfig + Paths.Sys.sPathSep + "Profiles").mkdirs();
    }//initSettings

    public static void setExternalState()
    {
        // Automatic mode implies no visible window.
        Inits.bInvisible = Inits.bAutomatic;
    }//setExternalState
}//Settings
