/*
 * Provides the default colors, sizes and fonts that subclasses override piece by piece, plus
 * helpers that push table settings onto a JTable and fonts into the global UIManager defaults.
 */
package brasanex.shut.upgrade.gui.style;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.UIManager;

public class Style {

    public Color getTableRowOneBackgroundColor() {

        return Color.white;
    }

    public Color getTableRowTwoBackgroundColor() {

        return new Color(243, 243, 243);
    }

    public Color getTableGridColor() {

        return new Color(227, 227, 227);
    }

    public Color getTableHeaderBackgroundColor() {

        return new Color(220, 233, 244);
    }

    public Color getDisabledTextColor() {

        return new Color(153, 153, 153);
    }

    /**
     * Returns null, meaning no explicit toolbar color, so callers must handle null.
     */
    public Color getToolbarBackground() {

        return null;
    }

    /**
     * Reads UIManager at call time, so it reflects any later put of Panel.background, not a stored
     * value.
     */
    public Color getMenubarBackground() {

        return UIManager.getColor("Panel.background");
    }

    public Color getTreeBackground() {

        return Color.white;
    }

    public Color getBorderColor() {

        return new Color(241, 241, 241);
    }

    public Color getBorderOutlineColor() {

        return new Color(168, 187, 205);
    }

    public int getTableRowHeight() {

        return 23;
    }

    public void setTableStyle(JTable table) {

        table.setGridColor(getTableGridColor());
        table.setRowHeight(getTableRowHeight());

        table.getTableHeader().setMinimumSize(new Dimension(10, 23));
    }

    /**
     * Menu and toolbar keys get the font unchanged, while content components get it capped at 12
     * points. For example, a 14-point font gives 14-point menus and 12-point labels, and a
     * 10-point font gives 10 points everywhere. deriveFont keeps the family and style and changes
     * only the size.
     */
    public void setFont(Font font) {

        Font font12;

        if (font.getSize() <= 12) {

            font12 = font;
        } else {

            font12 = font.deriveFont((float) 12);
        }

        UIManager.put("MenuBar.font", font);
        UIManager.put("MenuItem.font", font);
        UIManager.put("MenuItem.acceleratorFont", font);
        UIManager.put("Menu.font", font);
        UIManager.put("PopupMenu.font", font);
        UIManager.put("ToolBar.font", font);
        UIManager.put("ToolTip.font", font);
        UIManager.put("RadioButtonMenuItem.font", font);
        UIManager.put("CheckBoxMenuItem.font", font);

        UIManager.put("TabbedPane.font", font12);
        UIManager.put("Label.font", font12);
        UIManager.put("List.font", font12);
        UIManager.put("ComboBox.font", font12);
        UIManager.put("Button.font", font12);
        UIManager.put("Table.font", font12);
        UIManager.put("TableHeader.font", font12);
        UIManager.put("Tree.font", font12);
        UIManager.put("TextField.font", font12);
        UIManager.put("TextArea.font", font12);
        UIManager.put("TitledBorder.font", font12);
        UIManager.put("OptionPane.font", font12);

        UIManager.put("RadioButton.font", font12);
        UIManager.put("CheckBox.font", font12);
        UIManager.put("ToggleButton.font", font12);
        UIManager.put("Dialog.font", font12);
        UIManager.put("Panel.font", font12);

        UIManager.put("OptionPane.font", font12);
    }

    public int getDefaultWidth() {

        return 792;
    }

    /**
     * Example: 460 normally, or 460 + 10 = 470 when os.name equals AIX, ignoring case.
     */
    public int getDefaultHeight() {

        int ret = 460;

        if (System.getProperty("os.name").equalsIgnoreCase("AIX")) {
            ret += 10;
        }

        return ret;
    }

    /**
     * Subclasses such as the Dell and IBM styles return 375 instead of this 355.
     */
    public double getDefaultChartHeight() {

        return 355;
    }
}
