package brasanex.shut.upgrade.gui;

/**
 * One column of SGridLayoutEx: its width and whether its components keep
 * their own size, centred in the cell, instead of filling the cell.
 */
public class SColItem
{
    private int width;
    private boolean center;


    public SColItem(int width)
    {
        this(width, false);
    }


    public SColItem(int width,
                    boolean center)
    {
        this.width = width;
        this.center = center;
    }


    public int getWidth()
    {
        return width;
    }


    public boolean isCenter()
    {
        return center;
    }

}
