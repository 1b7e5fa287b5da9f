/*
 * Abstract Swing dialog whose three constructors pass a Dialog, Frame or Window owner and a title
 * straight to JDialog.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

public abstract class BaseUpgradeDlg
    extends JDialog
{

    public BaseUpgradeDlg(Dialog owner,
                          String title)
    {
        super(owner, title);
    }


    public BaseUpgradeDlg(Frame owner,
                          String title)
    {
        super(owner, title);
    }


    public BaseUpgradeDlg(Window owner,
                          String title)
    {
        super(owner, title);
    }


    /**
     * Left abstract so each concrete dialog sets its own position and size. This class never calls
     * it.
     */
    public abstract void setBoundsDynamic();

}
