/*
 * Implements BaseConnection over a TCP socket, with one thread for each job. connect starts a
 * ConnectThread, which opens the socket and then starts a ReceiveThread and a SendThread. These
 * threads share the socket, streams, queue and buffers held here as package-private fields. send
 * only queues the buffer; framing and writing happen on the send thread. close shuts the streams,
 * stops the threads, sets state 7 and detaches the listeners.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Queue;

public class SocketConnection extends BaseConnection {

	private ReceiveThread receiveThread;
	private SendThread sendThread;
	Socket socket;
	InputStream inputStream;
	OutputStream outputStream;
	/**
	 * Guarded by its own monitor: send offers to it and calls notify, while SendThread waits on it
	 * and polls.
	 */
	Queue sendQueue = new LinkedList();
	/**
	 * ReceiveThread reads payloads of up to 10240 bytes into this array instead of allocating a
	 * new one.
	 */
	byte[] receiveBuffer = new byte[10240];
	/**
	 * ReceiveThread writes each incoming 13-byte header here before parsing the length from it.
	 */
	static byte[] headerBuffer = new byte[13];
	
	/**
	 * Set by close and checked by ConnectThread after the socket opens, so a socket that arrives
	 * after close is closed again.
	 */
	boolean closed = false;
	
	public SocketConnection(int type) {
		super(type);
	}
	
	/**
	 * Builds the 13-byte header that ReceiveThread parses: four 0xFD bytes (-3 as a signed byte),
	 * eight ASCII hex digits of the length padded on the left with '0' (48), and a zero byte. For
	 * 300, toHexString gives "12c", which is copied starting at index 9, so bytes 4 to 11 read
	 * "0000012c".
	 */
	static byte[] buildFrameHeader(int dataLength) {
		byte[] header = new byte[13];
		for(int i = 0; i < 4; i++) {
			header[i] = -3;
		}
		for(int i = 0; i < 8; i++) {
			header[i + 4] = 48;
		}
		//if actual data length less than the reserved character length, 
		//add zero prefix
		String requestTmp = Integer.toHexString(dataLength);
		System.arraycopy(requestTmp.getBytes(), 0, header, 
				12 - requestTmp.length(), requestTmp.length());
		//trailing flag byte
		header[header.length - 1] = '\000';
		return header;
	}

	final void startReceiving() {
		receiveThread = new ReceiveThread(this);
		receiveThread.start();
	}

	final void startSending() {
		sendThread = new SendThread(this);
		sendThread.start();
	}

	/**
	 * The send thread is interrupted to wake it from waiting on the queue. The receive thread only
	 * gets the flag; in close, its blocking read fails because closeStreams has already shut the
	 * socket.
	 */
	private synchronized void stopThreads() {
		if(sendThread != null) {
			sendThread.setStopRequested(true);
			if(sendThread.isAlive()) {
				sendThread.interrupt();
			}
			sendThread = null;
		}
		if(receiveThread != null) {
			receiveThread.setStopRequested(true);
			receiveThread = null;
		}
	}
	
	/**
	 * Each direction is shut down before its stream closes, and each field is set to null even
	 * when closing throws, so repeated calls skip what is already gone.
	 */
	final synchronized void closeStreams() {
		if(outputStream != null) {
			try {
				socket.shutdownOutput();
				outputStream.close();
			} catch (IOException e) {
			}
			finally {
				outputStream = null;
			}
		}
		
		if(inputStream != null) {
			try {
				socket.shutdownInput();
				inputStream.close();
			} catch (IOException e) {
			}
			finally {
				inputStream = null;
			}
		}
		
		if(socket != null) {
			try{
				socket.close();
			} catch(IOException ex){
				ex.printStackTrace();
			}
			finally {
				socket = null;
			}
		}
	}
	
	@Override

	public void connect(boolean usernMchName) {
		// Returns at once; the outcome arrives through state changes and notifyConnectDone on the
		// connect thread.
		ConnectThread connectThread = new ConnectThread(this, usernMchName);
		connectThread.start();
	}
	
	@Override
	public void send(byte[] buffer, boolean isCompress, int type, int count) {
		if(buffer != null) {
			// Usage is counted when a buffer is queued, not when it is written, and the 13 header
			// bytes are not included.
			sendDataUsage = sendDataUsage + buffer.length;
			int total = sendDataUsage + receiveDataUsage;
			Logger2.info("DataUsage", "send frameid=" + type + ", packageid=" + count + ",buffer.length=" + buffer.length
					+ "B, sendTotalDataUsage=" + sendDataUsage + "B, " + sendDataUsage*1.0/1024 + "KB, " + sendDataUsage*1.0/1024/1024 + "MB"
							+ ", total=" + total + "B, " + total*1.0D/1024 + "KB, " + total*1.0D/1024/1024 + "MB"
							);
			Logger2.debug("Socket", "send frameid=" + type + ", packageid=" + count + ",buffer.length=" + buffer.length
					);
			synchronized(sendQueue) {
				sendQueue.offer(buffer);
				sendQueue.notify();
			}
		}
	}
	
	@Override
	public synchronized void close() {
		closeStreams();
		stopThreads();
		if(state != 7) {
			setState(7);
		}
		// Setting closed lets a ConnectThread that is still connecting close the socket it opens
		// afterwards.
		closed = true;
		dataListener = null;
		stateListener = null;
	}
}
