/*
 * Menu node that NodeFactory.parseMenuNode fills with a name, sort order, control flag and a list
 * of ServiceCodeInfo rows, each made by createItem with its market code.
 */
package unnamed;

import java.util.List;

public class MenuNode
    extends FlagDecoderBase
{
    protected String name;
    protected int ctrlFlag;
    protected List items;
    protected int sortOrder;
    
    private int cachedIndex = -1;

    public MenuNode(int resId)
    {
        super(resId);
    }

    /**
     * Returns null when no rows were parsed, because the list is only created for a positive row
     * count.
     */
    public ServiceCodeInfo getItem(int index)
    {
        if (items != null)
        {
            Object item = items.get(index);
            if (item != null)
            {
                return (ServiceCodeInfo) item;
            }
        }
        return null;
    }
    
    protected ServiceCodeInfo createItem(int type, int marketCode)
    {
        ServiceCodeInfo svc= new ServiceCodeInfo(type);
        svc.setMarketCode(marketCode);
        return svc;
    }
    
    @Override
    protected int getDefaultLength()
    {
        return 8;
    }

    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public String toString()
    {
        return "EQMenuNode";
    }
}
