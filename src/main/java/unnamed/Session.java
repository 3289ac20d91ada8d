/*
 * Holds the state that session types share: the target host and port, a status code with its
 * previous value, listeners for data and for status changes, and a timer for the connect timeout.
 * Subclasses supply sending, opening and closing.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public abstract class Session {
    protected PairListener statusListener;
    protected ByteSink listener;
    /**
     * Stays 7 until setStatus is first called; previousStatus starts at 0.
     */
    public int status = 7;
    private int previousStatus = 0;
    private String host;
    private int port;
    private int flags = 0;
    protected int bytesSent;

    protected Timer timer = new Timer();
    protected TimerTask timeoutTask;

    protected byte[] lastSentData;
    protected int retryCount = 0;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setListener(ByteSink listener) {
        this.listener = listener;
    }

    public void setStatusListener(PairListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The listener gets the old and new codes before status is assigned, so during the callback
     * getStatus still returns the old code.
     */
    public void setStatus(int status) {
        this.previousStatus = this.status;
        if(this.statusListener != null) {
            this.statusListener.update(this.getPreviousStatus(), status);
        }

        this.status = status;
    }

    public int getPreviousStatus() {
        return this.previousStatus;
    }

    public int getStatus() {
        return this.status;
    }


    // reports a connection timeout if the connect does not finish within 30 seconds
    public void startTimeout() {
        // Only the latest task is kept in timeoutTask, and that is the one cancelTimeout cancels.
        this.timeoutTask = new ConnectTimeoutTask(this);
        this.timer.schedule(this.timeoutTask, 30000L);
    }

    public void cancelTimeout() {
        if(this.timeoutTask != null) {
            this.timeoutTask.cancel();
            // Cleared, so a second cancelTimeout call does nothing.
            this.timeoutTask = null;
        }
    }

    public abstract void send(byte[] data);

    public abstract void openSession2();

    public abstract void closeSession2();
}
