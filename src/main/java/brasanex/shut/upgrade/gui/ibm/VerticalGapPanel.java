/*
 * Builds a panel in an SGridLayoutEx with one column of width 2, holding one empty opaque white
 * label per requested row, so it shows as a thin white strip.
 */
package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import brasanex.shut.upgrade.gui.SColItem;
import brasanex.shut.upgrade.gui.SGridLayoutEx;

public class VerticalGapPanel extends JPanel{
	private int rows;
	public VerticalGapPanel(int rows)
	{
		super();
		this.rows = rows;
		createVerticalGap();
	}
	
	private void createVerticalGap()
	{
		SColItem[] colWidth = { new SColItem(2) };
		this.setLayout(new SGridLayoutEx(rows, colWidth, 0));
	    // A zero or negative row count adds no labels and leaves the panel empty.
	    for(int i=0; i< rows; i++)
	    {
	      JLabel labelGap = new JLabel("");
	      labelGap.setBackground(Color.WHITE);
	      labelGap.setOpaque(true);
	      this.add(labelGap);
	    }
	}
}
