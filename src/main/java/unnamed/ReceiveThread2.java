/*
 * Runs the receive loop of a SocketSession on its own thread. It scans the input stream for a
 * 13-byte frame header, reads the payload length that header gives, and pushes the payload to the
 * session's listener. Progress and failures are reported only through the session's status codes.
 * The running flag is set on entry and cleared in the finally block.
 */
package unnamed;

import java.io.IOException;

class ReceiveThread2 extends StopFlagThread {
    final SocketSession socketSession;

    ReceiveThread2(SocketSession socketSession) {
        this.socketSession = socketSession;
    }

    public void run() {
        this.setRunning(true);
        Logger2.log("Socket", "recevice thread is started");

        try {
            while(!this.getStopRequested()) {
                // indx and payload are reset for every frame, so a new marker search starts after
                // each packet or dropped frame.
                int indx = 0;
                int payload = -1;

                // wait for four consecutive 0xFD marker bytes
                while(indx < 4) {
                    payload = this.socketSession.input.read();
                    // End of stream while looking for the marker sets status 10 and ends the
                    // thread; the finally block still clears the running flag.
                    if(payload == -1) {
                        this.socketSession.setStatus(10);
                        return;
                    }

                    if(payload == 253) {
                        SocketSession.header[indx++] = (byte)payload;
                    } else {
                        // Any byte other than 0xFD restarts the count, so only four such bytes in
                        // a row start a frame.
                        indx = 0;
                    }
                }

                // Fills header bytes 4 to 12; after this loop, payload holds byte 12.
                for(; indx < 13; ++indx) {
                    payload = this.socketSession.input.read();
                    SocketSession.header[indx] = (byte)payload;
                }

                // A frame whose last header byte is not zero is dropped, and the marker search
                // starts again.
                if(payload == 0) {
                    // Bytes 4 to 11 are eight hex characters giving the payload length, e.g.
                    // "0000001A" parses to 26.
                    String dataLen = new String(SocketSession.header, 4, 8);
                    int dataLength;

                    try {
                        dataLength = Integer.parseInt(dataLen, 16);
                        if(dataLength <= 0) {
                            continue;
                        }
                    } catch (NumberFormatException e) {
                        Logger2.log("Socket", e.toString());
                        continue;
                    }

                    Logger2.log("AM_Speed", "receive <<<<<<<<<<<<<<<<<<<<<<<<<<<<<start dataLen = " + (dataLength + 13));

                    // The session's buffer is reused when the payload fits; only a larger payload
                    // gets its own array.
                    byte[] data = this.socketSession.receiveBuffer;
                    int length;
                    int len;
                    if(dataLength > this.socketSession.receiveBuffer.length) {
                        // A payload at least as large as the JVM's current free memory is drained,
                        // not allocated, and status 13 is set.
                        if(dataLength >= Runtime.getRuntime().freeMemory()) {
                            this.socketSession.setStatus(13);

                            // not enough memory: read the packet away
                            int skipped = 0;
                            // Reads through the session buffer in chunks no larger than the
                            // buffer, throwing the bytes away, until dataLength bytes are consumed
                            // or the stream ends.
                            for(int count = 0; skipped != dataLength && count != -1; skipped += count) {
                                count = this.socketSession.input.read(data, 0, Math.min(data.length, dataLength - skipped));
                            }
                            continue;
                        }

                        data = new byte[dataLength];
                        length = 0;
                        len = 0;
                    } else {
                        length = 0;
                        len = 0;
                    }

                    // read can return fewer bytes than asked for, so this loops until dataLength
                    // bytes sit in data from offset 0.
                    while(length != dataLength && len != -1) {
                        len = this.socketSession.input.read(data, length, dataLength - length);
                        length += len;
                    }
                    if(len == -1) {
                        this.socketSession.setStatus(10);
                        return;
                    }

                    Logger2.log("Socket", "receive <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + length);
                    // Adds the 13 header bytes for the second log line, e.g. a 26-byte payload
                    // logs 39.
                    length = length + 13;
                    Logger2.log("AM_Speed", "receive <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + length);
                    if(this.socketSession.listener != null) {
                        // Status 12 is set before the push, so getPreviousStatus gives the
                        // listener the status that was current when the frame arrived.
                        this.socketSession.setStatus(12);

                        try {
                            this.socketSession.listener.push(data, 0, dataLength, this.socketSession.getPreviousStatus());
                        } catch (Exception e) {
                            Logger2.log("Socket.startReceiveThread dataReceivedException: ", "" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            Logger2.log("Socket", "receiveThread IOException");
            e.printStackTrace();
            this.socketSession.setStatus(10);
        } catch (Exception e) {
            Logger2.log("Socket", "receiveThread Exception");
            e.printStackTrace();
            this.socketSession.setStatus(10);
        } finally {
            this.setRunning(false);
            Logger2.log("Socket", "Finishing Receive Thread");
        }

    }
}
