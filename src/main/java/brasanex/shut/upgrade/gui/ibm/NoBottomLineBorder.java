/*
 * Paints a line border with its top, left and right sides only, and reports a zero bottom inset so
 * the component's content runs down to its lower edge.
 */
package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

/**
 * A line border without its bottom side.
 */
public class NoBottomLineBorder
    extends LineBorder
{
    private static final long serialVersionUID = 1L;


    public NoBottomLineBorder(Color color,
                              int thickness)
    {
        super(color, thickness);
    }


    public void paintBorder(Component c,
                            Graphics g,
                            int x,
                            int y,
                            int width,
                            int height)
    {
        // Three strips of the border thickness are filled: the top across the full width, then the
        // left and right over the full height; the caller's colour is put back so later painting
        // is not drawn in the line colour.
        Color old = g.getColor();
        g.setColor(lineColor);
        g.fillRect(x, y, width, thickness);
        g.fillRect(x, y, thickness, height);
        g.fillRect(x + width - thickness, y, thickness, height);
        g.setColor(old);
    }


    public Insets getBorderInsets(Component c,
                                  Insets insets)
    {
        // A zero bottom inset matches the missing bottom line, so no empty band is left below the
        // content.
        insets.set(thickness, thickness, 0, thickness);
        return insets;
    }

}
