/*
 * Builds request text in a sectioned key=value form, each line ended by CRLF. The output has a
 * [frame] header with an id, then reqPage and reqPageCount lines, then one [page] section per page
 * holding an id line and the raw data. The static methods append to a StringBuffer that the caller
 * supplies, in the order the caller calls them.
 */
package unnamed;

import java.util.Vector;

public class FrameTextWriter {

    static void writeFrameHeader(StringBuffer sb, int instanceid) {
        sb.append("[").append("frame").append("]").append("\r\n");
        sb.append("id").append("=").append(instanceid).append("\r\n");
    }

    /**
     * Writes nothing when instanceID is -1; otherwise it writes a single page section and always a
     * count of 1.
     */
    static void writeRequestPage(StringBuffer sb, int instanceID, int pageId, String data) {
        if (-1 != instanceID) {
            sb.append("reqPage").append("=");
            sb.append(pageId).append("\r\n");
            sb.append("reqPageCount").append("=").append(1).append("\r\n");
            sb.append("[").append(pageId).append("]").append("\r\n");
            sb.append("id").append("=").append(instanceID).append("\r\n");
            sb.append(data).append("\r\n");
        }
    }

    /**
     * Writes each entry's size field as the page id and skips entries whose newPage is -1 or -2.
     */
    static void writePageList(StringBuffer sb, Vector v) {
        sb.append("pageList").append("=");
        int len = v.size();
        for (int i = 0; i < len; i++) {
            int code = ((PageRequest) v.get(i)).newPage;
            int pageID = ((PageRequest) v.get(i)).size;
            if (!(code == -2 || code == -1)) {
                sb.append(pageID);
                if (i < len - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("\r\n");
    }

    /**
     * Lists every entry and then writes one section per entry. For entries (size 7, newPage 10002)
     * and (size 8, newPage 10003) it writes reqPage=7,8, reqPageCount=2, then [7] id=10002 and [8]
     * id=10003, each followed by its data. It returns the entry count.
     */
    static int writeRequestPages(StringBuffer sb, Vector v) {
        int length = v.size();
        sb.append("reqPage").append("=");
        for (int i = 0; i < length; i++) {
            int code = ((PageRequest) v.get(i)).newPage;
            int pageID = ((PageRequest) v.get(i)).size;
            sb.append(pageID);
            if (i < length - 1) {
                sb.append(",");
            }
        }
        sb.append("\r\n");

        sb.append("reqPageCount").append("=").append(length).append("\r\n");

        for (int i = 0; i < length; i++) {
            int code = ((PageRequest) v.get(i)).newPage;
            int pageID = ((PageRequest) v.get(i)).size;
            String data = ((PageRequest) v.get(i)).name;
            sb.append("[").append(pageID).append("]").append("\r\n");
            sb.append("id").append("=").append(code).append("\r\n");
            sb.append(data).append("\r\n");
            // Stores newPage as the counter of the registry entry whose id equals the size value;
            // the call does nothing if no such id exists.
            ClientRegistry.setCounter(pageID, code);
        }
        return length;
    }

}
