package brasanex.snmpm.gui;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * A button of a given size and mnemonic that widens to fit its text, never
 * below its given width.
 */
public class FixButton
    extends JButton
{
    private static final long serialVersionUID = 1L;
    private int width;
    private int high;


    public FixButton(String text,
                     int width,
                     int high,
                     char mnemonic)
    {
        super(text);

        this.width = width;
        this.high = high;
        this.setMnemonic(mnemonic);

        changeSize();
    }


    /** fits the button to its current text */
    public void changeSize()
    {
        this.setPreferredSize(null);
        int textWidth = super.getPreferredSize().width;

        this.setPreferredSize(new Dimension(Math.max(width, textWidth), high));
        this.revalidate();
    }

}
