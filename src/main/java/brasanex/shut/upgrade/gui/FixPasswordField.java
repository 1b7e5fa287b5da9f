/*
 * Keeps the height a default JPasswordField prefers and replaces only its preferred width with the
 * given value.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field of a fixed width.
 */
public class FixPasswordField
    extends JPasswordField
{
    private static final long serialVersionUID = 1L;


    public FixPasswordField(int width)
    {
        super();

        Dimension dim = getPreferredSize();
        dim.width = width;
        setPreferredSize(dim);
    }

}
