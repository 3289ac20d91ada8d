/*
 * Turns binary node records from a little-endian stream into menu and page nodes. readNode reads a
 * 4-byte type word and a 2-byte state, asks createNodeByType which class the type's bits select,
 * then hands the stream to parseMenuNode or parsePageNode, which read the body fields in a fixed
 * order. A failed parse, a node that is neither a menu nor a page, or an IOException all yield
 * null. The one shared instance keeps no state between calls.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public class NodeFactory
{
    private static NodeFactory instance;

    private NodeFactory()
    {
        ;
    }
    
    /**
     * Created on the first call and reused afterwards.
     */
    public static NodeFactory getInstance()
    {
        if (instance == null)
        {
            instance = new NodeFactory();
        }
        return instance;
    }

    /**
     * Reads a menu body: UTF name, short sort order, a short extension length that must be
     * positive, then a signed row-count byte, a control-flag byte and the rows. Only priority 7
     * has a body; on a false result the stream stays wherever reading stopped.
     */
    private boolean parseMenuNode(LittleEndianInputStream dis, MenuNode menu)
        throws IOException
    {
        boolean succ = true;
        if (dis == null || menu == null)
        {
            succ = false;
            Logger2.error(MSG_TAG, "serializeMenuNode()---null point");
        } else
        {
            switch(menu.getPriority())
            {
            case 7: // '\007'
                menu.name = dis.readUTF();
                menu.sortOrder = dis.readShort();
                // Only the sign matters here; zero or negative ends the parse.
                if (dis.readShort() <= 0)
                {
                    succ = false;
                    break;
                }
                if (dis.available() < 2)
                {
                    succ = false;
                    Logger2.debug(MSG_TAG, "serializeMenuNode() buffer error!---extendLen");
                    break;
                }
                // Read as a signed byte, so values above 127 come out negative and the loop below
                // runs zero times.
                int rowCount = dis.readByte();
                menu.ctrlFlag = dis.readByte();
                // At least 14 bytes per row must be left before any row is read; for example 3
                // rows need 42 available bytes.
                if (dis.available() < rowCount * 14)
                {
                    succ = false;
                    Logger2.debug(MSG_TAG, "serializeMenuNode() buffer error!---ctrlCount");
                    break;
                }
                // A menu with no rows keeps items null, so getItemCount returns 0 for it.
                if (rowCount > 0 && menu.items == null)
                {
                    menu.items = new ArrayList(4);
                }
                for (int i = 0; i < rowCount; i++)
                {
                    int k = dis.readShort();
                    int id = dis.readInt();
                    int l = dis.readShort();
                    int i1 = dis.readShort();
                    int j1 = dis.readUnsignedShort();
                    String s = dis.readUTF();
                    String s1 = dis.readUTF();
                    // The int goes in as the item type and the leading short as its market code,
                    // matching createItem's parameter order.
                    ServiceCodeInfo svc = menu.createItem(id, k);
                    if (svc != null)
                    {
                        svc.setStockType(i);
                        svc.setName(s);
                        svc.setLevel(l);
                        svc.setSubType(i1);
                        // Category 8 rows keep the second string as a pattern; all others keep it
                        // as a label.
                        if (svc.getCategory() == 8)
                        {
                            svc.setPattern(s1);
                        } else
                        {
                            svc.setLabel(s1);
                        }
                        svc.setRank(j1);
                        menu.items.add(svc);
                    }
                }

                Logger2.debug(MSG_TAG, "serializeMenuNode() done!");
                break;

            default:
                succ = false;
                Logger2.error(MSG_TAG, "serializeMenuNode()---else done!");
                break;
            }
        }
        return succ;
    }

    /**
     * Reads a page body for priorities 2 to 6 and 8: an int data id, six shorts, two UTF strings,
     * a short flags2, a positive extension length, then an item-count byte, a sub-layout byte and
     * the items. Priority 1 and every other priority fail.
     */
    private boolean parsePageNode(LittleEndianInputStream dis, PageNode page)
        throws IOException
    {
        boolean succ = true;
        if (dis == null || page == null)
        {
            succ = false;
            Logger2.error(MSG_TAG, "serializePageNode()---null point");
        } else
        {
            switch(page.getPriority())
            {
            case 1:
                succ = false;
                Logger2.debug(MSG_TAG, "serializePageNode()---[nodeType == EQBaseNode.EQNode_unknown]!");
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                // The six shorts land in right, height, left, top, width and bottom in this stream
                // order; reordering these reads would shift every later field.
                page.dataId = dis.readInt();
                page.right = dis.readShort();
                page.height = dis.readShort();
                page.left = dis.readShort();
                page.top = dis.readShort();
                page.width = dis.readShort();
                page.bottom = dis.readShort();

                page.caption = dis.readUTF();
                page.tag = dis.readUTF();
                page.flags2 = dis.readShort();
                if (dis.readShort() <= 0)
                {
                    succ = false;
                    break;
                }
                if (dis.available() < 2)
                {
                    succ = false;
                    Logger2.debug(MSG_TAG, "serializePageNode() buffer error!---extendLen");
                    break;
                }
                // Signed byte, so values above 127 skip the loop.
                int itemCount = dis.readByte();
                page.subLayout = dis.readByte();
                if (itemCount > 0 && page.items == null)
                {
                    page.items = new ArrayList(5);
                }
                for (int i = 0; i < itemCount; i++)
                {
                    int j = dis.readInt();
                    // Passed to createItem as the packed grid word, which it unpacks only for
                    // types whose top byte is 0x01.
                    int resCount = dis.readInt();
                    int k = dis.readShort();
                    int l = dis.readShort();
                    int i1 = dis.readShort();
                    String s = dis.readUTF();
                    String s1 = dis.readUTF();
                    String s2 = dis.readUTF();
                    int j1 = dis.readInt();
                    TradeInfoBase item = page.createItem(j, resCount, k);
                    if (item != null)
                    {
                        item.setStockType(i);
                        item.setLevel(l);
                        item.setStatus(i1);
                        item.setName(s);
                        item.parseItems(s1);
                        item.setCodes(s2);
                        // Flags must be set before the two checks below, since they decide whether
                        // an extra int and an extra short follow this item in the stream; skipping
                        // those reads would misalign every later item.
                        item.setFlags(j1);
                        if (item.hasAltFlag())
                        {
                            item.setMode(dis.readInt());
                        }
                        if (item.hasExtendedFlag())
                        {
                            item.setExtra(dis.readShort());
                        }
                        page.items.add(item);
                    }
                }

                Logger2.debug(MSG_TAG, "serializePageNode() done!");
                break;

            default:
                succ = false;
                Logger2.error(MSG_TAG, "serializePageNode()---else done!");
                break;
            }
        }
        return succ;
    }
    
    /**
     * Bit 27 (0x8000000) set gives a plain FlagDecoderBase. With it clear, bits 20 to 25 choose
     * the class: 0x1800000 gives a MenuNode, the listed values a PageNode, anything else a plain
     * node. For example 0x01812345 masks to 0x1800000 and becomes a MenuNode.
     */
    public FlagDecoderBase createNodeByType(int nodeType)
    {
        FlagDecoderBase node = null;
        switch (nodeType & 0x8000000)
        {
        case 0:
            {
                int mask = nodeType & 0x3F00000;
                switch (mask)
                {
                case 0x1800000:
                    node = new MenuNode(nodeType);
                    break;

                case 0:
                case 0x800000:
                case 0x1000000:
                case 0x1900000:
                case 0x1A00000:
                case 0x1B00000:
                case 0x1C00000:
                case 0x1D00000:
                case 0x1E00000:
                case 0x1F00000:
                case 0x2800000:
                    node = new PageNode(nodeType);
                    break;

                default:
                    node = new FlagDecoderBase(nodeType);
                    break;
                }
                break;
            }

        default:
            node = new FlagDecoderBase(nodeType);
            break;

        case 134217728:
            node = new FlagDecoderBase(nodeType);
            break;
        }
        return node;
    }

    /**
     * Returns null for a null stream, fewer than 8 bytes, a negative state, a node that is neither
     * a page nor a menu, a failed body parse or an IOException.
     */
    public FlagDecoderBase readNode(LittleEndianInputStream dis)
    {
        FlagDecoderBase node = null;
        if (dis == null)
        {
            return node;
        }
        try
        {
            int available = dis.available();
            if (available < 8)
            {
                return null;
            }
            boolean succ = false;
            int nodeType = dis.readInt();
            short state = dis.readShort();
            if (state < 0)
            {
                Logger2.warn(MSG_TAG, "this node's id is smaller than zero!");
                return null;
            }
            node = createNodeByType(nodeType);
            // available was taken before the header, so getDefaultLength is compared with a count
            // that includes those 6 bytes: 8 for a menu and 22 for a page.
            if (node != null && available >= node.getDefaultLength())
            {
                // The state is the key NodeManager stores the node under.
                node.state = state;
                if (node instanceof PageNode)
                {
                    succ = parsePageNode(dis, (PageNode) node);
                }
                else if (node instanceof MenuNode)
                {
                    succ = parseMenuNode(dis, (MenuNode) node);
                }
            }
            if (!succ)
            {
                node = null;
            }
        }
        catch (IOException e)
        {
            node = null;
            Logger2.error(MSG_TAG, e.toString());
        }
        return node;
    }
    
    private static String MSG_TAG = "EQNodeFactory";
}
