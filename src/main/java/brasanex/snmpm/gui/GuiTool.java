package brasanex.snmpm.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class GuiTool
{

    /** the location that centres a window of that size on the screen */
    public static Point getScreenLocation(int width,
                                          int height)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

        return new Point((screen.width - width) / 2,
                         (screen.height - height) / 2);
    }

}
