/*
 * Reads frames from the connection's input stream until stop is requested. Each pass scans for a
 * 13-byte header, parses the hex payload length, reads exactly that many bytes and passes them to
 * dataListener. End of stream or an exception posts event 10 and ends the thread. Payloads that
 * fit are read into the connection's reused receiveBuffer, so a listener must copy any data it
 * keeps after the callback.
 */
package unnamed;

import java.io.IOException;

class ReceiveThread extends StopFlagThread {
	final SocketConnection connection;
	
	ReceiveThread(SocketConnection socketConnection) {
		connection = socketConnection;
	}
	
	@Override
	public void run() {
		setRunning(true);
		try {
			int dataLen = 0;
			int b = 0;
			while(!getStopRequested()) {
				// four bytes of 253 mark the frame head
				int i = 0;
				// A byte other than 253 resets the count, so only four 253 bytes in a row end the
				// scan; for example, 253 253 7 starts the scan over at the 7.
				while(i < 4) {
					b = connection.inputStream.read();
					if(b == -1) {
						Logger2.error("Socket", "Sever disconnect the session");
						connection.notifyEvent(10);
						return;
					}
					if(b == 253) {
						SocketConnection.headerBuffer[i] = (byte)b;
						i++;
						continue;
					}
					i = 0;
				}
				
				// Collect rest of HEAD bytes
				for(; i < 13; i++){
					b = connection.inputStream.read();
					SocketConnection.headerBuffer[i] = (byte) b;
				}
				
				// The trailing flag byte must be 0
				if(b != 0) { 
					// A non-zero trailing byte drops this header and goes back to scanning for the
					// next run of 253 bytes.
					continue;
				}
				
				// Bytes 4 to 11 hold the length as eight hex digits; for example, "0000012c"
				// parses to 300. A value of zero or less, or text that does not parse, skips the
				// frame.
				String lenText = new String(SocketConnection.headerBuffer, 4, 8);
				try{
					dataLen = Integer.parseInt(lenText, 16);
					if(dataLen <= 0) {
						continue;
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					continue;
				}
				
				// Prepare to pass out data buffer
				byte[] dataBuffer = null;
				int received = 0; // received data bytes count
				int count = 0;
				// Payloads up to 10240 bytes reuse receiveBuffer, and larger ones get a new array.
				// If free memory looks too small, event 13 is posted and the frame is skipped
				// without reading its payload.
				if(dataLen <= connection.receiveBuffer.length){
					dataBuffer = connection.receiveBuffer;
				} else {
					if(dataLen >= Runtime.getRuntime().freeMemory()) {
						connection.notifyEvent(13);
						continue;
					}
					dataBuffer = new byte[dataLen];
				}
				
				// Reads until the full length arrives; at end of stream the session ends and the
				// partial payload is not delivered.
				while(received != dataLen && count != -1) {
					count = connection.inputStream.read(dataBuffer, 
							received, dataLen - received);
					if(count == -1) {
						Logger2.error("Socket", "Sever disconnect the session");
						connection.notifyEvent(10);
						return;
					}
					received = received + count;
				}
				
				// With no listener the payload is read and dropped, and it is not added to
				// receiveDataUsage. A listener's exception is caught so the loop keeps running.
				if(connection.dataListener != null) {
					try {
Logger2.logComponent(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");	
connection.receiveDataUsage = connection.receiveDataUsage+dataLen;
Logger2.debug("DataUsage", "dataLen="+dataLen+",receiveTotalDataUsage=" + connection.receiveDataUsage + "B, " + connection.receiveDataUsage*1.0/1024 + "KB, " + connection.receiveDataUsage*1.0/1024/1024 + "M");
Logger2.logComponent(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
						connection.dataListener.onDataReceived(dataBuffer, 0, dataLen, connection.getConnectionType());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			// Both handlers post event 10, and the finally block clears the running flag on every
			// exit, including the returns above.
			Logger2.error("Socket", "Receive thread IO exception happend");
			e.printStackTrace();
			connection.notifyEvent(10);
		} catch(Exception ex) {
			Logger2.error("Socket", "Receive thread exception happend");
			ex.printStackTrace();
			connection.notifyEvent(10);
		} finally{
			setRunning(false);
		}
	}
}
