/*
 * Queues outgoing frame requests, turns them into packets and sends them over a session. It also
 * drives connecting, reconnecting and server failover from session and network events. Callers
 * build request text through sendFrameRequest, flushRequests or the page-list methods, and
 * enqueueRequest queues the result as a FrameInfo. sendNextRequest picks one queued frame,
 * sendRequest3 writes its header, payload and UTF-16 text, and sendBuffer2 encrypts the packet
 * with the XOR cipher or RSA padding before session.send. Session callbacks arrive in update,
 * whose send-complete status pulls the next queued request. attach must run before any connect or
 * send, because both rely on the config and server manager it sets.
 */
package unnamed;

import com.evtanix.net.HXNetworkManager;
import com.evtanix.net.ServerManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CommunicationManager2 implements ByteSink, PairListener {

	/**
	 * Message id counter, raised once for each packet that gets its own id; it is also stamped on
	 * each sent frame as its page count.
	 */
	protected int sequenceId = 0;

	private ServerManager serverManager;

	private ServerInfo currentServer;

	private Session session;

	/**
	 * Network id last reported by the network layer; 0 counts as unknown in onNetworkConnected.
	 */
	private int lastNetworkId = 0;

	/**
	 * Last status passed to listeners, replayed to each new listener; -1 until the first
	 * notification.
	 */
	private int statusCode = -1;

	protected boolean connectToServer = false;

	private RsaPadding rsaCipher;

	private XorCipher xorCipher;

	/**
	 * Retries left for currentServer; it is reset to 5 on a server change or a successful connect.
	 */
	private int reconnectTimes;

	/**
	 * Frame whose page requests are being collected; -1 means none.
	 */
	private int frameId = -1;

	protected int protocolVersion = 0;

	// bits 0-7 session state, 8-11 connect state, 12-19 attempt count, 20-23 reconnect flag
	private int statusFlags;

	private List statusListeners;

	private List packetListeners;

	/**
	 * Holds the last 20 sent frames, oldest first, so replies can be matched by page count.
	 */
	private Vector sentRequests = new Vector(20);

	/**
	 * Frames waiting for a live session; guarded by its own monitor.
	 */
	protected Vector pendingRequests = new Vector();

	protected Vector pendingReplies = new Vector();

	/**
	 * PageRequest entries that belong to frameId; rebuilt when the frame changes.
	 */
	private Vector pageRequests = new Vector();

	private RequestListener requestListener;

	private HXNetworkManager networkManager;

	private ConnectionConfig config;

	/**
	 * Starts idle (connect state 256) and not reconnecting, so the first connect failure moves on
	 * to the next server instead of retrying.
	 */
	public CommunicationManager2() {
		setConnectState(256);
		setConnectedFlag(false);
	}

	/**
	 * Builds a FrameInfo and queues it, then sends at once if a session exists; otherwise it
	 * starts a connect when the network is usable. The stored flag is the inverse of the flag
	 * argument, and sendRequest3 fires onRequestAck only when the stored flag is true.
	 */
	private void enqueueRequest(int frameIndex, int pageId, String text,
			byte[] payload, int offset, int length, int dataLength,
			int logPageIndex, boolean flag, int pageIndex) {
		Logger2.e(getLogTag(), "request FrameIndex=" + frameIndex + " PageIndex"
				+ logPageIndex);
		Logger2.e(getLogTag(), "" + text);
		FrameInfo frame = new FrameInfo();
		frame.setFrameType(frameIndex);
		frame.setInstanceId(65280);
		frame.setPageId(pageId);
		frame.setDataLength(dataLength);
		frame.setFlag(!flag);
		frame.setPageIndex(pageIndex);
		if ((text != null) && (text.length() > 0)) {
			frame.setText(text);
		}
		if ((payload != null) && (length > 0)) {
			frame.setPayload(payload);
		}

		Logger2.info(getLogTag(), "request() synchronized (m_Array_Request)");
		// Clearing happens before the add, so the queue never holds more than 21 frames. For
		// example, with 21 queued, the 22nd request empties the queue and leaves only itself.
		synchronized (pendingRequests) {
			// Requests queued while not connected to the server are dropped, not kept for later.
			if (!isConnectToServer()) {
				pendingRequests.removeAllElements();
			}
			if (pendingRequests.size() > 20) {
				pendingRequests.removeAllElements();
			}

			Logger2.info(getLogTag(), "request() add(pReq)");
			pendingRequests.add(frame);
		}
		Logger2.info(getLogTag(),
				"request() before checkSessionIsExist(nAddrTpye)");
		if (hasSession()) {
			sendNextRequest();
		} else {
			Logger2
					.info(getLogTag(),
							"request is not send!!! reason: session is null, now try to connect");
			if (isNetworkUsable()) {
				// Status 3 is reported before the connect attempt starts.
				notifyStatusChange(3);
				retryConnect();
			}
		}
	}

	/**
	 * Serialises one frame as header, payload, then text, and records it in sentRequests. It does
	 * nothing without a session.
	 */
	private void sendRequest3(FrameInfo frame) {
		Logger2.info(getLogTag(), "sendRequest() with RequestInfo");
		if ((frame == null) || (session == null)) {
			Logger2
					.info(getLogTag(),
							"sendRequest Fail!!! reason: requestInfo is null, this is impossible! or session is null, maybe network just off!");
			return;
		}

		Logger2.info(getLogTag(), "sendRequest() go go go!!");

		byte[] payload = frame.getPayload();
		// A zero page id on the frame falls back to 65536.
		int pageId = 65536;
		if (frame.getPageId() != 0) {
			pageId = frame.getPageId();
		}
		String text = frame.getText();
		Logger2.info("CommunicationManager", "requestInfo.getAskText();"
				+ frame.getText());
		// writeChars emits two bytes per char, so text "ab" gives 4 here, and a 10-byte payload
		// gives flags 10.
		int crc = (text != null) ? (text.length() * 2) : 0;
		int flags = payload != null ? payload.length : 0;
		PacketHeader header = new PacketHeader();
		header.setBodyLen(frame.getFrameType());
		header.setVersion(frame.getInstanceId());
		header.setCrc(crc);
		header.setFlags(flags);
		// These cases and page id Integer.MAX_VALUE use message id Integer.MAX_VALUE and leave
		// sequenceId unchanged. A frame sent this way is therefore stamped with the previous
		// sequence value.
		if ((pageId == 524288)
				|| header.getVersion() == 8000) {
			header.setMsgId(Integer.MAX_VALUE);
		} else {
			if (pageId == Integer.MAX_VALUE) {
				header.setMsgId(Integer.MAX_VALUE);
				pageId = 65536;
			} else {
				sequenceId++;
				header.setMsgId(sequenceId);
			}
		}
		// The page id is merged into the existing sequence bits, not assigned over them.
		header.setSeqNo(pageId | header.getSeqNo());

		byte[] bBuffer = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream dos = new LittleEndianOutputStream(baos);

		header.writeChecked(dos, sequenceId);
		try {
			if ((payload != null) && (payload.length > 0)) {
				dos.write(payload);
			}

			if ((text != null) && (text.length() > 0)) {
				dos.writeChars(text);
			}
			bBuffer = baos.toByteArray();
		} catch (IOException exc) {
			Logger2.info(getLogTag(), exc.getLocalizedMessage());
		} finally {
			try {
				dos.close();
			} catch (IOException e) {
			}
		}
		// isPackageInCheckList looks the frame up by this value later.
		frame.setPageCount(sequenceId);
		recordSentRequest(frame);
		if (frame.isFlag() && requestListener != null) {
			requestListener.onRequestAck(sequenceId, frame.getPageIndex());
		}
		sendBuffer2(bBuffer);
	}

	/**
	 * Always drops the previous session first, so only one session is open at a time. This manager
	 * receives both data and status callbacks from the new session.
	 */
	private void connectSession(String address, int port) {
		closeSession();
		setSessionState(7);
		session = config.createSession();
		session.setListener(this);
		session.setStatusListener(this);
		session.setHost(address);
		session.setPort(port);
		session.openSession2();
	}

	/**
	 * Builds the XOR body as message id, protocol version and the low 16 bits of the sequence
	 * field, each written as a short, followed by the extension bytes after the header. The body
	 * is padded to a multiple of 8 and encrypted in place, then a fresh header is written in front
	 * of it.
	 */
	private byte[] encodeWithXor(byte[] buf, PacketHeader header) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream dos = new LittleEndianOutputStream(baos);
		try {
			dos.writeShort(header.getMsgId());
			dos.writeShort(protocolVersion);
			dos.writeShort(header.getSeqNo() & 0xffff);

			// Extension length is payload plus text bytes, as set in sendRequest3.
			int uiExtLen = header.getFlags() + header.getCrc();
			if (uiExtLen > 0) {
				dos.write(buf, header.getHeaderSize(), uiExtLen);
			}

			// pad the body to a multiple of 8 bytes
			int len = dos.getCount();
			// Example: a 6-byte prefix plus 4 text bytes gives 10, remainder 2, so 6 zero bytes
			// are added to make 16. A length of 16 gets no padding.
			int iRem = len % 8;
			if (iRem > 0) {
				for (int i = iRem; i < 8; i++) {
					dos.write(0);
				}
			}

			buf = baos.toByteArray();
			xorCipher.process(buf, 0, buf.length, true);

			// The stream is reused for the final packet; dos writes into baos, so the reset
			// discards the plain body.
			baos.reset();

			// Bit 0x10000000 marks the packet as XOR-encoded.
			header.setSeqNo(header.getSeqNo()
					| 0x10000000);
			// flags is set so that flags plus crc equals the encrypted body length.
			header.setFlags(buf.length - header.getCrc());

			header.write(dos);
			dos.write(buf, 0, buf.length);
		} catch (IOException ioe1) {
		} finally {

			try {
				dos.close();
			} catch (IOException e) {
			}
		}

		return baos.toByteArray();
	}

	/**
	 * Keeps a 20-entry window: at 20 entries the oldest is dropped before the add.
	 */
	private void recordSentRequest(FrameInfo frame) {
		if (sentRequests != null) {
			if (sentRequests.size() >= 20) {
				Logger2.info("requestInfoCheckIn", "remove");
				sentRequests.remove(0);
			}
			sentRequests.add(frame);
		}
	}

	/**
	 * Pads the protocol version and the extension bytes with the RSA cipher and prefixes a header
	 * marked with bit 0x20000000. Any failure while padding or writing returns the original buffer
	 * unchanged.
	 */
	private byte[] encodeWithRsa(byte[] buf, PacketHeader header) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream dos = new LittleEndianOutputStream(baos);
		try {
			dos.writeShort(protocolVersion);

			int uiExtLen = header.getFlags() + header.getCrc();
			if (uiExtLen > 0) {
				dos.write(buf, header.getHeaderSize(), uiExtLen);
			}
		} catch (IOException ioe1) {
		}

		byte[] body = baos.toByteArray();

		// The plain body also derives the receive-side key, so this must run before encryption.
		computeSignature(body);
		try {
			byte[] encrypted = rsaCipher().pad(body, 0, body.length);

			baos.reset();

			header.setSeqNo(header.getSeqNo()
					| 0x20000000);
			header.setFlags(encrypted.length);

			header.write(dos);
			dos.write(encrypted, 0, encrypted.length);
		} catch (Exception e) {
			return buf;
		} finally {
			try {
				dos.close();
			} catch (IOException e) {
			}
		}
		buf = baos.toByteArray();

		return buf;
	}

	/**
	 * Sets the 4-bit reconnect field to 1 when true and 2 when false; isReconnecting tests for 1.
	 */
	private void setConnectedFlag(boolean hasReconnecting) {
		statusFlags = (statusFlags & ~0xf00000)
				| (hasReconnecting ? 0x100000
						: 0x200000);
	}

	/**
	 * Leaves the buffer as it is when the header cannot be parsed or the config does not accept
	 * the header's pair. Otherwise the XOR cipher is used once a key is loaded, and RSA padding is
	 * used when no key is loaded.
	 */
	private byte[] encryptBuffer(byte[] buf) {
		PacketHeader header = PacketHeader.read(buf, 0, buf.length);
		if (header == null) {
			Logger2.d(getLogTag(), "encrypt::illegimate buf");
		} else {
			if (!config.isValidPackage(header.getVersion(), header
					.getBodyLen())) {
				Logger2.d(getLogTag(), "need't encrypt");
			} else {
				if (xorCipher != null) {
					buf = encodeWithXor(buf, header);
				} else {
					buf = encodeWithRsa(buf, header);
				}
			}
		}

		return buf;
	}

	/**
	 * XOR-folds the buffer into 16 bytes. For a 20-byte input, bytes 0 to 15 fill sig, then bytes
	 * 16 to 19 are XORed into sig[0] to sig[3]. A null buffer leaves the key unchanged.
	 */
	private void computeSignature(byte[] buf) {
		if (buf != null) {
			byte[] sig = new byte[16];

			for (int i = 0; i < buf.length; i++) {
				sig[i % sig.length] ^= buf[i];
			}

			ReceiveDataProcessor.setKey(sig);
		}
	}

	private void setSessionState(int state) {
		// Replaces only the low byte; state must fit in 0 to 255 or it spills into the connect
		// field.
		statusFlags = (statusFlags & ~0xff) | state;
	}

	private void setConnectState(int state) {
		// state is passed already shifted (256, 512, 768), not as 1 to 3.
		statusFlags = (statusFlags & ~0xf00) | state;
	}

	/**
	 * Records the status before notifying, so listeners added later get it replayed.
	 */
	private void notifyStatusChange(int status) {
		statusCode = status;
		Logger2.info(getLogTag(), "------->notifyStatusChange:" + status);
		if (statusListeners != null) {
			for (Iterator iter = statusListeners.iterator(); iter.hasNext();) {
				StatusListener2 l = (StatusListener2) iter.next();
				l.onStatusChanged(status);
			}
		}
	}

	/**
	 * Reports a network-off condition as a disconnect, which also closes the session and clears
	 * the queues.
	 */
	private boolean isNetworkUsable() {
		if ((networkManager != null) && (!networkManager.isNetworkAvailable())) {
			Logger2.info(getLogTag(), "Network is not useable");
			onNetworkDisconnected(lastNetworkId);
			return false;
		}
		return true;
	}

	private void clearAllPending() {
		if (pendingRequests != null) {
			pendingRequests.removeAllElements();
		}
		if (pendingReplies != null) {
			pendingReplies.removeAllElements();
		}
	}

	private boolean hasSession() {
		return session != null;
	}

	/**
	 * The same key feeds both the outgoing XOR cipher and the receive processor.
	 */
	private void loadKey() {
		byte[] key = config.getKey();
		if (key != null) {
			setEncryptKey(key);
			ReceiveDataProcessor.setKey(key);
		}
	}

	/**
	 * Built lazily and cached. The key must hold at least 258 bytes, because the 64-byte modulus
	 * is read from offsets 194 to 257. The exponent bytes 01 00 01 give 65537.
	 */
	private RsaPadding rsaCipher() {
		if (rsaCipher != null) {
			return rsaCipher;
		}

		byte[] encryptKey = config.getPublicKey();
		if ((encryptKey == null) || (encryptKey.length < 258)) {
			return null;
		}

		byte[] bExp = new byte[] { 0x01, 0x00, 0x01 };
		byte[] bMod = new byte[64];
		System.arraycopy(encryptKey, 194, bMod, 0, bMod.length);

		rsaCipher = new RsaPadding();
		rsaCipher.init(true, new BigInteger(1, bMod), new BigInteger(bExp));

		return rsaCipher;
	}

	/**
	 * Skips closeSession2 when the session already reports status 7, the value update treats as
	 * closed.
	 */
	private void closeSession() {
		connectToServer = false;
		if (session != null) {
			if (session.status != 7) {
				session.closeSession2();
			}
			session = null;
		}
	}

	/**
	 * The attempt counter lives in bits 12 to 19 and stops at 255 rather than wrapping into the
	 * reconnect field.
	 */
	private void incrementAttempts() {
		int attempts = getAttemptCount();
		if (attempts != 255) {
			statusFlags = (statusFlags & (~0xff000))
					| ((attempts + 1) << 12);
		}
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	/**
	 * Restarts server selection from the beginning and removes the chosen server from the manager
	 * once connectServerInfo accepts it.
	 */
	public void switchServer() {
		serverManager.reset();
		ServerInfo server = serverManager.getNextServer();
		notifyStatusChange(8);
		if (connectServerInfo(server)) {
			serverManager.removeServer(server);
		}
	}

	public boolean isConnectToServer() {
		return connectToServer;
	}

	/**
	 * Walks backwards so that removing an entry does not shift entries still to be checked.
	 */
	public void removePageRequests(int requestPage) {
		int len = pageRequests.size();
		int index = 0;
		for (index = len - 1; index >= 0; index--) {
			PageRequest pageRequest = (PageRequest) pageRequests.get(index);
			if (pageRequest.newPage == requestPage) {
				pageRequests.remove(index);
			}
		}
	}

	/**
	 * A frameId of -1 reuses the current frame, or 0 when none is set. With a request page, the
	 * page is registered and written as a request; with -1, text is appended raw. The page-list
	 * state is read before enqueueing and pruned after it.
	 */
	public void sendFrameRequest(int frameId, int requestPage, int instanceId,
			int pageId, String text, boolean needAck) {
		Logger2.info("AM_Speed", "request instanceid " + instanceId);

		if (frameId == -1) {
			frameId = (this.frameId == -1) ? 0 : this.frameId;
		}

		if (requestPage != -1) {
			addPageRequest(frameId, requestPage, instanceId, text);
		}

		StringBuffer askTextBuffer = new StringBuffer();

		FrameTextWriter.writeFrameHeader(askTextBuffer, frameId);
		FrameTextWriter.writePageList(askTextBuffer, pageRequests);

		if (requestPage == -1) {
			askTextBuffer.append(text);
			// Because a -1 page is replaced here, the removal below also runs for raw-text
			// requests and drops any entry with page 65280.
			requestPage = 65280;
		} else {
			FrameTextWriter.writeRequestPage(askTextBuffer, requestPage,
					instanceId, text);
		}
		int pageIndex = 1;
		enqueueRequest(frameId, pageId, askTextBuffer.toString(), null, 0, 0,
				4, 65280, needAck, pageIndex);

		if (requestPage != -1) {
			removePageRequests(requestPage);
		}
	}

	/**
	 * Keeps the list when the incoming frame matches the current one or is 65520, and clears it
	 * otherwise. In every case the incoming frame becomes current, and an existing entry for the
	 * same page is replaced.
	 */
	public void addPageRequest(int frameid, int pageid, int instanceid,
			String para) {
		Logger2.info("CommunicationManager", "frameid:" + frameid);
		Logger2.info("CommunicationManager", "pageid:" + pageid);
		Logger2.info("CommunicationManager", "requestText:" + para);
		if ((this.frameId != -1)
				&& ((this.frameId == frameid) || (frameid == 65520))) {

		} else {
			Logger2.info("CommunicationManager", "clearRequestPageList");
			clearPageRequests();
		}
		this.frameId = frameid;
		if (frameid != -1) {
			removePageRequests(pageid);
			pageRequests.add(new PageRequest(this, frameid, pageid, instanceid, para));
		}
	}

	public void setRequestListener(RequestListener requestListener) {
		this.requestListener = requestListener;
	}

	/**
	 * The incoming page id is passed as the request page, and the frame page id is fixed at 65536.
	 */
	public void sendRequest2(int frameId, int pageId, int instanceId,
			String text, boolean needAck) {
		sendFrameRequest(frameId, pageId, instanceId,
				65536, text, needAck);
	}

	/**
	 * Sends binary data with no text, so the packet's crc field is 0.
	 */
	public void sendBinaryRequest(int frameId, int requestPage, int pageId,
			byte[] buf, int offset, int count, boolean needAck) {
		Logger2.info("AM_Speed", "request pageid " + requestPage);
		enqueueRequest(frameId, pageId, null, buf, offset, count, 4, 65280,
				needAck, 1);
	}

	public void addPacketListener(PacketListener packetListener) {
		if (packetListener != null) {
			if (packetListeners == null) {
				packetListeners = new ArrayList();
			}
			if (!packetListeners.contains(packetListener)) {
				packetListeners.add(packetListener);
			}
		}
	}

	/**
	 * A null or already registered listener is ignored. A new listener is called at once with the
	 * last status, which is -1 before any change.
	 */
	public void addStatusListener(StatusListener2 l) {
		if (l == null) {
			return;
		}

		if (statusListeners == null) {
			statusListeners = new ArrayList();
		}

		if (!statusListeners.contains(l)) {
			statusListeners.add(l);
			Logger2.info(getLogTag(), "registerStatusChangeListener and notify last status:"
					+ statusCode);
			l.onStatusChanged(statusCode);
		}
	}

	/**
	 * loadKey reads from config, so config must be assigned before it.
	 */
	public void attach(ConnectionConfig config, HXNetworkManager nm) {
		this.config = config;
		serverManager = config.createServerManager();
		loadKey();
		lastNetworkId = config.getNetworkType();
		networkManager = nm;
	}

	/**
	 * Does nothing without a current frame or when no request page was written, that is, when
	 * writeRequestPages returns 0.
	 */
	public void flushRequests(boolean needAck) {
		Logger2.info("AM_Speed", "requestFlush");
		if (frameId == -1) {
			return;
		}

		StringBuffer askTextBuffer = new StringBuffer();
		FrameTextWriter.writeFrameHeader(askTextBuffer, frameId);

		FrameTextWriter.writePageList(askTextBuffer, pageRequests);

		int pageIndex = FrameTextWriter.writeRequestPages(askTextBuffer,
				pageRequests);

		if (pageIndex != 0) {
			enqueueRequest(frameId, 65536, askTextBuffer
					.toString(), null, 0, 0, 4, 65280, needAck, pageIndex);
		}
	}

	/**
	 * Spends the retry budget on the current server, then fails over. For example, with 5 retries
	 * left, attempts at 5, 4, 3, 2 and 1 reduce it to 0, and the next call moves to another
	 * server.
	 */
	public void retryConnect() {
		Logger2.info(getLogTag(), "check currentReconnectTime is "
				+ reconnectTimes);
		if (reconnectTimes > 0) {
			connectServerInfo(currentServer);
		} else {
			connectNextServer();
		}
	}

	/**
	 * Sends empty page-list fields under frame page id 65536. The stored flag is false, so no ack
	 * callback fires.
	 */
	public void requestPageList(int frameid) {
		if ((frameid != -1) || (pageRequests.size() > 0)) {
			StringBuffer askTextBuffer = new StringBuffer();
			FrameTextWriter.writeFrameHeader(askTextBuffer, frameid);
			askTextBuffer.append("pageList=").append("\r\n");
			askTextBuffer.append("reqPage=").append("\r\n");
			askTextBuffer.append("reqPageCount=").append("\r\n");
			String s = askTextBuffer.toString();
			enqueueRequest(frameid, 65536, s, null, 0, 0,
					4, 65280, true, 0);
		}
	}

	/**
	 * Encryption happens here, so every packet built by sendRequest3 passes through encryptBuffer.
	 * Without a session the buffer is dropped.
	 */
	public void sendBuffer2(byte[] buf) {
		Logger2.info(getLogTag(), "Enter into sendBuffer()");
		if (session != null) {
			byte[] checkedBuf = encryptBuffer(buf);
			session.send(checkedBuf);
		} else {
			Logger2.info(getLogTag(),
					"sendBuffer Fail!!! reason: session is null, maybe network just off!");
		}
	}

	/**
	 * Passes received data unchanged to every packet listener in registration order.
	 */
	@Override
	public void push(byte[] buf, int mid, int len, int status) {
		if (packetListeners != null) {
			for (Iterator iter = packetListeners.iterator(); iter.hasNext();) {
				PacketListener pl = (PacketListener) iter.next();
				pl.onPacket(buf, mid, len, status);
			}
		}
	}

	/**
	 * Searches recorded frames from newest to oldest. The result is true only when frameId is
	 * 65520 and a frame's page count equals pid; iz only feeds the log.
	 */
	public boolean isPackageInCheckList(int pid, int frameId) {
		boolean flag = false;

		int iz = frameId;
		FrameInfo itemReq = null;
		if (sentRequests != null) {
			int i = 0;
			for (i = sentRequests.size() - 1; i >= 0; i--) {
				itemReq = (FrameInfo) sentRequests.get(i);
				if ((itemReq != null) && (itemReq.getPageCount() == pid)) {
					if (65520 == frameId) {
						flag = true;
						iz = itemReq.getFrameType();
						break;
					}
				}
			}
		}
		Logger2.info("isInPackageCheckList", "m_lid=" + pid + " packageId=" + pid
				+ " frameId=" + frameId + "/" + iz + " in List " + flag);
		return flag;
	}

	/**
	 * Starts a connect only from connect state 256 (idle). It returns false when the network is
	 * down or a connect is already in progress. A null server returns true without connecting or
	 * changing state.
	 */
	public boolean connectServerInfo(ServerInfo server) {
		if (isNetworkUsable()) {
			synchronized (this) {
				int connectState = getConnectState();
				if (connectState != 256) {
					return false;
				}
				if (server == null) {
					Logger2
							.info("CommunicationManager",
									"connect() server == null");
					return true;
				}

				setConnectState(512);
				// The decrement happens before the server check below, so moving to a new server
				// still ends with a budget of 5.
				reconnectTimes--;
				Logger2
						.info(getLogTag(), "decrease currentReconnectTime is "
								+ reconnectTimes);
				incrementAttempts();
			}
			if (currentServer != server) {
				currentServer = server;
				reconnectTimes = 5;
				Logger2.info(getLogTag(),
						"serverInfo different,reset currentReconnectTime is "
								+ reconnectTimes);
			}
			String address = server.getIp();
			int port = server.getTcpPort();

			Logger2.info("CommunicationManager", "connect to address=" + address
					+ " port=" + port);

			connectSession(address, port);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as requestPageList but uses frame page id 1.
	 */
	public void requestPageStatus(int frameid) {
		if ((frameid != -1) || (pageRequests.size() > 0)) {
			StringBuffer askTextBuffer = new StringBuffer();
			FrameTextWriter.writeFrameHeader(askTextBuffer, frameid);
			askTextBuffer.append("pageList=").append("\r\n");
			askTextBuffer.append("reqPage=").append("\r\n");
			askTextBuffer.append("reqPageCount=").append("\r\n");
			String s = askTextBuffer.toString();
			enqueueRequest(frameid, 1, s, null,
					0, 0, 4, 65280, true, 0);
		}
	}

	/**
	 * The session status is stored in the low byte before handling. Failures and timeouts close
	 * the session and either retry or fail over according to the reconnect flag; send and receive
	 * errors only close the session and notify.
	 */
	@Override
	public void update(int evt, int status) {
		setSessionState(status);
		switch (status) {
		case 2:
			setConnectState(256);
			break;
		case 4:
			Logger2.info(getLogTag(), "sessionStatusChanged() Connected! "
					+ "attampt to connect count " + getAttemptCount());

			// Once connected, later failures retry the same server first.
			setConnectedFlag(true);

			reconnectTimes = 5;
			Logger2.info(getLogTag(), "connected and ready,reset currentReconnectTime is "
					+ reconnectTimes);
			// Reaching this state does not set connectToServer; queued requests stay put until
			// setConnectToServer(true).
			setConnectState(768);
			notifyStatusChange(5);
			break;
		case 5:
			Logger2.info(getLogTag(), "sessionStatusChanged() Connect Failed!");
			closeSession();
			setConnectState(256);
			if (isReconnecting()) {
				retryConnect();
			} else {
				connectNextServer();
			}
			break;
		case 3:
			Logger2.info(getLogTag(), "sessionStatusChanged() Connect Timeout!");
			closeSession();
			setConnectState(256);
			if (isReconnecting()) {
				retryConnect();
			} else {
				connectNextServer();
			}
			break;
		case 7:
			Logger2.info(getLogTag(), "sessionStatusChanged() Connect Closed!");
			connectToServer = false;
			setConnectState(256);
			break;
		case 9:
			Logger2.info(getLogTag(), "sessionStatusChanged() Send Failed!");
			closeSession();
			notifyStatusChange(7);
			break;
		case 10:
			closeSession();
			Logger2.info(getLogTag(), "sessionStatusChanged() "
					+ "SESSION_STATUS_RECEIVE_ERROR ");
			notifyStatusChange(6);
			break;
		case 8:
			Logger2.info(getLogTag(), "sessionStatusChanged() "
					+ "SESSION_STATUS_RECONNECT ");
			break;
		case 12:
			Logger2.info(getLogTag(), "sessionStatusChanged() OnReceive (sessionid "
					+ evt);
			break;
		case 11:
			Logger2.info(getLogTag(), "Sent");
			// Each completed send pulls the next queued request.
			sendNextRequest();
			break;
		default:
			break;
		}
	}

	public void setConnectToServer(boolean flag) {
		Logger2.info(getLogTag(), "=========>setConnectToServer " + flag);
		connectToServer = flag;
	}

	public void setEncryptKey(byte[] encryptKey) {
		if (xorCipher == null) {
			xorCipher = new XorCipher(encryptKey);
		} else {
			xorCipher.setKey(encryptKey);
		}
	}

	/**
	 * While connected, an unknown or changed network id drops the session and falls through to the
	 * idle branch. A changed network also resets server selection and forgets currentServer, so
	 * the reconnect starts from the next server. A connect in progress is left alone.
	 */
	public void onNetworkConnected(int networkId) {
		String isConnected = "unknown";
		switch (getConnectState()) {
		case 768:
			isConnected = "connected";
			if ((lastNetworkId == 0) || (networkId != lastNetworkId)) {
				connectToServer = false;
				clearSession();
			} else {
				break;
			}
			// network changed: drop the session and reconnect below
		case 256:
			isConnected = "disconnect";
			if ((lastNetworkId != 0) && (networkId != lastNetworkId)) {
				serverManager.reset();
				currentServer = null;
				notifyStatusChange(9);
			} else {
				notifyStatusChange(2);
			}
			lastNetworkId = networkId;
			if (currentServer != null) {
				Logger2.info(getLogTag(), "onNetworkConnected do reconnect");
				retryConnect();
			} else {
				Logger2.info(getLogTag(), "onNetworkConnected do connectNext");
				connectNextServer();
			}
			break;
		case 512:
			isConnected = "connecting";
			break;
		default:
			break;
		}
		lastNetworkId = networkId;
		Logger2.d(getLogTag(), "onNetworkConnected isConnected = "
				+ isConnected);
	}

	public void clearPageRequests() {
		pageRequests.clear();
		// Also forgets the frame, so flushRequests becomes a no-op until a new page is added.
		frameId = -1;
	}

	/**
	 * Picks the queued frame with the largest data length, keeping the earliest on ties. Every
	 * enqueue here passes 4, so the queue behaves as FIFO. Only one frame is sent per call.
	 */
	public void sendNextRequest() {
		Logger2.info(getLogTag(), "queryRequestAndSend() before synchronized (m_Array_Request)");

		FrameInfo pSendReq = null;
		int nIndex = 0;
		int nCount = 0;
		synchronized (pendingRequests) {
			nCount = pendingRequests.size();
			Logger2.info(getLogTag(), "count:" + nCount);
			Logger2.info(getLogTag(), "m_bConnectToServer:" + connectToServer);

			if (connectToServer && nCount != 0) {
				for (int nItem = 0; nItem < nCount; nItem++) {
					FrameInfo pTempReq = (FrameInfo) pendingRequests
							.elementAt(nItem);
					if (pTempReq != null) {
						if (pSendReq == null) {
							pSendReq = pTempReq;
							nIndex = nItem;
						} else {
							if (pTempReq.getDataLength() > pSendReq
									.getDataLength()) {
								pSendReq = pTempReq;
								nIndex = nItem;
							}
						}
					}
				}

				if ((nIndex >= 0) && (nIndex < nCount)) {
					Logger2.info(getLogTag(), "nIndex:" + nIndex);
					pendingRequests.removeElementAt(nIndex);
				}
				Logger2.info(getLogTag(), "queryRequestAndSend() after synchronized (m_Array_Request)");
			} else {
				Logger2.info(getLogTag(),
						"queryRequestAndSend Fail!!! reason: m_bConnectToServer is false or count ==0");
				return;
			}
		}

		if (pSendReq == null) {
			Logger2.info(getLogTag(),
					"queryRequestAndSend Fail!!! reason: pSendReq == null");
		} else {
			sendRequest3(pSendReq);
		}
	}

	/**
	 * Clears both queues and the session, then reports status 1.
	 */
	public void onNetworkDisconnected(int networkId) {
		connectToServer = false;
		clearSession();
		notifyStatusChange(1);
	}

	/**
	 * Status 4 means the server manager has no servers left; otherwise a server is removed once
	 * its connect is accepted.
	 */
	public void connectNextServer() {
		ServerInfo server = serverManager.getNextServer();
		if (server == null) {
			Logger2.info(getLogTag(), "all serverInfo has tried!");
			notifyStatusChange(4);
		} else if (connectServerInfo(server)) {
			serverManager.removeServer(server);
		}
	}

	public void setProtocolVersion(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	/**
	 * Forces a fresh pass over all servers from the start, even while a session is open.
	 */
	public void resetConnection() {
		serverManager.reset();
		closeSession();
		notifyStatusChange(8);
		connectNextServer();
	}

	public void clearSession() {
		clearAllPending();
		closeSession();
	}

	public void requestCurrentPageList() {
		requestPageList(frameId);
	}

	public int getAttemptCount() {
		// Returns the count unshifted from bits 12 to 19, so 0 to 255.
		return (statusFlags & 0xff000) >> 12;
	}

	/**
	 * Returned still shifted, so callers compare it against 256, 512 or 768.
	 */
	public int getConnectState() {
		return statusFlags & 0xf00;
	}

	public boolean isReconnecting() {
		return (statusFlags & 0xf00000) == 0x100000;
	}

	public String getLogTag() {
		return "CommunicationManager";
	}

	public String getServerAddress() {
		return session != null ? session.getHost() : null;
	}

	public int getServerPort() {
		return session != null ? session.getPort() : 0;
	}
}
