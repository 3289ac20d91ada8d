package unnamed;

/**
 * Runs in the background. It stores the names parsed from field 4 of a table frame, then
 * unregisters the requester. Any failure is swallowed.
 */
class RequestThread extends Thread {
    final StockRequester outer;
    private final PacketInfo request;

    RequestThread(StockRequester outer, PacketInfo packetInfo) {
        this.outer = outer;
        request = packetInfo;
    }

    @Override
    public void run() {
        // The request must be a TableResponse. Any other type throws ClassCastException here, before
        // the try block.
        TableResponse d = (TableResponse) request;
        String[] ss = d.getData(4);
        try {
            AppGateway.storeNames(ss);
            ClientRegistry.unregisterClient(outer.self);
        }
        catch (Exception exception) {
        }
    }
}
