/*
 * Keeps one shared list of account records, the selected position in it and a compact summary
 * string, and stores them in an encoded private file, with a second file holding a single
 * mobile-number record. Records come in as key/value maps through setAccounts, updateAccounts or
 * addOrSelectAccount. parseAccount fills each record's sequence and data value from the summary
 * string, so that string must be loaded before maps are parsed. serializeAccounts rebuilds the
 * summary from the list and calls saveToFile, whose byte layout loadAccounts reads back field by
 * field in the same order. All state lives in one instance held in a static field until reset
 * drops it.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;

public class WeituoYybManager {
    /**
     * Single shared instance; it is created on the first getInstance call and cleared only by
     * reset.
     */
    private static WeituoYybManager instance = null;
    // Placeholder key bytes
    private static final byte[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * One cipher serves both files: crypt is called with true on the whole buffer before writing
     * and with false on the whole buffer after reading, so the two calls must stay paired.
     */
    private static final XorCipher cipher = new XorCipher(cipherKey);
    /**
     * Holds AccountRecord entries. addOrSelectAccount puts new ones at the front, and getAccounts
     * hands out this same list, so callers' changes show up here.
     */
    private final ArrayList accounts = new ArrayList();
    /**
     * -1 means nothing is selected. setCurrentIndex and parseHeader store values unchecked, so
     * this may be out of range; readers go through getCurrentIndex or the bounds checks in
     * getCurrentAccount.
     */
    private int currentIndex = -1;
    private boolean dirty = false;
    private ScheduledExecutorService scheduler = null;
    private String version = "1.0";
    private String mobileData = "";
    /**
     * Summary in the form "wtId,qsId,sequence,dataValue##" repeated once per account, as built by
     * serializeAccounts and restored by parseHeader.
     */
    private String yybList = "";
    private String extraData = "";
    private int revision = 0;
    private final Context context;

    private WeituoYybManager(Context context) {
        this.context = context;
    }

    /**
     * The context is used only when the instance is first created; later calls get the existing
     * instance even if they pass a different context.
     */
    public static synchronized WeituoYybManager getInstance(Context context) {
        WeituoYybManager vRet;
        synchronized (WeituoYybManager.class) {
            if (instance == null) {
                instance = new WeituoYybManager(context);
            }
            vRet = instance;
        }
        return vRet;
    }

    /**
     * Finds vName in the summary and parses the digits up to the next comma (character code 44).
     * For example, with "12,34,5,abc##" and vName "12,34," the rest is "5,abc##", the comma is at
     * 1, and the result is 5. It returns 0 if the name is missing, no comma follows, or the text
     * is not a number (that case is logged).
     */
    private int parseIntAfter(String vName) {
        int anIntNext = 0;
        int vIndex = this.yybList.indexOf(vName);
        if (vIndex >= 0) {
            String anStrNext = this.yybList.substring(vIndex + vName.length());
            if (anStrNext != null && anStrNext.length() > 0) {
                int vIndex1 = anStrNext.indexOf(44);
                if (vIndex1 >= 0) {
                    try {
                        anIntNext = Integer.parseInt(anStrNext.substring(0, vIndex1));
                    } catch (NumberFormatException e) {
                        Logger2.log("WeituoYybManager", "updateYyblist " + anStrNext + ", index1=" + vIndex1);
                    }
                }
            }
        }
        return anIntNext;
    }

    /**
     * Same lookup, but returns the text up to the next '#' (character code 35). With
     * "12,34,5,abc##" and vName "12,34,5," the rest is "abc##", giving "abc". It returns "" when
     * the name or the '#' is missing.
     */
    private String parseStringAfter(String vName) {
        int vIndex = this.yybList.indexOf(vName);
        if (vIndex >= 0) {
            String anStrNext = this.yybList.substring(vIndex + vName.length());
            if (anStrNext != null && anStrNext.length() > 0) {
                int vIndex1 = anStrNext.indexOf(35);
                return (vIndex1 < 0 || vIndex1 >= anStrNext.length()) ? "" : anStrNext.substring(0, vIndex1);
            }
        }
        return "";
    }

    private boolean fileExists(String vFileName) {
        return new File(this.context.getFilesDir(), vFileName).exists();
    }

    /**
     * After this the next getInstance builds a fresh instance with empty state. A caller that
     * still holds the old reference keeps using the old object.
     */
    public static synchronized void reset() {
        synchronized (WeituoYybManager.class) {
            if (instance != null) {
                instance = null;
            }
        }
    }

    /**
     * Splits a saved header of the form "summary||index". For example, "12,34,5,abc##||3" sets
     * yybList to the part before "||" and currentIndex to 3. If the text after "||" is not a
     * number, the index falls back to 0 but the summary is still taken. Without "||", or with
     * nothing after it, no state changes.
     */
    private void parseHeader(String vContent) {
        int i = 0;
        if (vContent != null) {
            int vIndex = vContent.indexOf("||");
            if (vIndex >= 0 && vIndex + 2 < vContent.length()) {
                try {
                    i = Integer.parseInt(vContent.substring(vIndex + 2));
                } catch (NumberFormatException e) {
                    Logger2.log("WeituoYybManager", "parseUdataContent NumberFormatException itemContent=" + vContent + ", index=" + vIndex);
                }
                this.currentIndex = i;
                this.yybList = vContent.substring(0, vIndex);
            }
        }
    }

    private String getDataFileName() {
        return "weituo.dat";
    }

    /**
     * Builds the whole file in memory first: version, header, record count, then each record's
     * fields in a fixed order that loadAccounts mirrors. Any change to the order or types must be
     * made in both places. The output file is opened only after the buffer is complete, so a
     * failure while encoding leaves the previous file as it was.
     */
    private void saveToFile() {
        if (this.context != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                dataOutputStream.writeUTF(this.version);
                dataOutputStream.writeUTF(buildHeader());
                int vCount = this.accounts.size();
                dataOutputStream.writeInt(vCount);
                for (int i = 0; i < vCount; i++) {
                    AccountRecord vInfo = (AccountRecord) this.accounts.get(i);
                    // writeUTF throws on a null string and on text longer than 65535 encoded
                    // bytes. margin is the only field replaced with "" when null. For the other
                    // fields, a null aborts the save, and the error is caught and logged below.
                    dataOutputStream.writeUTF(vInfo.area);
                    dataOutputStream.writeUTF(vInfo.qsName);
                    dataOutputStream.writeUTF(vInfo.pinyin);
                    dataOutputStream.writeUTF(vInfo.yybName);
                    dataOutputStream.writeUTF(vInfo.accountType);
                    dataOutputStream.writeUTF(vInfo.wtId);
                    dataOutputStream.writeUTF(vInfo.qsId);
                    dataOutputStream.writeUTF(vInfo.dtkType);
                    dataOutputStream.writeUTF(vInfo.getZb);
                    dataOutputStream.writeUTF(vInfo.zzType);
                    dataOutputStream.writeBoolean(vInfo.saveAccount);
                    dataOutputStream.writeUTF(vInfo.dataValue);
                    dataOutputStream.writeBoolean(vInfo.saveCommPassword);
                    dataOutputStream.writeUTF(vInfo.savedCommPassword);
                    dataOutputStream.writeInt(vInfo.sequence);
                    dataOutputStream.writeUTF(vInfo.margin != null ? vInfo.margin : "");
                }
                byte[] vBuffer = byteArrayOutputStream.toByteArray();
                cipher.crypt(vBuffer, 0, vBuffer.length, true);
                OutputStream anOutputStream = FileStreamUtil.openOutputStream(this.context, getDataFileName());
                new DataOutputStream(anOutputStream).write(vBuffer);
                if (anOutputStream != null) {
                    anOutputStream.close();
                }
            } catch (IOException e3) {
                Logger2.log("WeituoYybManager", "saveInfo IOException " + e3.getMessage());
            } catch (Exception e4) {
                Logger2.log("WeituoYybManager", "saveInfo Exception " + e4.getMessage());
            } finally {
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (dataOutputStream != null) {
                        dataOutputStream.close();
                    }
                } catch (IOException e2) {
                    Logger2.log("WeituoYybManager", "saveInfo Do nothing IOException:" + e2.getMessage());
                }
            }
        }
    }

    /**
     * Stores the normalized index from getCurrentIndex, not the raw field, so an out-of-range
     * selection is saved as 0, or as -1 when the list is empty.
     */
    private String buildHeader() {
        return this.yybList + "||" + getCurrentIndex();
    }

    public AccountRecord getAccount(int vIndex) {
        if (vIndex < 0 || vIndex >= this.accounts.size()) {
            return null;
        }
        return (AccountRecord) this.accounts.get(vIndex);
    }

    /**
     * Map keys are lowercase forms of the field names. sequence and dataValue are not in the map;
     * they are looked up in yybList using the prefix "wtId,qsId,". If the pair is absent they
     * become 0 and "". dataValue is then found using the prefix extended with that sequence.
     */
    public AccountRecord parseAccount(HashMap vMap) {
        AccountRecord vInfo = new AccountRecord();
        vInfo.yybName = (String) vMap.get("yybname");
        vInfo.accountType = (String) vMap.get("accounttype");
        vInfo.wtId = (String) vMap.get("wtid");
        vInfo.qsId = (String) vMap.get("qsid");
        vInfo.dtkType = (String) vMap.get("dtkltype");
        vInfo.area = (String) vMap.get("area");
        vInfo.qsName = (String) vMap.get("qsname");
        vInfo.pinyin = (String) vMap.get("pinyin");
        vInfo.getZb = (String) vMap.get("getzb");
        vInfo.zzType = (String) vMap.get("zztype");
        vInfo.margin = (String) vMap.get("margin");
        String vTempStr = vInfo.wtId + "," + vInfo.qsId + ",";
        vInfo.sequence = parseIntAfter(vTempStr);
        vInfo.dataValue = parseStringAfter(vTempStr + vInfo.sequence + ",");
        return vInfo;
    }

    /**
     * Null entries are skipped. For example, records (12,34,5,"abc") and (56,78,0,"") produce
     * "12,34,5,abc##56,78,0,##". The new summary is then written to disk together with the full
     * list.
     */
    public void serializeAccounts() {
        AccountRecord vInfo;
        int vCount = this.accounts.size();
        StringBuilder anSb = new StringBuilder();
        for (int i = 0; i < vCount; i++) {
            vInfo = (AccountRecord) this.accounts.get(i);
            if (vInfo != null) {
                anSb.append(vInfo.wtId).append(",").append(vInfo.qsId).append(",").append(vInfo.sequence).append(",").append(vInfo.dataValue);
                anSb.append("##");
            }
        }
        this.yybList = anSb.toString();
        saveToFile();
    }

    /**
     * Writes one UTF record "mobile=<value>" to its own file, encoded with the same cipher.
     * loadMobile reads it back and getMobile splits it.
     */
    public void saveMobile(String vMobile) {
        if (this.context != null) {
            StringBuffer newRecord = new StringBuffer("mobile=").append(vMobile);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                dataOutputStream.writeUTF(newRecord.toString());
                byte[] vBuffer = byteArrayOutputStream.toByteArray();
                cipher.crypt(vBuffer, 0, vBuffer.length, true);
                OutputStream anOutputStream = FileStreamUtil.openOutputStream(this.context, "temp.dat");
                new DataOutputStream(anOutputStream).write(vBuffer);
                if (anOutputStream != null) {
                    anOutputStream.close();
                }
            } catch (IOException e3) {
                Logger2.log("WeituoYybManager", "saveInfo IOException " + e3.getMessage());
            } catch (Exception e4) {
                Logger2.log("WeituoYybManager", "saveInfo Exception " + e4.getMessage());
            } finally {
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (dataOutputStream != null) {
                        dataOutputStream.close();
                    }
                } catch (IOException e2) {
                    Logger2.log("WeituoYybManager", "saveInfo Do nothing IOException:" + e2.getMessage());
                }
            }
        }
    }

    /**
     * Replaces the whole list but leaves currentIndex and yybList unchanged. Each record takes its
     * sequence and dataValue from whatever summary is in memory at the time, so loadAccounts
     * should run first.
     */
    public void setAccounts(Vector vAccountLoginInfo) {
        this.accounts.clear();
        if (vAccountLoginInfo != null && !vAccountLoginInfo.isEmpty()) {
            int vCount = vAccountLoginInfo.size();
            for (int i = 0; i < vCount; i++) {
                this.accounts.add(parseAccount((HashMap) vAccountLoginInfo.get(i)));
            }
        }
    }

    /**
     * Accounts are matched on the pair wtId and qsId. A match is selected and the method returns
     * false. Otherwise the record is put at position 0, which moves every existing record up by
     * one, becomes selected, and the method returns true. Stored records need a non-null wtId and
     * qsId for the equals calls.
     */
    public boolean addOrSelectAccount(AccountRecord vInfo) {
        boolean isNew = true;
        boolean vFound = false;
        int vCount = this.accounts.size();
        for (int i = 0; i < vCount; i++) {
            if (((AccountRecord) this.accounts.get(i)).wtId.equals(vInfo.wtId) && ((AccountRecord) this.accounts.get(i)).qsId.equals(vInfo.qsId)) {
                this.currentIndex = i;
                vFound = true;
                break;
            }
        }
        if (!vFound) {
            this.accounts.add(0, vInfo);
            this.currentIndex = 0;
        }
        if (vFound) {
            isNew = false;
        }
        return isNew;
    }

    public ArrayList getAccounts() {
        return this.accounts;
    }

    /**
     * Marks the manager dirty only when the value actually changes. No range check is done here;
     * getCurrentIndex deals with bad values.
     */
    public void setCurrentIndex(int vIndex) {
        if (vIndex != this.currentIndex) {
            this.dirty = true;
            this.currentIndex = vIndex;
        }
    }

    public void setExtraData(String vData) {
        this.extraData = vData;
    }

    /**
     * Each incoming map replaces the stored record with the same wtId and qsId, at the same
     * position. Maps that match nothing are ignored, not added. The replacement is the freshly
     * parsed record, so fields that parseAccount does not set are not copied from the old one.
     */
    public void updateAccounts(Vector vAccounts) {
        if (vAccounts != null && !vAccounts.isEmpty()) {
            int vCount = vAccounts.size();
            for (int i = 0; i < vCount; i++) {
                AccountRecord vAcc = parseAccount((HashMap) vAccounts.get(i));
                int index = 0;
                Iterator iter = this.accounts.iterator();
                while (iter.hasNext()) {
                    AccountRecord vItem = (AccountRecord) iter.next();
                    if (vItem.wtId.equals(vAcc.wtId) && vItem.qsId.equals(vAcc.qsId)) {
                        // Removing through the iterator and then adding directly to the list would
                        // break further iteration. The break right after the add ends the loop
                        // before the iterator is used again.
                        iter.remove();
                        this.accounts.add(index, vAcc);
                        break;
                    } else {
                        index++;
                    }
                }
            }
        }
    }

    public AccountRecord getCurrentAccount() {
        if (this.currentIndex < 0 || this.currentIndex >= this.accounts.size()) {
            return null;
        }
        return (AccountRecord) this.accounts.get(this.currentIndex);
    }

    /**
     * Normalizes the stored index. For example, index 5 with 3 records gives 0, any out-of-range
     * value with an empty list gives -1, and index 2 with 3 records stays 2.
     */
    public int getCurrentIndex() {
        return (this.currentIndex < 0 || this.currentIndex >= this.accounts.size()) ? !this.accounts.isEmpty() ? 0 : -1 : this.currentIndex;
    }

    /**
     * The list is cleared first, so a failed or partial read leaves it empty or holding only the
     * records decoded before the error. The version and header are taken from the file. The method
     * returns true whenever the file exists and its stream opens, even if decoding failed and was
     * only logged. It returns false if there is no context, no file, or no stream.
     */
    public boolean loadAccounts() {
        boolean R = false;
        this.accounts.clear();
        if (this.context != null) {
            String vFileName = getDataFileName();
            if (fileExists(vFileName)) {
                byte[] vBuffer = null;
                try {
                    InputStream anInputStream = FileStreamUtil.openInputStream(this.context, vFileName);
                    if (anInputStream == null) {
                        return false;
                    }
                    ByteArrayOutputStream vBufferOutStream = new ByteArrayOutputStream();
                    int vReadSize;
                    while (true) {
                        // Reads one byte at a time until end of stream, because the whole encoded
                        // file must be in memory before crypt can run over it.
                        vReadSize = anInputStream.read();
                        if (vReadSize == -1) {
                            break;
                        }
                        vBufferOutStream.write(vReadSize);
                    }
                    vBuffer = vBufferOutStream.toByteArray();
                    cipher.crypt(vBuffer, 0, vBuffer.length, false);
                    anInputStream.close();
                } catch (IOException ex1) {
                    Logger2.log("WeituoYybManager", "loadInfo 1 " + ex1.getMessage());
                } catch (Exception ex) {
                    Logger2.log("WeituoYybManager", "loadInfo 1 " + ex.getMessage());
                }
                if (vBuffer != null) {
                    try {
                        ByteArrayInputStream abs = new ByteArrayInputStream(vBuffer);
                        DataInputStream vDataStream = new DataInputStream(abs);
                        this.version = vDataStream.readUTF();
                        parseHeader(vDataStream.readUTF());
                        int vCount = vDataStream.readInt();
                        // Fields are read in exactly the order saveToFile writes them. A shorter
                        // file throws partway through this loop, and the records read so far stay
                        // in the list.
                        for (int i = 0; i < vCount; i++) {
                            AccountRecord vInfo = new AccountRecord();
                            vInfo.area = vDataStream.readUTF();
                            vInfo.qsName = vDataStream.readUTF();
                            vInfo.pinyin = vDataStream.readUTF();
                            vInfo.yybName = vDataStream.readUTF();
                            vInfo.accountType = vDataStream.readUTF();
                            vInfo.wtId = vDataStream.readUTF();
                            vInfo.qsId = vDataStream.readUTF();
                            vInfo.dtkType = vDataStream.readUTF();
                            vInfo.getZb = vDataStream.readUTF();
                            vInfo.zzType = vDataStream.readUTF();
                            vInfo.saveAccount = vDataStream.readBoolean();
                            vInfo.dataValue = vDataStream.readUTF();
                            vInfo.saveCommPassword = vDataStream.readBoolean();
                            vInfo.savedCommPassword = vDataStream.readUTF();
                            vInfo.sequence = vDataStream.readInt();
                            vInfo.margin = vDataStream.readUTF();
                            this.accounts.add(vInfo);
                        }
                        vDataStream.close();
                        abs.close();
                    } catch (IOException ex1) {
                        Logger2.log("WeituoYybManager", "loadInfo  2 " + ex1.getMessage());
                    } catch (Exception ex) {
                        Logger2.log("WeituoYybManager", "loadInfo  2 " + ex.getMessage());
                    }
                }
                R = true;
            }
        }
        return R;
    }

    /**
     * Opens the mobile file through a different FileStreamUtil method than the one saveMobile
     * writes with. It returns false only when there is no context or the stream is null, and true
     * otherwise, even if decoding was only logged.
     */
    public boolean loadMobile() {
        boolean R = false;
        if (this.context != null) {
            byte[] vBuffer = null;
            try {
                InputStream anInputStream = FileStreamUtil.openFilesDirStream(this.context, "temp.dat");
                if (anInputStream == null) {
                    return false;
                }
                ByteArrayOutputStream vBufferOutStream = new ByteArrayOutputStream();
                int vReadSize;
                while (true) {
                    vReadSize = anInputStream.read();
                    if (vReadSize == -1) {
                        break;
                    }
                    vBufferOutStream.write(vReadSize);
                }
                vBuffer = vBufferOutStream.toByteArray();
                cipher.crypt(vBuffer, 0, vBuffer.length, false);
                anInputStream.close();
            } catch (IOException ex1) {
                Logger2.log("WeituoYybManager", "loadInfo 1 " + ex1.getMessage());
            } catch (Exception ex) {
                Logger2.log("WeituoYybManager", "loadInfo 1 " + ex.getMessage());
            }
            if (vBuffer != null) {
                try {
                    ByteArrayInputStream abs = new ByteArrayInputStream(vBuffer);
                    DataInputStream vDataStream = new DataInputStream(abs);
                    this.mobileData = vDataStream.readUTF();
                    vDataStream.close();
                    abs.close();
                } catch (IOException ex1) {
                    Logger2.log("WeituoYybManager", "loadInfo  2 " + ex1.getMessage());
                } catch (Exception ex) {
                    Logger2.log("WeituoYybManager", "loadInfo  2 " + ex.getMessage());
                }
            }
            R = true;
        }
        return R;
    }

    /**
     * Stores the current time in epoch milliseconds under the preference file and key named here.
     */
    public void recordReceiveTime() {
        SharedPrefsUtil.putLong(this.context, "_sp_yyb_record", "yyb_recive_time", System.currentTimeMillis());
    }

    /**
     * For "mobile=138" the split gives ["mobile", "138"] and "138" is returned. If nothing was
     * loaded, mobileData is "", the split gives [""], and the result is "". A value that itself
     * contains '=' is cut at that character.
     */
    public String getMobile() {
        String[] strArr = this.mobileData.split("=");
        if (strArr[0].equals("mobile") && strArr.length > 1) {
            return strArr[1];
        }
        return "";
    }

    public String getYybList() {
        return this.yybList;
    }
}
