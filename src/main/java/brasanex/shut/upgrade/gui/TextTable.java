package brasanex.shut.upgrade.gui;

import javax.swing.JTable;

/**
 * A table of texts (the message area kept in GuiObjects).
 */
public class TextTable
    extends JTable
{
    /**
     * JTable is Serializable; a fixed id keeps this class's serialized form stable.
     */
    private static final long serialVersionUID = 1L;

}
