/*
 * Implements a LayoutManager that places the parent's components in a grid by their index.
 * Component i goes into column i % cols.length and row i / cols.length. Both the preferred size
 * and the layout pass call getWidths() and getHeights() again each time, so every result follows
 * the components' current preferred sizes. The layout reads the components straight from the
 * parent, so the add and remove callbacks keep no state.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the components row by row into cells of the columns' widths, gap
 * pixels apart. A column is as wide as its SColItem, or as its widest
 * component where that is wider; a row is as high as its tallest component.
 * A component fills its cell, unless its column centres it. Height beyond the
 * preferred one is shared among the rows.
 */
public class SGridLayoutEx
    implements LayoutManager
{
    private int rows;
    private SColItem cols[];
    private int gap;


    public SGridLayoutEx(int rows,
                         SColItem cols[],
                         int gap)
    {
        this.rows = rows;
        this.cols = cols;
        this.gap = gap;
    }


    public void addLayoutComponent(String name,
                                   Component comp)
    {
    }


    public void removeLayoutComponent(Component comp)
    {
    }


    private int getRows(Container parent)
    {
        int count = parent.getComponentCount();
        // There are at least the given number of rows, or more if needed to hold every component.
        // For example, 4 components in 3 columns give (4 + 2) / 3 = 2 rows.
        return Math.max(rows, (count + cols.length - 1) / cols.length);
    }


    private int[] getWidths(Container parent)
    {
        int widths[] = new int[cols.length];
        for (int i = 0; i < cols.length; i++)
        {
            widths[i] = cols[i].getWidth();
        }
        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            Component c = parent.getComponent(i);
            // An invisible component does not widen its column, but it still takes its cell,
            // because positions come from the index.
            if (c.isVisible())
            {
                int col = i % cols.length;
                widths[col] = Math.max(widths[col], c.getPreferredSize().width);
            }
        }
        return widths;
    }


    private int[] getHeights(Container parent)
    {
        int heights[] = new int[getRows(parent)];
        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            Component c = parent.getComponent(i);
            if (c.isVisible())
            {
                // A row holding no visible component keeps height 0 and takes only its gap.
                int row = i / cols.length;
                heights[row] = Math.max(heights[row], c.getPreferredSize().height);
            }
        }
        return heights;
    }


    private static int sum(int values[],
                           int gap)
    {
        int total = 0;
        for (int i = 0; i < values.length; i++)
        {
            total += values[i];
        }
        // Gaps are counted only between entries, so n entries add n - 1 gaps.
        if (values.length > 1)
        {
            total += gap * (values.length - 1);
        }
        return total;
    }


    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        return new Dimension(sum(getWidths(parent), gap) + insets.left + insets.right,
                             sum(getHeights(parent), gap) + insets.top + insets.bottom);
    }


    public Dimension minimumLayoutSize(Container parent)
    {
        // The minimum size equals the preferred size, so the parent is never asked to shrink a
        // column below its width.
        return preferredLayoutSize(parent);
    }


    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        int widths[] = getWidths(parent);
        int heights[] = getHeights(parent);

        // Only the height is stretched. Widths stay at their preferred values whatever the
        // parent's width.
        int extra = parent.getHeight() - insets.top - insets.bottom - sum(heights, gap);
        if (extra > 0)
        {
            for (int i = 0; i < heights.length; i++)
            {
                // The extra height is split by integer division, so any remainder is left unused
                // at the bottom. For example, 10 extra pixels over 3 rows give each row 3, leaving
                // 1.
                heights[i] += extra / heights.length;
            }
        }

        int y = insets.top;
        int index = 0;
        for (int row = 0; row < heights.length; row++)
        {
            int x = insets.left;
            for (int col = 0; col < cols.length; col++)
            {
                if (index < parent.getComponentCount())
                {
                    Component c = parent.getComponent(index);
                    // A centred component keeps its preferred size, capped at the cell size. For
                    // example, a 100-pixel-wide component in a 160-pixel column starts at x + 30.
                    if (cols[col].isCenter())
                    {
                        Dimension dim = c.getPreferredSize();
                        int w = Math.min(dim.width, widths[col]);
                        int h = Math.min(dim.height, heights[row]);
                        c.setBounds(x + (widths[col] - w) / 2,
                                    y + (heights[row] - h) / 2, w, h);
                    }
                    else
                    {
                        c.setBounds(x, y, widths[col], heights[row]);
                    }
                }
                // The index advances even past the last component, so trailing cells simply stay
                // empty.
                index++;
                x += widths[col] + gap;
            }
            y += heights[row] + gap;
        }
    }

}
