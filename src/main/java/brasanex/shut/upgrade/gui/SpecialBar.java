package brasanex.shut.upgrade.gui;

import javax.swing.JProgressBar;

/**
 * The upgrade's progress bar, 0 to 100.
 */
public class SpecialBar
    extends JProgressBar
{
    private static final long serialVersionUID = 1L;


    /** shows the bar full */
    public void setCompleted()
    {
        setValue(getMaximum());
    }

}
