/*
 * TCP session that queues outgoing byte arrays and moves them over a socket on dedicated threads.
 * openSession2 hands connecting to an OpenSessionThread, which fills socket, input and output and
 * then starts the receive and send threads. send only enqueues data and wakes the sender.
 * closeSession2 closes the streams and socket, asks the threads to stop, sets status 7 so that a
 * later openSession2 can connect again, and drops both listeners.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Queue;

public class SocketSession extends Session {
    // buffer for the 13-byte header of the packet being received
    static byte[] header = new byte[13];
    /**
     * Shared with SendThread2. Its own monitor guards send's offer and notify as well as the
     * sender's wait.
     */
    Queue sendQueue = new LinkedList();
    Socket socket;
    OutputStream output;
    InputStream input;
    /**
     * 10240 bytes, the same size OpenSessionThread sets as the socket receive buffer.
     */
    byte[] receiveBuffer = new byte[10240];

    private ReceiveThread2 receiveThread;
    private SendThread2 sendThread;

    public SocketSession() {
    }

    // header layout: four 0xFD markers, the length as 8 hex digits, a zero terminator
    static byte[] buildHeader(int length) {
        byte[] result = new byte[13];
        int offset = 0;

        int i;
        // After this loop i is 4, and the next loop uses it as its base offset.
        for(i = 0; i < 4; ++i) {
            result[i + offset] = -3;
        }

        for(offset = 0; offset < 8; ++offset) {
            // 48 is ASCII '0', which pads the hex length field at bytes 4 to 11.
            result[offset + i] = 48;
        }

        // Lowercase hex digits are right-aligned over the padding. For example, length 26 gives
        // "1a", copied to bytes 10 and 11. An int never needs more than 8 hex digits, so the
        // digits always fit.
        String hexLength = Integer.toHexString(length);
        System.arraycopy(hexLength.getBytes(), 0, result, 12 - hexLength.length(), hexLength.length());
        result[result.length - 1] = 0;
        return result;
    }

    final void startReceiveThread() {
        this.receiveThread = new ReceiveThread2(this);
        Logger2.log("Socket", "Running receive message in  a thread");
        this.receiveThread.start();
    }

    final void startSendThread() {
        this.sendThread = new SendThread2(this);
        Logger2.log("Socket", "Running send message in  a thread");
        this.sendThread.start();
    }

    /**
     * Only the send thread is interrupted, since it may be blocked waiting on the queue; the
     * receive thread only gets its stop flag set.
     */
    private synchronized void stopThreads() {
        Logger2.log("Socket", "stop thread()");
        if(this.sendThread != null) {
            this.sendThread.setStopRequested(true);
            if(this.sendThread.isAlive()) {
                Logger2.log("Socket", "interrupt sendThread");
                this.sendThread.interrupt();
            }

            this.sendThread = null;
        }

        if(this.receiveThread != null) {
            this.receiveThread.setStopRequested(true);
            this.receiveThread = null;
        }

    }

    /**
     * Each direction is shut down on the socket before its stream is closed. Every reference is
     * set to null in finally, so a failed close still leaves the fields empty.
     */
    private synchronized void closeConnection() {
        Logger2.log("Socket", "closeConnection");
        if(this.output != null) {
            Logger2.log("Socket", "Closing output stream");

            try {
                this.socket.shutdownOutput();
                this.output.close();
            } catch (IOException e) {
                ;
            } finally {
                this.output = null;
            }
        }

        if(this.input != null) {
            Logger2.log("Socket", "Closing input stream");

            try {
                this.socket.shutdownInput();
                this.input.close();
            } catch (IOException e) {
                ;
            } finally {
                this.input = null;
            }
        }

        if(this.socket != null) {
            Logger2.log("Socket", "Closing socket connection");

            try {
                this.socket.close();
            } catch (IOException e) {
                Logger2.log("Socket", "Cannot force socket closure");
            } finally {
                this.socket = null;
            }
        } else {
            Logger2.log("Socket", "No need to close socket...");
        }

    }

    /**
     * Null data is ignored. notify wakes the send thread if it is waiting on the queue.
     */
    public void send(byte[] data) {
        if (data != null) {
            synchronized (this.sendQueue) {
                this.sendQueue.offer(data);
                this.sendQueue.notify();
            }
        }
    }

    /**
     * Returns at once; the outcome of the connection appears only through the status changes
     * OpenSessionThread makes.
     */
    public void openSession2() {
        Logger2.log("Socket", "openSession()");
        (new OpenSessionThread(this)).start();
    }

    /**
     * The connection is closed before the threads are told to stop, so socket I/O blocked in
     * either thread ends with an exception.
     */
    public synchronized void closeSession2() {
        Logger2.log("Socket", "closeSession()");
        this.closeConnection();
        this.stopThreads();
        // Status 7 is the value OpenSessionThread requires before it will connect.
        if(this.status != 7) {
            this.setStatus(7);
        }

        this.listener = null;

        // With statusListener null, a connect timeout that fires later reports nothing, because
        // ConnectTimeoutTask checks it for null.
        this.statusListener = null;
    }
}
