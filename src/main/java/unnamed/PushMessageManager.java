/*
 * Singleton that receives push packets and passes them through gates before reading the first
 * message. The packet must be a StuffPushStruct, the high nibble of its version must not exceed
 * that of the local version code, its data type must be 41, and it must carry at least one entry.
 * Before processing, it refreshes two counters from the push_message table. It drops the push when
 * the total reaches the total_count limit, or, for importance below 10, when such rows reach
 * importance9_count. Limits come from an optional Properties object, and every query first checks
 * that the SQLite database is open, yielding 0 or null when it is not.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Properties;
import java.util.Timer;

public class PushMessageManager implements PacketReceiver {

	private static final long[] vibratePattern = {1000, 1000};
    
    private static final Uri pushSoundUri = Uri.parse("android.resource://com.evtanix.plat.android/raw/push_sound");
    
    private static PushMessageManager instance;
	private SessionListener listener;
	private Timer timer;
	private Properties properties;
    private int version;
    private SQLiteDatabase database;
    /**
     * Rows with importance below 10; recounted on each receive that carries entries, and set to 0
     * when the total count is 0.
     */
    private int lowImportanceCount;
    
    /**
     * Total row count of push_message, refreshed on each receive that carries entries.
     */
    private int messageCount; 
	
	private PushMessageManager() {
        this.version = 1;
		// A java.util.Timer starts its background thread as soon as it is constructed.
		this.timer = new Timer();
	}

	public static PushMessageManager getInstance() {
		// Created on the first call and returned unchanged afterwards.
		if (instance == null) {
			instance = new PushMessageManager();
		}
		
		return instance;
	}

	@Override
	public void receive(PacketInfo packet) {
		if (packet instanceof StuffPushStruct == false) {
            Logger2.error("PushService", "not StuffPushStruct instance");
			return;
		}
        Logger2.debug("PushService", "receive");
		StuffPushStruct push = (StuffPushStruct) packet;
        int version = push.getVersion();
        // Compares only the high nibble of each value. With the default version 1.1 the local code
        // is 17, so push versions 0 to 31 pass and 32 to 255 are dropped.
        if (!isImportanceInRange(version, getVersionCode())) {
            Logger2.debug("PushService", "current push version not support this sync message");
        	return;
        }

		// 41 为 SYNC 类型数据
		if (push.getDataType() != 41) {
            Logger2.debug("PushService", "not SYNC data");
			return;
		}
		
		int size = push.getCount();
		if (size > 0) {
            // Counting here lets the limits below see the table as it is now; the importance query
            // runs only when the table has rows.
            messageCount = countAllMessages();
            if (messageCount > 0) {
                lowImportanceCount = countMessagesBelow(10);
            } else {
                lowImportanceCount = 0;
            }
            // A total_count property replaces the cap of 100; at or above the cap, the whole push
            // is dropped.
            if (messageCount >= getLongProperty("total_count", 100)) {
                Logger2.debug("PushService", "receive total count is full");
                return;
            }
            // Only the first packet is processed, even when getCount reports more.
            PushPacket2 packet2 = push.getPacket(0);

            processPacket(packet2);
		}
	}
    
    private void processPacket(PushPacket2 stuff) {
        PushMessageList messageList = stuff.getMessageList();
        
        // A missing or empty list ends processing with no effect.
        if (messageList == null || messageList.getCount() <= 0) {
            return;
        }
        
        // Only the first item is read; items with null content are skipped.
        PushMessageItem newMsg = messageList.getItem(0);
        if (newMsg == null || newMsg.getContent() == null) {
            return;
        }
        
        // Importance 10 and above bypasses this limit; below 10, the push is dropped once
        // lowImportanceCount reaches importance9_count, default 50.
        if (newMsg.getImportance() < 10 && lowImportanceCount >= getLongProperty("importance9_count", 50)) {
            Logger2.debug("PushService", "receive importance1~9 count is full");
            return;
        }
        
        String stockCode = newMsg.getExtra();
        String msg = newMsg.getContent();
        String seq = "";
        long time = newMsg.getTime();
        
        switch (newMsg.getType()) {
            case 1:
                // For type 1, the content is split at NUL: abc NUL 123 gives msg abc and seq 123.
                // String.split drops trailing empty parts, so abc NUL yields one part, and msg
                // keeps the whole content with seq empty.
                String[] arr = msg.split("\0");
                if (arr != null && arr.length >= 2) {
                    msg = arr[0];
                    seq = arr[1];
                }
                break;
        }
        
    }
    
    private boolean isImportanceInRange(int importance1, int importance2) {
        // Adding 256 turns any value 0..255 into a nine-digit binary string with a leading 1, so
        // characters 1 to 4 are bits 7 to 4. Those digits are then parsed as a decimal number,
        // which keeps their order: 0001 becomes 1 and 0010 becomes 10. Values outside 0..255 give
        // longer strings and compare other bits.
        String importanceStr1 = Integer.toBinaryString(importance1 + 256);
        String importanceStr2 = Integer.toBinaryString(importance2 + 256);
        String importanceStr11 = importanceStr1.substring(1, 5);
        String importanceStr22 = importanceStr2.substring(1, 5);
        int num1 = Integer.parseInt(importanceStr11);
        int num2 = Integer.parseInt(importanceStr22);
        if (num1 <= num2) {
            return true;
        }
        return false;
    }
    
    /**
     * 将“主.次”形式的版本号转换为int（主版本左移4位加次版本）。
     */
    private int getVersionCode(){
        // The property must have the form major.minor with digits on both sides; 2.3 gives (2 <<
        // 4) + 3 = 35. A minor above 15 overlaps the major's bits, so 1.16 gives 32, the same as
        // 2.0.
        String versionStr = getProperty("version", "1.1");
        String[] versionArr = versionStr.split("\\.");
        int major = Integer.parseInt(versionArr[0]) << 4;
        int minor = Integer.parseInt(versionArr[1]);
        return major + minor;
    }
	
	private Cursor queryMessage(int id) {
        if (!isDatabaseOpen()) {
            return null;
        }
		
		// The id is an int, so only digits enter the SQL text; getMessage reads the columns by
		// index 0..7 in this order.
		String sql = "SELECT content, stockcode, seq, importance, type, flag, " +
				"time,pushid FROM push_message WHERE _id = " + id;
		
		// The caller owns the returned cursor and must close it.
		return database.rawQuery(sql, null);
	}
	
	private int countMessagesBelow(int importance) {
        if (!isDatabaseOpen()) {
            return 0;
        }
        
        int count = 0;
        String sql = "SELECT COUNT(_id) FROM push_message WHERE importance < " + importance;
        // The cursor is closed on both paths; an empty result leaves count at 0.
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor == null) {
            return count;
        }
        
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }
        
        return count;
    }
    
    private boolean isDatabaseOpen() {
        // Every query method calls this first and returns 0 or null when it is false.
        if (database == null || !database.isOpen()) {
            Logger2.error("PushService", "push database is null or closed");
            return false;
        }
        
        return true;
    }
    
    private int countAllMessages() {
        if (!isDatabaseOpen()) {
            return 0;
        }
        
        int count = 0;
        String sql = "SELECT COUNT(_id) FROM push_message";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor == null) {
            return count;
        }
        
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }
        
        return count;
    }
	
	public long getLongProperty(String key, long defValue) {
        if (properties == null) {
            return defValue;
        }
        
        String value = properties.getProperty(key);
		try {
            // Uses Integer.parseInt, so a missing key (null), non-numeric text or a number outside
            // int range throws NumberFormatException and the default is returned; 120 gives 120.
            long temp = Integer.parseInt(value);
			return temp;
        } catch (NumberFormatException e) {
        }
        
        return defValue;
	}

	@Override
	public void request() {
	}
	
	public PushMessage getMessage(int id) {
		// Null when the database is closed; a result with no row also yields null, after the
		// cursor is closed.
		Cursor cursor = queryMessage(id);
		if (cursor == null) {
			return null;
		}
		
		PushMessage msg = null;
		if (cursor.moveToFirst()) {
			msg = new PushMessage(this);
			msg.msgId = id;
			// These indexes follow the SELECT list in queryMessage; adding or reordering columns
			// there shifts them.
			msg.content = cursor.getString(0);
			msg.stockCode = cursor.getString(1);
			msg.seq = cursor.getString(2);
			msg.importance = cursor.getInt(3);
			msg.type = cursor.getInt(4);
			msg.flag = cursor.getInt(5);
			msg.time = cursor.getString(6);
			msg.pushId = cursor.getString(7);
		}
		cursor.close();
		
		return msg;
	}
	
	public String getProperty(String key, String defValue) {
		// defValue is returned only when no Properties object is set; once one is set, a missing
		// key returns null.
		return properties != null ? properties.getProperty(key) : defValue;
	}
	
	public void setListener(SessionListener listener) {
		this.listener = listener;
	}

}
