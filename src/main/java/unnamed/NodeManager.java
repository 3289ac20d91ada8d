/*
 * Loads a resource record into a node table and a colour palette, and answers lookups on them.
 * loadFromBuffer2 reads a version string, a colour count with that many ints, and a node count,
 * then calls NodeFactory.readNode per node and keys each node with a positive state by that state.
 * loadContentRes2 fills a separate content index from another record. The constructor calls
 * reset() so the tables exist before any load.
 */
package unnamed;

import java.io.IOException;

public class NodeManager
{
    private String fileVersion;

    /**
     * Number of nodes read before the loop stopped; a negative node count is stored as is.
     */
    private int loadedCount;

    /**
     * Keyed by node state; getNode and getMenuRoot read from it.
     */
    private LegacyHashtable pageNodes;
    private IntArrayList palette;
    public LegacyHashtable contentResIndex;
    private LegacyHashtable resTable;
    
    public NodeManager()
    {
        reset();
    }
    
    /**
     * Returns -3 when the record is missing, else loadFromBuffer2's code; the stream is closed
     * either way and a failed close is only logged.
     */
    public int loadResource(int index)
    {
        LittleEndianInputStream dis = AppGateway.getRecord(index);
        if (dis == null)
        {
            return -3;
        } else
        {
            int ret = loadFromBuffer2(index, dis);
            try
            {
                dis.close();
            } catch (IOException e)
            {
                Logger2.error(TAG, e.toString());
            }
            return ret;
        }
    }
    
    /**
     * Returns 1 on success, -1 for a short or malformed buffer and -4 on an IOException. Loading
     * stops without an error at the first node readNode rejects, so a record holding a plain node
     * stops there and still returns 1.
     */
    protected int loadFromBuffer2(int resType, LittleEndianInputStream dis)
    {
        try
        {
            int ret = 1;
            if (dis != null && dis.available() >= 10)
            {
                fileVersion = dis.readUTF();
                if (dis.available() < 2)
                {
                    ret = -1;
                    Logger2.error(TAG, "loadFromBuffer(int resType, EQInputStream dis)---ERROR_NM_FILE 3!");
                } else
                {
                    int colorCount = dis.readShort();
                    // Each colour is a 4-byte int; for example 16 colours need 64 bytes left.
                    if (dis.available() < colorCount * 4)
                    {
                        ret = -1;
                        Logger2.error(TAG, "loadFromBuffer(int resType, EQInputStream dis)---ERROR_NM_FILE 4!");
                    } else
                    {
                        // Colours are appended, so loading twice without reset() leaves the first
                        // load's colours at the lower indices.
                        if (palette == null)
                        {
                            palette = new IntArrayList();
                        }

                        for (int i = 0; i < colorCount; i++)
                        {
                            int colorVal = dis.readInt();
                            palette.add(colorVal);
                        }

                        if (dis.available() < 2)
                        {
                            ret = -1;
                            Logger2.error(TAG, "loadFromBuffer(int resType, EQInputStream dis)---ERROR_NM_FILE 5!");
                        } else
                        {
                            int nodeCount = dis.readShort();
                            NodeFactory factory = NodeFactory.getInstance();
                            int i = 0;
                            for (i = 0; i < nodeCount && dis.available() > 0; i++)
                            {
                                FlagDecoderBase node = factory.readNode(dis);
                                if (node == null)
                                {
                                    Logger2.warn(TAG,
                                            (new StringBuilder())
                                                    .append("loadFromBuffer(int resType, EQInputStream dis)---null Node!index=")
                                                    .append(i)
                                                    .toString());
                                    break;
                                }
                                int state = node.getState();
                                // Nodes with state 0 are parsed but not stored, so getNode cannot
                                // find them.
                                if (state > 0)
                                {
                                    pageNodes.put(state, node);
                                }
                            }

                            // i never passes nodeCount, so this equals i whenever the count is not
                            // negative.
                            loadedCount = Math.min(nodeCount, i);
                        }
                    }
                }
            } else
            {
                ret = -1;
                Logger2.error(TAG, "stream is unavailable when loadFromBuffer(int resType, EQInputStream dis)!");
            }
            return ret;
        } catch (IOException e)
        {
            Logger2.error(TAG, e.toString());
        }
        return -4;
    }

    
    /**
     * Builds fresh tables rather than clearing the old ones, and sets palette to null so the next
     * load starts a new palette.
     */
    public void reset()
    {
        fileVersion = "00";
        pageNodes = null;
        palette = null;
        pageNodes = new LegacyHashtable(300);
        contentResIndex = new LegacyHashtable(20);
        resTable = new LegacyHashtable(20);
    }
    
    /**
     * Loads record 1 into the node table and record 5 into the content index; only the content
     * index result is returned.
     */
    public int loadAll()
    {
        loadResource(1);
        return loadContentRes2(5);
    }
    
    /**
     * Returns -3 when the index table is null or the record is missing, otherwise 0, even when an
     * IOException cuts the read short. Each entry is a short id, an int offset and an int length;
     * entries with a non-positive id are skipped.
     */
    public int loadContentRes2(int resId)
    {
        int ret = -3;
        if (contentResIndex == null)
        {
            Logger2.error(TAG, (new StringBuilder()).append("loadContentRes()---").append("contentResIdxTable").append(" is null!").toString());
        } else
        {
            LittleEndianInputStream dis = AppGateway.getRecord(resId);
            if (dis != null)
            {
                ret = 0;
                try
                {
                    int eleLen = ContentResEntry.getSize();
                    short arrayId = 0;
                    int offset = 0;
                    int length = 0;
                    // A trailing fragment shorter than one entry is ignored.
                    while (dis.available() >= eleLen)
                    {
                        arrayId = dis.readShort();
                        offset = dis.readInt();
                        length = dis.readInt();
                        if (arrayId > 0)
                        {
                            ContentResEntry entry = new ContentResEntry(arrayId, offset, length);
                            contentResIndex.put(arrayId, entry);
                        }
                    }
                } catch (IOException e)
                {
                    Logger2.error(TAG, (new StringBuilder()).append("loadContentRes() ").append(e.toString()).toString());
                } finally
                {
                    try
                    {
                        dis.close();
                    } catch (IOException e)
                    {
                        Logger2.error(TAG, (new StringBuilder()).append("loadContentRes() ").append(e.toString()).toString());
                    }
                }
            }
        }
        return ret;
    }
    
    /**
     * Turns a stored 0x00BBGGRR value into an opaque 0xAARRGGBB colour; for example 0x00112233
     * becomes 0xFF332211. Returns 0 when no palette is loaded.
     */
    public int getColor2(int index)
    {
        int argb = 0;
        if (palette != null)
        {
            int rgb = palette.get(index);
            // swap the red and blue channels and set full alpha
            argb = (rgb & 0x0000FF00) | ((rgb & 0x000000FF) << 16)
                    | ((rgb & 0x00FF0000) >> 16) | 0xFF000000;
        } else
        {
            Logger2.warn(TAG, "palette is null when getColor(int index)!");
        }
        return argb;
    }
    
    protected MenuNode getMenuRoot()
    {
        // The menu root is whatever node is stored under state 0xf9c; a non-menu node there gives
        // null.
        FlagDecoderBase node = getNode(0xf9c);
        if (node instanceof MenuNode)
        {
            return (MenuNode) node;
        } else
        {
            return null;
        }
    }

    /**
     * Returns null when no nodes are loaded, the id is absent or the stored value is not a node.
     */
    public FlagDecoderBase getNode(int nodeId)
    {
        if (pageNodes != null && pageNodes.size() > 0)
        {
            Object obj = pageNodes.get(nodeId);
            if (obj instanceof FlagDecoderBase)
            {
                return (FlagDecoderBase) obj;
            }
        }
        return null;
    }

    /**
     * Scans the menu root's rows in order and stops at the first match; false when there is no
     * menu root or it has no rows.
     */
    public boolean containsMenuItem(int type)
    {
        boolean contained = false;
        MenuNode menuRoot = getMenuRoot();
        if (menuRoot != null)
        {
            int itemCount = menuRoot.getItemCount();
            for (int i = 0; i < itemCount; i++)
            {
                ServiceCodeInfo item = menuRoot.getItem(i);
                if (item != null && item.matches(type))
                {
                    contained = true;
                    break;
                }
            }

        }
        return contained;
    }

    private static String TAG = "EQNodeManager";
}
