/*
 * Page item that also holds grid X and Y values unpacked from a packed word by
 * PageNode.createItem.
 */
package unnamed;

public class PageItemWithParams
    extends TradeInfoBase
{
    private int gridX;
    private int gridY;

    public PageItemWithParams(int type)
    {
        super(type);
    }
    
    public void setGridX(int grid)
    {
        gridX = grid;
    }
    
    public void setGridY(int grid)
    {
        gridY = grid;
    }

}
