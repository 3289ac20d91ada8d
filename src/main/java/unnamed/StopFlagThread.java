/*
 * Thread base class with two plain flags: stopRequested, which subclasses poll to end their loop,
 * and running, which they set around their work.
 */
package unnamed;

public class StopFlagThread extends Thread {
    private boolean stopRequested = false;
    private boolean running = false;

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean getStopRequested() {
        return stopRequested;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }
}
