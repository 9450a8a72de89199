/*
 * Turns the command-line arguments held in Settings.Inits into settings: the first argument is a
 * mode string scanned for letters, and later ones are options or file paths. parseArguments runs
 * getModes before getOptionsFiles, so a -p value goes to the Create or Extract profile according
 * to the operation already chosen. Settings.setExternalState is called only when at least one
 * argument exists.
 */
package J7Z;

public class Input
{
    /**
     * Parse optional console arguments
     */
    public static void parseArguments()
    {
        // Get Operation and Method
        if (Settings.Inits.iNumArgs >= 1)
        {
            getModes();

            // Get Profiles and Lists
            if (Settings.Inits.iNumArgs >= 2)
            {
                getOptionsFiles();
            }//if 2

            Settings.setExternalState();
        }//if 1
    }//parseArguments
    
    private static void getModes()
    {
        // Letters are tested with contains, so "ca" selects operation 1 and sets automatic mode;
        // when several operation letters appear, c wins over e, and e over t.
        if (Settings.Inits.saArgs[0].contains("c"))
        {
            Settings.Operations.iActive = 1;
        }
        else if (Settings.Inits.saArgs[0].contains("e"))
        {
            Settings.Operations.iActive = 2;
        }
        else if (Settings.Inits.saArgs[0].contains("t"))
        {
            Settings.Operations.iActive = 3;
        }

        // These flags are checked independently of the operation letters and of each other.
        if (Settings.Inits.saArgs[0].contains("a"))
        {
            Settings.Inits.bAutomatic = true;
        }//Automatic

        if (Settings.Inits.saArgs[0].contains("h"))
        {
            Settings.Inits.bUsage = true;
        }//Usage/Help

        if (Settings.Inits.saArgs[0].contains("u"))
        {
            Settings.Inits.bUpdate = false;
        }//Update off
    }//getModes
    
    private static void getOptionsFiles()
    {
        // Starts at 1 because argument 0 is the mode string.
        int iCurrentArg = 1;
        do
        {
            // An option as the last argument has no value and is skipped.
            if (Settings.Inits.saArgs[iCurrentArg].matches("-[pl]") && iCurrentArg + 1 == Settings.Inits.iNumArgs)
            {
                break;
            }
            switch (Settings.Inits.saArgs[iCurrentArg])
            {
                case "-p":
                    if (Settings.Operations.iActive == 1)
                    {
                        // The pre-increment consumes the option's value so the loop's own
                        // increment moves past it; for "c -p x f" the Create profile becomes x and
                        // f is added as a file.
                        Settings.Inits.Create.sProfile = Settings.Inits.saArgs[++iCurrentArg].replace("\"", "");
                    }
                    else
                    {
                        Settings.Inits.Extract.sProfile = Settings.Inits.saArgs[++iCurrentArg].replace("\"", "");
                    }
                    break;
                case "-l":
                    // A list is always stored as the Create list, whatever operation was chosen.
                    Settings.Inits.Create.sList = Settings.Inits.saArgs[++iCurrentArg].replace("\"", "");
                    break;
                default:
                    // Anything that is neither -p nor -l is a file path, with every double quote
                    // removed.
                    Settings.Inits.lFiles.add(Settings.Inits.saArgs[iCurrentArg].replace("\"", ""));
                    break;
            }
            iCurrentArg++;
        }
        while (iCurrentArg < Settings.Inits.iNumArgs);
    }//getOptionsFiles
}//Input
