package brasanex.snmpm.gui;

import javax.swing.JTextField;

/**
 * A text field of a number of columns.
 */
public class StringField
    extends JTextField
{
    private static final long serialVersionUID = 1L;


    /**
     * Columns set the preferred width, not a limit on how much text may be typed.
     */
    public StringField(String text,
                       int columns)
    {
        super(text, columns);
    }

}
