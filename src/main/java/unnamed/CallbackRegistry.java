/*
 * Runs the session-open exchange with the server through a bound CommunicationManager2.
 * savePassport packs the device info and the stored passport.dat bytes behind a packet header and
 * sends them. The sequence-1 reply comes back through onResponse to handleOpenSessionReply, which
 * parses it. The handler saves or deletes passport.dat and key.dat, stores the user name and sid
 * in the UserInfo, sets loggedIn and notifies the callback. bindSession must come before any
 * request, because both paths use sessionClient.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class CallbackRegistry implements StatusListener2, ResponseListener {

	private Context context;

	private ConfigManager configManager;

	/**
	 * Notified once the session is open; if set after login, setCallback fires it at once.
	 */
	private Callback callback;

	/**
	 * Receives the user name and sid parsed from each successful open reply.
	 */
	protected UserInfo authCache;
	
	/**
	 * Set only by bindSession; it stays null until then.
	 */
	private CommunicationManager2 sessionClient;
	
	/**
	 * Set true only after a full open reply; it is cleared when status 5 arrives or when the reply
	 * asks for a forced reopen.
	 */
	private boolean loggedIn;

	public CallbackRegistry(Context context) {
		this.context = context;

		if (authCache == null) {
			authCache = new UserInfo(null, context);
		}
		configManager = new ConfigManager(context);
	}

	void savePassport(boolean forceRefresh) {
		byte[] passport = readPassportFile();
		String deviceInfo = "";
		// Device info is sent only when no passport is stored or a refresh is forced; otherwise
		// its length field is 0.
		if ((passport == null) || (forceRefresh)) {
			deviceInfo = getDeviceInfo();
		}
		
		sessionClient.setSequenceId(0);
		
		int passportSize = (passport != null ? passport.length : 0);
		PacketHeader packetHeader = new PacketHeader();

		packetHeader.setMsgId(0);
		packetHeader.setSeqNo(packetHeader.getSeqNo() | 0x70000);
		// Sized to match the writes below: a two-byte length, two bytes per device-info char, a
		// two-byte length and the passport bytes; e.g. 100 chars and 64 bytes give 268.
		packetHeader.setFlags(2 + deviceInfo.length() * 2 + 2 + passportSize);
		packetHeader.setVersion(-256);
		packetHeader.setBodyLen(0);
		packetHeader.setCrc(0);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		LittleEndianOutputStream littleEndianOutputStream = new LittleEndianOutputStream(buffer);
		packetHeader.write(littleEndianOutputStream);
		try {
			littleEndianOutputStream.writeShort(deviceInfo.length());
			littleEndianOutputStream.writeChars(deviceInfo);
			littleEndianOutputStream.writeShort(passportSize);
			if (passportSize > 0)
				littleEndianOutputStream.write(passport, 0, passportSize);
		} catch (IOException ex) {
			Logger2.info("HangqingAuthManager", ex.getLocalizedMessage());
		} finally {
			try {
				littleEndianOutputStream.close();
			} catch (IOException ex) {
			}
		}

		sessionClient.sendBuffer2(buffer.toByteArray());
	}

	private void writePassportFile(byte[] data) {
		OutputStream outputStream = null;
		try {
			outputStream = context.openFileOutput("passport.dat", Context.MODE_PRIVATE);
		} catch (FileNotFoundException ex) {
		}
		if (outputStream == null)
			return;
		try {
			outputStream.write(data);
			outputStream.flush();
		} catch (IOException ex) {
		} finally {
			try {
				outputStream.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Reads the reply fields in fixed order, each string as a short length plus bytes. The
	 * passport bytes are saved to passport.dat. The optional GBK user name follows, then the
	 * message, which goes to the request, and a skipped block. Optional tail fields hold a
	 * key-reset byte, a skipped block, the sid and one more skipped block. The flag bits then
	 * choose between a forced reopen, a switch to the next server, or marking the session open.
	 */
	private void handleOpenSessionReply(PacketInfo packetInfo, RequestTask packet) {
		Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply");
		if ((packetInfo instanceof ErrorResponse)) {
			packet.setMessage(((ErrorResponse) packetInfo).getMessage());
			return;
		}

		if (!(packetInfo instanceof ResponseMessage))
			return;
		byte[] bodyBytes = ((ResponseMessage) packetInfo).getBody();
		if (bodyBytes == null)
			return;
		LittleEndianInputStream leis = null;
		String userName = null;
		String message = null;
		String sidString = null;
		try {
			leis = new LittleEndianInputStream(new ByteArrayInputStream(bodyBytes));
			// The shortest reply without a user name is 9 bytes: the flag byte plus four shorts
			// (protocol version, passport, message and skipped-block lengths).
			if (leis.available() < 9)
				return;

			byte m_nAuthVersion = leis.readByte();

			this.sessionClient.setProtocolVersion(leis.readShort());

			short m_nUserIDLen = leis.readShort();
			if (m_nUserIDLen > 0) {
				bodyBytes = new byte[m_nUserIDLen];
				leis.read(bodyBytes);
				writePassportFile(bodyBytes);
			}
			// Bit 0x80 of the flag byte adds a GBK user-name field before the message.
			if ((m_nAuthVersion & 0x80) == 128) {
				m_nUserIDLen = leis.readShort();
				if (m_nUserIDLen > 0) {
					bodyBytes = new byte[m_nUserIDLen];
					leis.read(bodyBytes, 0, m_nUserIDLen);
					userName = new String(bodyBytes, "GBK");
				}
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step2");
			m_nUserIDLen = leis.readShort();
			if (m_nUserIDLen > 0) {
				message = leis.readString(m_nUserIDLen);
				packet.setMessage(message);
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step3");
			m_nUserIDLen = leis.readShort();
			if (m_nUserIDLen > 0) {
				leis.skipBytes(m_nUserIDLen);
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step4");

			if (leis.available() > 0) {
				// Any positive byte here removes key.dat.
				if (leis.readByte() > 0) {
					deleteKeyFile();
				}
				if (leis.available() > 0) {
					m_nUserIDLen = leis.readShort();
					if (m_nUserIDLen > 0)
						leis.skipBytes(m_nUserIDLen);
				}
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step5");
			if (leis.available() > 0) {
				m_nUserIDLen = leis.readShort();
				if (m_nUserIDLen > 0) {
					bodyBytes = new byte[m_nUserIDLen];
					leis.read(bodyBytes, 0, m_nUserIDLen);
					sidString = new String(bodyBytes);
					Logger2.debug("HangqingAuthManager", "sid received");
				} else {
					Logger2.debug("HangqingAuthManager", "sid is null");
				}
			} else {
				Logger2.debug("HangqingAuthManager", "sid is null");
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step6");
			// userName and sidString stay null when their fields are absent, and those nulls are
			// stored as well.
			authCache.loadContent(userName);
			authCache.setSid(sidString);

			if (leis.available() > 0) {
				m_nUserIDLen = leis.readShort();
				if ((m_nUserIDLen > 0) && (m_nUserIDLen <= leis.available())) {
					leis.skip(m_nUserIDLen);
				}
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step7");
			if ((m_nAuthVersion & 0x8) == 8) {
				deletePassportFile();
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step8");
			if ((m_nAuthVersion & 0x10) == 16) {
				deletePassportFile();
			}
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step9");
			Logger2.info("HangqingAuthManager", "Enter into openHqSessionReply step10");
			// 0x20 wins over 0x2: the session is reopened with forceRefresh, so device info is
			// resent.
			if ((m_nAuthVersion & 0x20) == 32) {
				deletePassportFile();
				this.loggedIn = false;
				sendRequest(new OpenSessionRequest(this, true));
			} else {
				Logger2.info("HangqingAuthManager", "openHqSessionReply m_bUserValid & ProtocalDef.STATE_SERVER_MASK=" + (m_nAuthVersion & 0x2));

				if ((m_nAuthVersion & 0x2) == 2) {
					sessionClient.connectNextServer();
					return;
				}

				// The value from getBodyLen serves as the result code; e.g. 2250 falls in 2201 to
				// 2299 and triggers sendNextRequest.
				int errorCode = packetInfo.getBodyLen();
				sessionClient.setConnectToServer(true);
				this.loggedIn = true;
				if (isSessionErrorCode(errorCode))
					sessionClient.sendNextRequest();
				// Any code but 1001 marks the request failed, yet the session is still marked open
				// and the callback still runs.
				if (errorCode != 1001)
					packet.onFailure();
				packet.setErrorCode(errorCode);

				if (callback != null)
					callback.onComplete();
			}
		} catch (IOException ex) {
			Logger2.info("HangqingAuthManager", ex.getLocalizedMessage());
		} finally {
			try {
				leis.close();
			} catch (IOException ex) {
			}
		}
	}

	private boolean isSessionErrorCode(int code) {
		if ((code >= 2201) && (code <= 2299))
			return true;
		return false;
	}

	private void deletePassportFile() {
		context.deleteFile("passport.dat");
	}

	private byte[] readPassportFile() {
		return configManager.readFileBytes("passport.dat");
	}

	public String getDeviceInfo() {
		return configManager.buildConfigString();
	}

	@Override
	public void onStatusChanged(int status) {
		// Only status 5 is handled: it clears loggedIn and sends a plain open request, which
		// reuses any stored passport.
		switch (status) {
		case 5:
			this.loggedIn = false;
			sendRequest(new OpenSessionRequest(this));
			break;
		}
	}

	public void bindSession(CommunicationManager2 manager) {
		sessionClient = manager;
		
		manager.addStatusListener(this);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
		if (this.loggedIn) {
			callback.onComplete();
		}
	}

	/**
	 * Routes the receiver's reply back to onResponse before the request is sent.
	 */
	public void sendRequest(BaseReceiver receiver) {
		receiver.setListener(this);

		receiver.request();
	}

	@Override
	public void onResponse(PacketInfo packetInfo, BaseReceiver receiver) {
		int sequence = receiver.getSequence();
		// Only sequence 1 replies from a RequestTask are handled; the rest are ignored.
		switch (sequence) {
		case 1:
			if ((receiver instanceof RequestTask))
				handleOpenSessionReply(packetInfo, (RequestTask) receiver);
		}
	}
	public void deleteKeyFile() {
		context.deleteFile("key.dat");
	}
	
	public UserInfo getAuthCache() {
		return authCache;
	}
}
