/*
 * Keeps the height a default JTextField prefers and replaces only its preferred width with the
 * given value.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of a fixed width.
 */
public class FixEdit
    extends JTextField
{
    private static final long serialVersionUID = 1L;


    public FixEdit(int width)
    {
        super();

        Dimension dim = getPreferredSize();
        dim.width = width;
        setPreferredSize(dim);
    }

}
