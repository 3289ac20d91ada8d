/*
 * Callbacks fired by the list screens; notifyDialogClick gets true for confirm and false for
 * cancel.
 */
package unnamed;

public interface ListActionListener {
    void notifyDialogClick(boolean confirmed, int index);

    void notifySelectColumn(int column);

    void requestHelp(PacketInfo serverResponse);

    void requestNextPage(int page);
}
