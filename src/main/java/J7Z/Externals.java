/*
 * Copies an external's file into the Externals folder under the application config directory,
 * saved under its base name with a .txt extension, and returns whether the copy succeeded.
 */
package J7Z;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Externals
{
    public static class Info
    {
        public String sName = null;
        public String sPath = null;
    }//Info

    public static boolean resetExternal(Info oEI)
    {
        boolean bRet = true;
        
        String sMidPath = Settings.Paths.Sys.sPathSep + "Externals" + Settings.Paths.Sys.sPathSep;
        
        File fExternal = new File(oEI.sPath);
        // The file name must contain a dot; everything before the last dot becomes sName, so
        // "/x/gzip.cfg.txt" gives "gzip.cfg" and a destination ending in "gzip.cfg.txt".
        oEI.sName = fExternal.getName().substring(0, fExternal.getName().lastIndexOf('.'));
        
        String sDest = Settings.Paths.App.sConfig + sMidPath + oEI.sName + ".txt";
        
        try
        {
            Disk.copyFileOrDir(oEI.sPath, sDest, true);
        }
        catch (IOException ex)
        {
            // A failed copy is logged and reported as false rather than thrown.
            bRet = false;
            Logger.getLogger(Externals.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return bRet;
    }//resetExternal

}//Externals
