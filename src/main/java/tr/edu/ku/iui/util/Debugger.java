/*
 * Prints debug output to standard output, either an empty line or the given message on its own
 * line.
 */
package tr.edu.ku.iui.util;

/**
 * Console debug output.
 */
public class Debugger
{
    public static void println ()
    {
        System.out.println ();
    }

    public static void println (String message)
    {
        System.out.println (message);
    }
}
