/*
 * Page node whose data id, bounds, caption, tag, flags2, sub-layout and items are filled from the
 * stream by NodeFactory.parsePageNode. getNodeKind and isFixedLayout read the inherited flags
 * word.
 */
package unnamed;

import java.util.List;

public class PageNode
    extends FlagDecoderBase
{
    protected int dataId;
    protected int left = 0;
    protected int top = 0;
    protected int width = 0;
    protected int height = 0;
    protected int right = 0;
    protected int bottom = 0;
    
    protected String caption;
    protected String tag;
    
    protected int flags2;
    protected int subLayout;
    
    protected List items;
    
    public PageNode(int type)
    {
        super(type);
    }
    
    /**
     * Types whose top byte is 0x01 get a PageItemWithParams with gridX from the low 12 bits of v2
     * and gridY from its top 16 bits; for example 0x00030005 gives gridX 5 and gridY 3. The shift
     * keeps the sign, so a set top bit gives a negative gridY.
     */
    protected TradeInfoBase createItem(int type, int v2, int marketCode)
    {
        TradeInfoBase tb;
        switch (type & 0xFF000000)
        {
        case 0x1000000:
            PageItemWithParams ipp = new PageItemWithParams(type);
            ipp.setGridX(v2 & 0x00000FFF);
            ipp.setGridY((v2 & 0xFFFF0000)>>16);
            tb = ipp;
            break;
        default:
            tb = new TradeInfoBase(type);
            break;
        }
        tb.setMarketCode(marketCode);
        return tb;
    }
    
    @Override
    protected int getDefaultLength()
    {
        return 22;
    }
    
    /**
     * Uses the same bits 20 to 25 as NodeFactory.createNodeByType; any unlisted value, 0x1800000
     * included, gives 1.
     */
    public int getNodeKind()
    {
        int pageLayoutType = 0;
        int mask = flags & 0x3F00000;
        switch (mask)
        {
        default:
            pageLayoutType = 1;
            break;
        case 0: //0x000000
            pageLayoutType = 2;
            break;
        case 0x800000: //8388608
            pageLayoutType = 3;
            break;
        case 0x2800000:
            pageLayoutType = 4;
            break;
        case 0x1000000:
            pageLayoutType = 5;
            break;
        case 0x1900000:
            pageLayoutType = 6;
            break;
        case 0x1B00000:
            pageLayoutType = 7;
            break;
        case 0x1C00000:
            pageLayoutType = 8;
            break;
        case 0x1A00000:
            pageLayoutType = 9;
            break;
        case 0x1D00000:
            pageLayoutType = 10;
            break;
        case 0x1E00000:
            pageLayoutType = 11;
            break;
        case 0x1F00000:
            pageLayoutType = 12;
            break;
        }
        return pageLayoutType;
    }
    
    public int getHeight()
    {
        return height;
    }

    public int getRight()
    {
        return right;
    }

    /**
     * Bit 18 (0x40000) of flags; Page disconnects before reconnecting when it is set.
     */
    public boolean isFixedLayout()
    {
        return (flags & 0x40000) == 0x40000;
    }

    /**
     * Returns flags2 from the stream, not the flags word tested above.
     */
    public int getFlags()
    {
        return flags2;
    }

    @Override
    public String toString()
    {
        return "EQPageNode";
    }

}
