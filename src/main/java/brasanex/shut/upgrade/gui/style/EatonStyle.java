/*
 * Supplies fixed colors, a font and sizes for the Swing GUI. Its Style getters return colors for
 * tables, toolbar, menu bar, tree and borders. The tree and border colors come from other getters,
 * so one change carries over to both. setTableStyle applies the grid color and row height to a
 * given JTable. setDefaultUI writes menu, menu-item and toolbar colors plus a custom radio check
 * icon into the global UIManager defaults. setDefaultBackground overwrites several background keys
 * with a single color from ToolCaption.
 */
package brasanex.shut.upgrade.gui.style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

import brasanex.shut.upgrade.ToolCaption;

public class EatonStyle extends Style {

    public static Font getPanelFont() {

        return new Font("Arial", Font.PLAIN, 14);
    }

    public static Color getRadioPanelForground() {

        return new Color(0, 128, 255);
    }

    @Override
    public Color getTableRowOneBackgroundColor() {

        return Color.white;
    }

    @Override
    public Color getTableRowTwoBackgroundColor() {

        return new Color(0, 128, 255);
    }

    @Override
    public Color getTableGridColor() {

        return new Color(190, 193, 197);
    }

    @Override
    public Color getTableHeaderBackgroundColor() {

        return new Color(0, 128, 255);
    }

    @Override
    public Color getToolbarBackground() {

        return new Color(22, 23, 24);
    }

    @Override
    public Color getMenubarBackground() {

        return new Color(40, 44, 49);
    }

    @Override
    public Color getTreeBackground() {

        // The tree shares the toolbar color, so changing getToolbarBackground also recolors the
        // tree.
        return getToolbarBackground();
    }

    @Override
    public Color getBorderColor() {

        // Borders reuse the header blue, RGB (0, 128, 255), rather than holding a color of their
        // own.
        return getTableHeaderBackgroundColor();
    }

    private Color getGeneralTextColor() {

        return new Color(51, 51, 51);
    }

    private Color getInactiveTextColor() {

        return new Color(153, 153, 153);
    }

    @Override
    public int getTableRowHeight() {

        return 23;
    }

    @Override
    public void setTableStyle(JTable table) {

        table.setGridColor(getTableGridColor());
        table.setRowHeight(getTableRowHeight());

        // The minimum header height of 23 matches getTableRowHeight; the width of 10 is only a
        // floor.
        table.getTableHeader().setMinimumSize(new Dimension(10, 23));
    }

    public void setDefaultUI() {

        UIManager.put("ToolBar.background", getToolbarBackground());
        UIManager.put("MenuBar.background", getMenubarBackground());

        UIManager.put("Menu.selectionBackground", new Color(213, 231, 248));
        UIManager.put("Menu.selectionForeground", Color.black);

        UIManager.put("Menu.foreground", Color.white);
        UIManager.put("Menu.background", getMenubarBackground());

        UIManager.put("MenuItem.selectionBackground", new Color(213, 231, 248));
        UIManager.put("MenuItem.selectionForeground", Color.black);

        UIManager.put("MenuItem.foreground", Color.white);
        UIManager.put("MenuItem.background", getMenubarBackground());
        UIManager.put("MenuItem.disabledForeground", new Color(102, 102, 102));
        // With this key false, Swing keyboard navigation skips disabled menu items.
        UIManager.put("MenuItem.disabledAreNavigable", new Boolean(false));

        UIManager.put("RadioButtonMenuItem.selectionBackground", new Color(213, 231, 248));
        UIManager.put("RadioButtonMenuItem.selectionForeground", Color.black);
        UIManager.put("RadioButtonMenuItem.foreground", Color.black);
        UIManager.put("RadioButtonMenuItem.background", new Color(213, 231, 248));

        UIManager.put("CheckBoxMenuItem.selectionBackground", new Color(213, 231, 248));
        UIManager.put("CheckBoxMenuItem.background", getMenubarBackground());
        UIManager.put("CheckBoxMenuItem.foreground", Color.white);

        // The icon is a UIResource, so Swing treats it as a look-and-feel default that a later
        // look-and-feel install may replace.
        UIManager.put("RadioButtonMenuItem.checkIcon", new RadioButtonMenuItemIcon());

    }

    /**
     * Writes ToolBar.background and MenuBar.background, which setDefaultUI also sets, so whichever
     * of the two runs later decides those colors.
     */
    public static void setDefaultBackground() {

        UIManager.put("OptionPane.background", ToolCaption.getDellBackColor());
        UIManager.put("Panel.background", ToolCaption.getDellBackColor());
        UIManager.put("CheckBox.background", ToolCaption.getDellBackColor());
        UIManager.put("Viewport.background", ToolCaption.getDellBackColor());
        UIManager.put("RadioButton.background", ToolCaption.getDellBackColor());
        UIManager.put("MenuBar.background", ToolCaption.getDellBackColor());
        UIManager.put("ToolBar.background", ToolCaption.getDellBackColor());
        UIManager.put("Button.background", ToolCaption.getDellBackColor());

    }

    private static class RadioButtonMenuItemIcon implements Icon, UIResource, Serializable {

        public void paintIcon(Component c, Graphics g, int x, int y) {

            // The cast requires that the icon is only painted on an AbstractButton; any other
            // component throws ClassCastException.
            AbstractButton b = (AbstractButton) c;

            g.setColor(Color.white);
            // The white fill comes first so the blue outline drawn next stays on top of it.
            g.fillOval(x, y, getIconWidth(), getIconHeight());

            g.setColor(new Color(0, 128, 255));
            g.drawOval(x, y, getIconWidth(), getIconHeight());

            if (b.isSelected()) {
                g.setColor(new Color(0, 153, 255));

                // Marks selection with a 4x4 square starting 3 pixels in from the 9x9 icon's
                // top-left corner.
                g.fillRect(x + 3, y + 3, 4, 4);
            }
        }

        public int getIconWidth() {

            return 9;
        }

        public int getIconHeight() {

            return 9;
        }
    }

    public int getDefaultHeight() {

        int ret = 480;

        // equalsIgnoreCase matches any casing of AIX; there the height becomes 480 + 10 = 490, and
        // elsewhere it stays 480.
        if (System.getProperty("os.name").equalsIgnoreCase("AIX")) {

            ret += 10;
        }

        return ret;
    }

    public double getDefaultChartHeight() {

        return 375;
    }
}
