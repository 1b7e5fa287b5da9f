// Replacement of the Java Communications API (javax.comm), members called by the program only.
package javax.comm;

/** the port refused a setting */
public class UnsupportedCommOperationException
    extends Exception
{
    private static final long serialVersionUID = 1L;


    public UnsupportedCommOperationException(String message)
    {
        super(message);
    }
}
