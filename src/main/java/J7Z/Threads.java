/*
 * Sleeps for the given milliseconds, logging an interruption instead of passing it on.
 */
package J7Z;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Threads
{
    public static void pauseThread(int iMillis)
    {
        try
        {
            Thread.sleep(iMillis);
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(Threads.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//pauseThread
}//Threads
