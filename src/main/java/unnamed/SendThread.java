/*
 * Drains the connection's sendQueue on its own thread. It waits on the queue's monitor until
 * send() offers a buffer and calls notify, then puts the header from buildFrameHeader in front of
 * each buffer, writes and flushes it, and posts event 11. Any exception posts event 9, and on exit
 * the queue is cleared, so buffers still waiting are dropped.
 */
package unnamed;

import java.io.IOException;

class SendThread extends StopFlagThread {
	
	final SocketConnection connection;
	
	SendThread(SocketConnection socketConnection) {
		connection = socketConnection;
	}

	@Override
	public void run() {
		setRunning(true);
		connection.setState(4);
		// Send data loop
		try {
			while(!getStopRequested()){
				// Wait for data
				synchronized(connection.sendQueue) {
					// The wait repeats while the queue is empty. An interrupt only breaks out once
					// stop has been requested; otherwise the thread goes back to waiting.
					while(connection.sendQueue != null && connection.sendQueue.isEmpty()) {
						try {							
							connection.sendQueue.wait();
						} catch (InterruptedException e) {
							if(getStopRequested()) {
								break;
							}
						}
					}
				}
				
				// After an interrupt the queue can still be empty, so the loop checks the stop
				// flag again instead of polling.
				if(connection.sendQueue == null || connection.sendQueue.isEmpty()) {
					continue;
				}
				
				// Get data and send out.
				byte[] buffer = (byte[]) connection.sendQueue.poll();
				if(buffer != null) {
						
					// Header and payload are copied into one array so they go out in a single
					// write. writtenBytes counts payload bytes only, for example 300 for a
					// 313-byte write.
					byte[] header = SocketConnection.buildFrameHeader(buffer.length);
					byte[] sendBuffer = new byte[header.length + buffer.length];
					System.arraycopy(header, 0, sendBuffer, 0, header.length);
					System.arraycopy(buffer, 0, sendBuffer, 
							header.length, buffer.length);
					connection.outputStream.write(sendBuffer, 0, sendBuffer.length);
					connection.outputStream.flush();
					connection.writtenBytes = connection.writtenBytes + buffer.length;
					
					connection.notifyEvent(11);
				}
			}
		}catch (IOException ex) {
			Logger2.error("Socket", "Send thread IOException happend");
			ex.printStackTrace();
			connection.notifyEvent(9);
		}
		catch (Exception ex) {
			Logger2.error("Socket", "Send thread Exception happend");
			ex.printStackTrace();
			connection.notifyEvent(9);
		} finally {
			if(connection.sendQueue != null){
				connection.sendQueue.clear();
			}
			setRunning(false);
		}
	}
	
}
