/*
 * Paints one horizontal line, in the colour given to the constructor, one pixel below the top of a
 * panel whose preferred size is that width by three pixels.
 */
package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class DrawLine extends JPanel
	
{
	private int width = 585;
	private Color lineColor;
	public DrawLine(int width, Color lineColor)
	{
		this.width = width;
		this.lineColor = lineColor;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(width, 3);
	}

	protected void paintComponent(Graphics g)
	{
		g.setColor(lineColor);
		g.drawLine(0, 1, width, 1);
	}
}
