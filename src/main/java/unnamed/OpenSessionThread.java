/*
 * Background thread that opens the TCP connection for a SocketSession. It acts only when the
 * session is at status 7. It then sets status 1, arms the connect timeout, connects, sizes the
 * socket buffers and stores both streams, and finally starts the receive and send threads. Any
 * exception sets status 5, and the finally block cancels the timeout on every path.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class OpenSessionThread extends Thread {
    final SocketSession session;

    OpenSessionThread(SocketSession session) {
        this.session = session;
    }

    public void run() {
        // Status 7 is what closeSession2 leaves behind. With any other status, this thread ends
        // without connecting.
        if(this.session.getStatus() == 7) {
            try {
                Logger2.log("Socket", "start connect ip =" + this.session.getHost() + " port = " + this.session.getPort());
                Logger2.log("AM_Speed", "openSession begin " + this.session.getHost() + ":" + this.session.getPort());
                this.session.setStatus(1);
                this.session.startTimeout();
                // This call blocks until the connection succeeds or fails, and the timeout armed
                // just above may fire while it waits.
                this.session.socket = new Socket(this.session.getHost(), this.session.getPort());
                this.session.socket.setSendBufferSize(1024);
                this.session.socket.setReceiveBufferSize(10240);
                Logger2.log("Socket", "Opening socket input stream");
                this.session.input = this.session.socket.getInputStream();
                Logger2.log("Socket", "Opening socket output stream");
                this.session.output = this.session.socket.getOutputStream();
                // Cancelled as soon as both streams exist; the later cancel in finally covers the
                // failure paths.
                this.session.cancelTimeout();
                InetAddress address;
                if(this.session.socket != null) {
                    address = this.session.socket.getInetAddress();
                    if(address != null) {
                        // The host name is replaced by the numeric address the socket actually
                        // connected to.
                        this.session.setHost(address.getHostAddress());
                    }
                }

                Logger2.log("Socket", "end connect");
                // The threads start only after input and output are assigned, because the send
                // thread writes straight to output.
                this.session.startReceiveThread();
                this.session.startSendThread();
                Logger2.log("AM_Speed", "openSession end");
            } catch (UnknownHostException e) {
                Logger2.log("Socket", e.getMessage());
                this.session.setStatus(5);
            } catch (IOException e) {
                Logger2.log("Socket", "IOException: " + e.getMessage());
                this.session.setStatus(5);
            } catch (Exception e) {
                e.printStackTrace();
                this.session.setStatus(5);
            } finally {
                this.session.cancelTimeout();
            }
        }

    }
}
