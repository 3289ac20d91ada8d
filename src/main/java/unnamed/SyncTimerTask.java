/*
 * Runs on a timer, resets the shared StockListRequest and chooses a full or an incremental stock
 * list request from the time window. It then sends the request through the manager's frame.
 */
package unnamed;

import java.util.TimerTask;

class SyncTimerTask extends TimerTask {
    final StockSyncManager manager;
    private final long startTime;
    private final long endTime;
    
    SyncTimerTask(StockSyncManager manager, long startTime, long endTime){
    	super();
        this.manager = manager;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run(){
        try{
            StockListRequest navigation = StockListRequest.getInstance();
            navigation.reset();
            // Three or more days between the times, or a start time of 0, forces a full request.
            // For example, a start of 0 gives a full request even when daysBetween returns 1.
            if(manager.daysBetween(this.startTime, this.endTime) >= 3)
                navigation.setIncremental(false);
            else
                navigation.setIncremental(true);
            if(this.startTime == 0L)
                navigation.setIncremental(false);
            // With no frame, the request is reset but never dispatched or sent.
            if(this.manager.frame != null){
                this.manager.frame.dispatchEvent(navigation);
                navigation.request();
            }
        }catch (Exception e){
            Logger2.error("StockListSyncManager", (new StringBuilder("Exception e:")).append(e.toString()).toString());
        }
    }
}
