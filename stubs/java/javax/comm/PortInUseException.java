// Replacement of the Java Communications API (javax.comm), members called by the program only.
package javax.comm;

/** the port could not be opened */
public class PortInUseException
    extends Exception
{
    private static final long serialVersionUID = 1L;


    public PortInUseException(String message)
    {
        super(message);
    }
}
