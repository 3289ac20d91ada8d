/*
 * Events from a RePurchaseList; notifyDialogClick gets true for OK, false for cancel.
 */
package unnamed;

public interface PurchaseListCallback {

    void notifyDialogClick(boolean flag, int index);

    void notifySelectStock(int index);

    void requestHelp(PacketInfo message);
}
