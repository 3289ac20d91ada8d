/*
 * Opens the TCP socket for a SocketConnection on a separate thread and then starts its receive and
 * send threads. It runs only when the connection is in state 7, and it moves the connection
 * through states 1, 2 (link type 4 only) and 3 as it goes. On success the socket and both of its
 * streams are stored on the connection for the I/O threads to use. Any failure sets state 8
 * instead. notifyConnectDone is called from the finally block on every path, so a successful
 * connect calls it twice.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectThread extends Thread {
	final SocketConnection connection;
	/**
	 * Set by the caller of connect; when true, loadAuthInfo runs after beforeConnect and before
	 * the host is read.
	 */
	private final boolean authenticate;
	
	ConnectThread(SocketConnection socketConnection, boolean needAuth) {
		connection = socketConnection;
		authenticate = needAuth;
	}

	@Override
	public void run() {
		// A thread that finds the state already moved past 7 by another attempt exits without
		// doing anything.
		if(connection.getState() == 7) {
			try {
				connection.setState(1);
				connection.beforeConnect();
				if(authenticate) {
					connection.loadAuthInfo();
				}
				String ip = connection.getHost();
				// Link type 4 resolves the host name to a numeric address first; other link types
				// pass the host string straight to the Socket constructor.
				if(connection.getLinkType() == 4) {
					connection.setState(2);
					ip = InetAddress.getByName(ip).getHostAddress();
					if(ip == null || ip.length() == 0){
						Logger2.debug("sendlog", "Socket openSession ip="+ip+",domain="+connection.getHost());
						throw new UnknownHostException();
					}
					Logger2.info("sendlog", "Socket openSession ip="+ip+",domain="+connection.getHost());
				} else {
					Logger2.info("sendlog", "Socket openSession ip="+ip);
				}
				connection.setState(3);
				
				// The connection may have been closed while the socket was connecting
				connection.socket = new Socket(ip, connection.getPort());
				// close() sets this flag, so a socket that finishes opening after close is closed
				// here and no I/O threads start; the finally block then logs success=false because
				// closeStreams clears the socket field.
				if(connection.closed) {
					connection.closeStreams();
					return;
				}
				connection.socket.setSendBufferSize(1024);
				// Connection type 0 gets a 10240-byte receive buffer, the same size as
				// receiveBuffer; every other type gets 1024.
				if(connection.getConnectionType() == 0) {
					connection.socket.setReceiveBufferSize(10240);
				} else {
					connection.socket.setReceiveBufferSize(1024);
				}
				connection.inputStream = connection.socket.getInputStream();
				connection.outputStream = connection.socket.getOutputStream();
				connection.notifyConnectDone();
				if(connection.socket != null) {
					connection.setConnectedIp(ip);
				}
				// Start the receive and send threads
				connection.startReceiving();
				connection.startSending();
			} catch (UnknownHostException ex) {
				Logger2.debug("sendlog", "Socket openSession 1 " + ex.getMessage());
				ex.printStackTrace();
				connection.setState(8);
			} catch (IOException ex) {
				Logger2.debug("sendlog", "Socket openSession 2 " + ex.getMessage());
				ex.printStackTrace();
				connection.setState(8);
			} catch (Exception ex) {
				Logger2.debug("sendlog", "Socket openSession 3 " + ex.getMessage());
				ex.printStackTrace();
				connection.setState(8);
			}finally {
				// This runs on both success and failure; success in the log only means the socket
				// field is non-null at this point.
				connection.notifyConnectDone();
				Logger2.info("sendlog", "Socket openSession success="+(connection.socket != null));
			}
		}
	}
	
	
	
}
