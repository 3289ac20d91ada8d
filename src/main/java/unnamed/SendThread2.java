/*
 * Writer thread for a SocketSession. It waits on the shared send queue, frames each byte array
 * with the 13-byte header from buildHeader, then writes and flushes it. It sets the session to
 * status 4 on start and to 11 after each packet. Any exception sets status 9 and ends the loop. On
 * exit the queue is cleared, so packets not yet sent are dropped.
 */
package unnamed;

import java.io.IOException;

class SendThread2 extends StopFlagThread {
    final SocketSession socketSession;

    SendThread2(SocketSession socketSession) {
        this.socketSession = socketSession;
    }

    public void run() {
        this.setRunning(true);
        Logger2.log("Socket", "send Thread is started");
        this.socketSession.setStatus(4);

        try {
            while(!this.getStopRequested()) {
                // The wait uses the queue's own monitor, the same lock send() holds while it
                // offers and notifies. A packet added between the empty check and the wait
                // therefore still wakes this thread.
                synchronized(this.socketSession.sendQueue) {
                    while(this.socketSession.sendQueue != null && this.socketSession.sendQueue.isEmpty()) {
                        try {
                            this.socketSession.sendQueue.wait();
                        } catch (InterruptedException e) {
                            // An interrupt without a stop request only sends the loop back to
                            // waiting.
                            if(this.getStopRequested()) {
                                Logger2.log("Socket", "send Thread has been interrupted");
                                break;
                            }
                        }
                    }
                }

                // Polling outside the lock lets send() keep adding packets while this one is
                // written.
                if(this.socketSession.sendQueue != null && !this.socketSession.sendQueue.isEmpty()) {
                    byte[] data = (byte[])this.socketSession.sendQueue.poll();
                    if(data != null) {
                        this.socketSession.lastSentData = data;
                        Logger2.log("AM_Speed", "Socket send os flush >>>>>>>>>>>>>>>>>>>>>>>>>>>>>start" + data.length);
                        Logger2.log("Socket", "Socket send os flush >>>>>>>>>>>>>>>>>>>>>>>>>>>>>start" + data.length);
                        // Example: 300 bytes of data produce a header holding the hex length
                        // 0000012c, so the packet written is 313 bytes.
                        byte[] header = SocketSession.buildHeader(data.length);
                        byte[] packet = new byte[header.length + data.length];
                        System.arraycopy(header, 0, packet, 0, header.length);
                        System.arraycopy(data, 0, packet, header.length, data.length);
                        this.socketSession.output.write(packet, 0, packet.length);
                        this.socketSession.output.flush();
                        // Counts payload bytes only, not the 13 header bytes.
                        this.socketSession.bytesSent += data.length;
                        Logger2.log("AM_Speed", "Socket send os flush >>>>>>>>>>>>>>>>>>>>>>>>>>>>end" + data.length);
                        this.socketSession.setStatus(11);
                    }
                }
            }

        } catch (IOException e) {
            Logger2.log("Socket", "SendThread IOException");
            e.printStackTrace();
            this.socketSession.setStatus(9);
        } catch (Exception e) {
            Logger2.log("Socket", "SendThread Exception");
            e.printStackTrace();
            this.socketSession.setStatus(9);
        } finally {
            if(this.socketSession.sendQueue != null) {
                this.socketSession.sendQueue.clear();
            }

            this.setRunning(false);
            Logger2.log("Socket", "Finishing Send Thread");
        }
    }
}
