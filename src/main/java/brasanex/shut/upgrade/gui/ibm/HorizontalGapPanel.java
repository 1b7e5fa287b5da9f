/*
 * Builds a panel whose only child is an empty opaque label in the given color, in an SGridLayoutEx
 * with one column of the given width, so it shows as a solid colored strip.
 */
package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import brasanex.shut.upgrade.gui.SColItem;
import brasanex.shut.upgrade.gui.SGridLayoutEx;

public class HorizontalGapPanel extends JPanel{
	
	public HorizontalGapPanel(int columnWidth, Color gapColor )
	{
		super();
		createHorizontalGap(columnWidth, gapColor);
	}
	
	private void createHorizontalGap(int columnWidth, Color gapColor)
	{
		SColItem[] colWidth = { new SColItem(columnWidth) };
		this.setLayout(new SGridLayoutEx(1, colWidth, 0));
		JLabel labelGap = new JLabel("");
		labelGap.setBackground(gapColor);
		labelGap.setOpaque(true);
		// The panel takes the label's color so any area the label leaves uncovered shows the same
		// shade.
		this.setBackground(labelGap.getBackground());
		this.add(labelGap);
	}	
}
