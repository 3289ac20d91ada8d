/*
 * Bridges a CommunicationManager2 and the Android UI. The constructor registers this object as
 * packet listener and starts a SimplePackageDeliverer that onPacket feeds, while receiveData
 * validates each frame's header and sequence, passes the body to ReceiveDataProcessor, counts
 * frame acknowledgements and applies responses. Request progress runs through shared fields:
 * onRequestAck records the expected package id and frame count and posts message 6 to show a
 * progress dialog and start a 20 second timeout, and onFrameAck counts down to zero and posts 5
 * and 8 to close it. Status changes are deduplicated and turned into handler messages or toasts,
 * but status and request callbacks are only registered by registerStatusListener and
 * registerNetListener. It also supplies key files, network type, sessions and the server manager,
 * and keeps a static instance that release clears.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.evtanix.net.ServerManager;
import com.evtanix.plat.android.gpad.LogoActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class ConnectionManager implements PacketListener, RequestListener, StatusListener2, ConnectionConfig
{
    CommunicationManager2 netManager;
    ProgressDialog progressDialog;
    AlertDialog retryDialog;
    AlertDialog timeoutDialog;
    LoadingDialog messageDialog;
    private Timer timer;
    private TimeoutTask2 timeoutTask;
    protected int state; // working state
    private int lastStatus; // last reported connection status
    /**
     * Dialog changes are posted to this MessageHandler as numbered messages, so the dialog fields
     * are read and written by MessageHandler code on the handler's thread.
     */
    Handler handler;
    /**
     * Set to 1 by the constructor; receiveData discards all input whenever it holds any other
     * value.
     */
    protected int readyState;
    private int remainingFrames;  // frames still awaited for the pending request
    private int expectedPackageId; // package id of the pending request

    /**
     * Overwritten by each constructor call, so getInstance returns the most recently built
     * manager, and null after release.
     */
    private static ConnectionManager instance;
    private PackageDeliverer packetDispatcher;
    private Context context;
    Activity activity;

    public ConnectionManager(Context context, CommunicationManager2 manager)
    {
    	// The no-argument Handler constructor binds to the current thread's Looper, so this
    	// constructor must run on a Looper thread, such as the main thread, for the dialog
    	// messages to be handled there.
    	handler = new MessageHandler(this);

        state = 0;
        lastStatus = -1;
        this.context = context;
        readyState = 1;
        netManager = manager;
        instance = this;
        // The deliverer is started before this object registers as packet listener, so it is
        // already running when onPacket can first push into it.
        packetDispatcher = new SimplePackageDeliverer(this);
        packetDispatcher.start2();
        manager.addPacketListener((PacketListener)this);
        // One Timer serves every timeout; release sets it to null, which makes startTimeout and
        // stopTimeout do nothing.
        timer = new Timer();
    }

    private void handleRawData(byte data[], int length)
    {
    }

    private void handleResponse(PacketInfo message)
    {
        // Anything other than a ResponseMessage, including null from a failed parse, is
        // ignored.
        if(!(message instanceof ResponseMessage))
            return;
        ResponseMessage rawdatapacket = (ResponseMessage)message;
        // Type 1 installs the payload as netManager's encryption key; type 3 forwards the payload
        // to processPacket with status 1 and the header's body length; any other type is dropped.
        switch(rawdatapacket.getType())
        {
        default:
            return;

        case 1: // '\001'
            byte data[] = rawdatapacket.getPayload();
            netManager.setEncryptKey(data);
            return;

        case 3: // '\003'
            processPacket(rawdatapacket.getPayload(), 1, message.getBodyLen());
            return;
        }
    }

    private boolean isLogoPackage(int i)
    {
    	return i == LogoActivity.loginPage;
    }


    /**
     * Accepts a frame whose package id equals netManager's current sequence id or is one of -1,
     * 0x7fffffff and -4, or whose frame id is LogoActivity.loginPage; otherwise it logs and defers
     * to netManager's check list. For example, with sequence id 12, package 12 passes at once,
     * while package 15 with a non-login frame passes only if isPackageInCheckList(15, frameId) is
     * true.
     */
    private boolean checkDataValidity(int packageId, int frameId)
    {
        boolean flag = netManager.getSequenceId() == packageId || packageId == -1 || packageId == 0x7fffffff || packageId == -4;
        if(!flag && isLogoPackage(frameId))
            flag = true;
        if(!flag)
        {
            Logger2.log("checkDataValidity", "m_lid=" + netManager.getSequenceId() + " packageId=" + packageId + " frameId=" + frameId);
            flag = netManager.isPackageInCheckList(packageId, frameId);
        }
        return flag;
    }

    public static ConnectionManager getInstance()
    {
        return instance;
    }


    /**
     * Runs from handler message 1; errors from cancel are swallowed and the reference is cleared
     * either way, so calling it twice is harmless.
     */
    final void dismissMessageDialog()
    {
        if(messageDialog != null)
        {
            try
            {
                messageDialog.cancel();
            }
            catch(Exception exception) { }
            messageDialog = null;
        }
    }

    final void dismissRetryDialog()
    {
        if(retryDialog != null)
        {
            try
            {
                retryDialog.cancel();
            }
            catch(Exception exception) { }
            retryDialog = null;
        }
    }

    /**
     * Schedules TimeoutTask2 to fire once after 20000 ms; an earlier task is replaced without
     * being cancelled, so callers such as handler message 6 call stopTimeout first.
     */
    final void startTimeout()
    {
        if(timer != null)
        {
            timeoutTask = new TimeoutTask2(this);
            timer.schedule(timeoutTask, 20000L);
        }
    }

    final void stopTimeout()
    {
        if(timer != null && timeoutTask != null)
        {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }


    /**
     * Returns null for rejected input: a null array, negative offset or length, a length running
     * past the array end, readyState other than 1, an unparsable header, a header size under 24,
     * or header size plus getFlags plus getCrc exceeding length. For example, length 100 with
     * header size 24, flags 60 and crc 4 needs 88 bytes and passes, while flags 80 needs 108 and
     * is rejected.
     */
    public PacketInfo receiveData(byte data[],int offset, int length, int seqId)
    {
        PacketInfo packetInfo = null;
        PacketHeader header;
        if(data == null)
            return packetInfo;
        if(offset < 0 || length < 0)
            return packetInfo;
        if(length > data.length - offset)
            return packetInfo;
        if(readyState != 1)
            return packetInfo;
        header = PacketHeader.read(data, offset, length);
        if(header == null)
            return packetInfo;
        if(header.getHeaderSize() < 24)
            return packetInfo;

        if(header.getHeaderSize() + header.getFlags() + header.getCrc() > length)
            return packetInfo;
        Logger2.log("AM_Speed", "_dataReceived Frameid=" + +header.getBodyLen() + ",Pageid=" + header.getVersion() + ",Recv=" + length + "instanceid=" + header.getProtocolVersion());

        // getMsgId is checked as the package id and getBodyLen as the frame id, matching the
        // labels in the log line above.
        if(!checkDataValidity(header.getMsgId(), header.getBodyLen()))
        {
            Logger2.log(getLogTag(), "check false");
            return packetInfo;
        }
        // For protocol version 8888 the bits 0xa are OR-ed into the sequence number, so 4 becomes
        // 14 and 10 stays 10.
        if(header.getProtocolVersion() == 8888)
            header.setSeqNo(header.getSeqNo() | 0xa);
        packetInfo = ReceiveDataProcessor.processDataSegment(data, offset + 24, length - 24, header);
        // The frame is recorded and acknowledged before handleResponse runs, so a pending
        // request's countdown advances even when the body did not parse to a ResponseMessage.
        RuntimeDataManager.getInstance().onFrameReceived(header.getMsgId());
        onFrameAck(header);
        handleResponse(packetInfo);
        return packetInfo;
    }

    // prefers the app's private file and falls back to the bundled asset
    public InputStream openStream(String name)
    {
        // A leading slash is dropped because openFileInput rejects names containing a path
        // separator; a name that still contains one throws IllegalArgumentException and is looked
        // up in the assets instead, and null is returned when context is null or neither source
        // opens.
        if(name.startsWith("/"))
            name = name.substring(1);
        InputStream stream = null;
        if(context != null)
        {
            try
            {
                stream = context.openFileInput(name);
            }
            catch(FileNotFoundException filenotfoundexception)
            {
                try
                {
                    stream = context.getAssets().open(name);
                }
                catch(IOException ioexception) { }
            }
            catch(IllegalArgumentException e)
            {
                try
                {
                    stream = context.getAssets().open(name);
                }
                catch(IOException ioexception) { }
            }
            catch(Exception exception) { }
        }
        return stream;
    }

    /**
     * netManager status callbacks reach onStatusChanged only after this is called; the constructor
     * does not register for them.
     */
    public void registerStatusListener()
    {
        netManager.addStatusListener((StatusListener2)this);
    }


    /**
     * Repeats of the last status are ignored. Otherwise a queued info dialog (message 4) is
     * withdrawn, and messages 1 and 2 dismiss the current message and retry dialogs before the
     * status-specific action: 4 shows the retry alert, 2, 3, 8 and 9 show an info dialog, and 1,
     * 5, 6 and 7 show a toast. Any other value only dismisses.
     */
    @Override
    public void onStatusChanged(int status)
    {
        if(status == lastStatus)
            return;
        lastStatus = status;
        handler.removeMessages(4);
        Logger2.log(getLogTag(), "------>onStatusChange " + status);
        handler.obtainMessage(1).sendToTarget();
        handler.obtainMessage(2).sendToTarget();
        switch(status)
        {
        case 4: // '\004'
            handler.obtainMessage(3).sendToTarget();
            return;

        case 3: // '\003'
            showInfoDialog("\u8fde\u63a5\u65ad\u5f00\uff0c\u6b63\u5728\u91cd\u8fde...");
            return;

        case 6: // '\006'
            IconToast.makeText(context, "\u6570\u636e\u63a5\u6536\u5931\u8d25", 4000, 4).show();
            return;

        case 7: // '\007'
            IconToast.makeText(context, "\u6570\u636e\u53d1\u9001\u5931\u8d25", 4000, 4).show();
            return;

        case 9: // '\t'
            showInfoDialog("\u7f51\u7edc\u5207\u6362\uff0c\u6b63\u5728\u91cd\u8fde...");
            return;

        case 2: // '\002'
            showInfoDialog("\u7f51\u8def\u53ef\u7528\uff0c\u6b63\u5728\u91cd\u8fde...");
            return;

        case 5: // '\005'
            IconToast.makeText(context, "\u8fde\u63a5\u6210\u529f", 2000, 2).show();
            return;

        case 8: // '\b'
            showInfoDialog("\u6b63\u5728\u8fde\u63a5\u670d\u52a1\u5668...");
            return;

        case 1: // '\001'
            IconToast.makeText(context, "\u5f53\u524d\u624b\u673a\u7f51\u7edc\u4e0d\u53ef\u7528", 4000, 3).show();
            return;
        }
    }

    private void showInfoDialog(String message)
    {
        handler.obtainMessage(4, message).sendToTarget();
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Synchronized so concurrent frame acks decrement the counter one at a time. Only frames
     * carrying the expected package id count; after onRequestAck(7, 3), the third frame with id 7
     * drops the count to zero, stops the timeout and posts 5 and 8 to close the progress and
     * timeout dialogs. Later frames, or any frame when the count is already 0, are ignored.
     */
    public synchronized void onFrameAck(PacketHeader msgHdr)
    {
        if(msgHdr.getMsgId() == expectedPackageId && remainingFrames > 0)
            if(--remainingFrames == 0)
            {
                stopTimeout();
                handler.obtainMessage(5).sendToTarget();
                handler.obtainMessage(8).sendToTarget();

            }
    }

    /**
     * Only status 2 reaches handleRawData; any other status is ignored.
     */
    public void processPacket(byte data[], int status, int length)
    {
    	switch (status) {
        case 2:
            handleRawData(data, length);
            break;

        default:
            break;
        }
    }

    /**
     * The answer depends only on AppGateway.isFieldSupported for the package id.
     */
    @Override
    public boolean isValidPackage(int pkgId, int framelist)
    {
        return AppGateway.isFieldSupported(pkgId);
    }

    /**
     * Request acknowledgements reach onRequestAck only after this call.
     */
    public void registerNetListener()
    {
        netManager.setRequestListener((RequestListener)this);
    }


    /**
     * Replaces any pending request. A positive frame count posts message 6, which shows the
     * progress dialog and starts the timeout; a count of 0 posts nothing and leaves onFrameAck
     * idle.
     */
    @Override
    public void onRequestAck(int packageId, int frameNum)
    {
        expectedPackageId = packageId;
        remainingFrames = frameNum;
        if(frameNum > 0)
            handler.obtainMessage(6).sendToTarget();
    }

    /**
     * Forwards to the dispatcher started in the constructor; after release it is null and packets
     * are dropped.
     */
    @Override
    public void onPacket(byte data[], int status, int length, int flags)
    {
        if(packetDispatcher != null)
            packetDispatcher.push(data, status, length, flags);
    }

    /**
     * Reads the stream into one buffer sized by available(). Returns null when the file is
     * missing, when that count is 0, or when an IOException occurs, and closes the stream whenever
     * one was opened.
     */
    public byte[] readFileBytes(String name)
    {
        byte data[];
        InputStream in;
        data = null;
        in = openStream(name);
        if(in == null)
            return data;
        try{
        	int i = in.available();
            if(i != 0)
            {
            	byte buffer[] = new byte[i];
                in.read(buffer);
                data = buffer;
            }
        }
        catch (IOException e) {
		}
        finally{
            try {
    			in.close();
    		} catch (IOException e) {
    		}
        }   
        return data;
    }

    /**
     * After release, getInstance returns null, onPacket drops packets and the timeout methods do
     * nothing.
     */
    public void release()
    {
        netManager.clearSession();
        if(packetDispatcher != null)
        {
            packetDispatcher.stop();
            packetDispatcher = null;
        }
        instance = null;
        timer = null;
    }


    /**
     * Looks up key.dat like any openStream name, app file first and then asset, giving null if it
     * is absent or empty.
     */
    @Override
    public byte[] getKey()
    {
        return readFileBytes("key.dat");
    }


    /**
     * Maps the active network's type name, ignoring case: "wifi" gives 1, "mobile" gives 2, and no
     * active network or any other type gives 0.
     */
    @Override
    public int getNetworkType()
    {
        int i = 0;
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if(networkinfo != null)
            if(networkinfo.getTypeName().equalsIgnoreCase("wifi"))
        		i = 1;
            else
        	if(networkinfo.getTypeName().equalsIgnoreCase("mobile"))
            i = 2;
        return i;
    }

    /**
     * Each call builds a new SocketSession; none is cached here.
     */
    @Override
    public Session createSession()
    {
        return new SocketSession();
    }


    // reads the public key file
    @Override
    public byte[] getPublicKey()
    {
        // Uses the same lookup and null results as getKey.
        return readFileBytes("pubkey.dat");
    }


    /**
     * Any Throwable from loadConfig, Errors included, is printed and swallowed, so callers get a
     * ServerManager even if its configuration did not load.
     */
    @Override
    public ServerManager createServerManager()
    {
        ServerManager servermanager = new ServerManager();
        try
        {
            servermanager.loadConfig(context);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
        return servermanager;
    }

	/**
	 * MessageHandler logs under this tag as well.
	 */
	public String getLogTag() {
		return "AMConnectionManager";
	}


}
