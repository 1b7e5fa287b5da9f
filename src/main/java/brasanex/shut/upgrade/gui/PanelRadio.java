/*
 * Shows the choice between an RS232/USB and an NMC connection as two grouped radio buttons, next
 * to a force-upgrade check box. Selecting a radio records it as the last selection, repaints the
 * radio colours and notifies the one registered listener. The two style methods rearrange the same
 * three components into one column and set colours and fonts. Until a style is set, the selected
 * colour stays null and the radios keep their default foreground.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.gui.style.EatonStyle;
import brasanex.shut.upgrade.gui.style.IBMStyle;

/**
 * The connection (RS232/USB or NMC) and the force-upgrade check box. A changed
 * connection fires an ActionEvent whose source is this panel.
 */
public class PanelRadio
    extends JPanel
    implements ItemListener, Languageable
{
    private static final long serialVersionUID = 1L;
    private JRadioButton radioRs232 = new JRadioButton(
        ToolCaption.getCaption("radio.rs232"), true);
    private JRadioButton radioSnmp = new JRadioButton(
        ToolCaption.getCaption("radio.snmp"));
    private JCheckBox checkBoxforce = new JCheckBox(
        ToolCaption.getCaption("force.upgrade"));
    private JRadioButton radioOldSelection = radioRs232; /* the last selected radio */
    private ActionListener listener = null;
    private Color selectedColor = null; /* colour of the selected radio in the IBM/Eaton style */


    public PanelRadio()
    {
        // The group keeps exactly one radio selected, so switching fires DESELECTED on the old
        // radio and SELECTED on the new one.
        ButtonGroup group = new ButtonGroup();
        group.add(radioRs232);
        group.add(radioSnmp);

        radioRs232.addItemListener(this);
        radioSnmp.addItemListener(this);

        /* one row of three cells */
        SColItem colWidth[] =
            {
                new SColItem(160), new SColItem(160), new SColItem(160)
            };
        // Starts with one row of three 160-pixel cells, filled in add order: RS232, NMC, then the
        // check box.
        this.setLayout(new SGridLayoutEx(1, colWidth, 0));

        this.add(radioRs232);
        this.add(radioSnmp);
        this.add(checkBoxforce);
    }


    public void itemStateChanged(ItemEvent e)
    {
        // Only SELECTED is handled, so each switch notifies the listener once, not twice.
        if (e.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }

        // The cast holds because only the two radios register this panel as their item listener.
        radioOldSelection = (JRadioButton) e.getSource();
        paintSelection();

        if (listener != null)
        {
            // The listener sees the panel as source with the command "radio", and can read the new
            // state through isNMC().
            listener.actionPerformed(new ActionEvent(this,
                ActionEvent.ACTION_PERFORMED, "radio"));
        }
    }


    public void addActionListener(ActionListener l)
    {
        // Only one listener is kept: a second call replaces the first, and null stops the
        // notifications.
        listener = l;
    }


    public void languageChanged(Captionable cap)
    {
        radioRs232.setText(cap.getCaption("radio.rs232"));
        radioSnmp.setText(cap.getCaption("radio.snmp"));
        checkBoxforce.setText(cap.getCaption("force.upgrade"));
    }


    public boolean isNMC()
    {
        // RS232 starts selected and the group allows a single selection, so false here means the
        // RS232/USB connection.
        return radioSnmp.isSelected();
    }


    public boolean isForce()
    {
        return checkBoxforce.isSelected();
    }


    public void setEnable(boolean enable)
    {
        radioRs232.setEnabled(enable);
        radioSnmp.setEnabled(enable);
        checkBoxforce.setEnabled(enable);
    }


    public void setIbmStyle()
    {
        setStyle(IbmUpgradeDlg.IbmBlack,
                 IBMStyle.getRadioPanelForground(),
                 IBMStyle.getPanelFont());
    }


    public void setEatonStyle()
    {
        setStyle(EatonUpgradeDlg.EatonBlue,
                 EatonStyle.getRadioPanelForground(),
                 EatonStyle.getPanelFont());
    }


    /* one column of three rows, background, colour of the selected radio, font */
    private void setStyle(Color background,
                          Color selected,
                          Font font)
    {
        SColItem colWidth[] =
            {
                new SColItem(160)
            };
        // Replaces the one-row layout: with three rows of one 160-pixel column, the radios and the
        // check box stack vertically.
        this.setLayout(new SGridLayoutEx(3, colWidth, 0));

        this.setBackground(background);
        radioRs232.setBackground(background);
        radioSnmp.setBackground(background);
        checkBoxforce.setBackground(background);

        radioRs232.setFont(font);
        radioSnmp.setFont(font);
        checkBoxforce.setFont(font);
        // The check box stays white, while paintSelection() colours the radios by their state.
        checkBoxforce.setForeground(Color.white);

        selectedColor = selected;
        paintSelection();
    }


    private void paintSelection()
    {
        // Null until setIbmStyle() or setEatonStyle() runs, so the unstyled panel keeps its
        // default colours.
        if (selectedColor == null)
        {
            return;
        }
        radioRs232.setForeground(radioRs232.isSelected() ? selectedColor
                                 : Color.white);
        radioSnmp.setForeground(radioSnmp.isSelected() ? selectedColor
                                : Color.white);
    }


    public JRadioButton getRadioRs232()
    {
        return radioRs232;
    }


    public JRadioButton getRadioSnmp()
    {
        return radioSnmp;
    }


    public JCheckBox getCheckBoxforce()
    {
        return checkBoxforce;
    }


    public JRadioButton getRadioOldSelection()
    {
        return radioOldSelection;
    }


    public void setRadioOldSelection(JRadioButton radioOldSelection)
    {
        // Only the stored value changes; which radio is actually selected stays as it is.
        this.radioOldSelection = radioOldSelection;
    }

}
