package tr.edu.ku.iui.util;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Sets log4j up so that the "generic" logger's debug lines reach the console, and shuts it down.
 */
public class LoggerHelper
{
    public static void startLogger ()
    {
        BasicConfigurator.configure ();
        Logger.getLogger ("generic").setLevel (Level.DEBUG);
    }

    public static void stopLogger ()
    {
        LogManager.shutdown ();
    }
}
