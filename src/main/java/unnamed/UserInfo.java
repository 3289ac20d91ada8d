/*
 * Keeps the signed-in user's session fields, parsed from an &-separated key=value string. That
 * string is either passed in, and saved first, or read back from the private file user_info.dat;
 * bytes pass through the cipher bc on the way out and in. Registered session listeners get
 * onNameChanged after each parse and onSidChanged when a valid sid is set, always under the
 * listener vector's lock. setMobile drives the avatar: updateMobile calls refreshImage, which
 * either shows the default drawable or starts an AvatarFetchThread that calls loadImage on that
 * thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    String userName;
    String mobile;
    private String sid;
    private String userId;
    private String signValid;
    private String webKey;
    private String deviceId;
    private String email;
    private String password;
    private String nickname;
    private String loginTime;
    private String onlineTime;
    private String location;
    private String mobileRecord = null;
    /**
     * Holds UserSessionListener entries; every add, remove, clear and notification loop here locks
     * this vector.
     */
    private Vector userInfoListeners = new Vector();
    private boolean hasLoaded = false;
    /**
     * False after construction and after reset, so the next updateMobile refreshes the avatar
     * whatever the mobile value is.
     */
    private boolean hasImgUrlRegistered = false;
    Context context;
    private XorCipher bc;
    private Drawable drawable;
    private Drawable defaultDrawable;
    /**
     * True from construction until a uname is parsed, then true only when that name starts with
     * mt_; while it is true, refreshImage never fetches.
     */
    private boolean testUser;
    private ImageLoader imageLoader;
    private ImageListener userInfoImageListener;

    /**
     * bc is created before loadContent because loadContent either saves cfg or reads the file, and
     * both pass bytes through bc. A null or empty cfg restores the saved session.
     */
    public UserInfo(String cfg,Context cont){
        context = cont;
        byte[] key = "key_placeholder!".getBytes();
        bc = new XorCipher(key);
        testUser = true;
        defaultDrawable = cont.getResources().getDrawable(DrawableRes.default_avatar);
        drawable = defaultDrawable;
        loadContent(cfg);
    }

    /**
     * Takes the avatar lookup response, which must be JSON with an imgurl field. The bitmap at
     * that URL is downloaded, made the drawable and saved under name. A null or empty response, a
     * JSON error such as a missing imgurl, or a failed download falls back to defaultDrawable. The
     * image listener is called in every case, on the calling thread, which is the fetch thread
     * when reached through refreshImage.
     */
    final void loadImage(String result,String name){
        Bitmap clipbp = null;
        if(result != null && result.length() > 0){
            JSONObject json;
            try {
                json = new JSONObject(result);
                String imgurl = json.getString("imgurl");
                Bitmap imgbp = NetUtils.downloadBitmap(imgurl);
                if (imgbp != null) {
                    clipbp = imgbp;
                    drawable = new BitmapDrawable(context.getResources(), clipbp);
                    NetUtils.saveBitmap(clipbp, name, context);
                }
                else{
                    drawable = defaultDrawable;
                }
            } catch ( JSONException e ) {
                drawable = defaultDrawable;
                e.printStackTrace();
            }
        }
        else{
            drawable = defaultDrawable;
        }
        if(userInfoImageListener != null){
            userInfoImageListener.onImageLoaded(drawable);
        }
    }

    /**
     * Acts only on listeners that are not multiable and have a license string. It removes the
     * first registered listener whose license equals that string, so addListener keeps one such
     * listener per license. Callers must hold the vector's lock, as addListener does.
     */
    private void removeExistingLicense(UserSessionListener license){
        if (license != null && (! license.isMultiable())
                && license.getUserLicense() != null) {
            String existingLicense = license.getUserLicense();
            int count = userInfoListeners.size();
            for (int i = 0; i < count; ++i) {
                UserSessionListener prevLicense = (UserSessionListener)userInfoListeners.elementAt(i);
                if (existingLicense.equals(prevLicense.getUserLicense())) {
                    userInfoListeners.removeElementAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Skips a null or empty cfg and a null context. The file is opened in MODE_PRIVATE, which
     * replaces earlier contents; if opening fails, the stack trace is printed and nothing is
     * written.
     */
    private void saveUserInfo(String cfg){
        if (cfg == null || cfg.length() == 0 || context == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = context.openFileOutput("user_info.dat",
                    Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (out != null) {
            try {
                byte[] s = cfg.getBytes();
                // The result of crypt is not taken, so the bytes written are whatever it leaves in
                // s; readUserInfo reverses this with false. getBytes here and new String there
                // both use the default charset, so the round trip stays consistent.
                bc.crypt(s, s.length, true);
                out.write(s);
            } catch (IOException e) {
                Logger2.debug("UserInfo",
                        "IOException when saveUserInfo");
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns null when there is no context, the file is missing or empty, or reading fails; an
     * opened stream is always closed.
     */
    private String readUserInfo(){
        InputStream in = null;
        if (context != null) {
            try {
                in = context.openFileInput("user_info.dat");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if(in != null){
            String result = null;
            try {
                // The whole file is taken as available() bytes, read by one read call into a
                // buffer of that size.
                int len = in.available();
                if (len > 0) {
                    byte[] buffer = new byte[len];
                    in.read(buffer);
                    bc.crypt(buffer, buffer.length, false);
                    result = new String(buffer);
                }
            }catch (IOException e){
                Logger2.debug("UserInfo",
                        "IOException when getSavedInfo");
            }finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            return result;
        }
        else {
            return null;
        }
    }

    /**
     * True only for non-empty strings made of 0 and 1: 0110 passes, while 01a and the empty string
     * fail.
     */
    private boolean isBinaryString(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            char tmp = str.charAt(i);
            if (tmp != '0' && tmp != '1') {
                return false;
            }
        }
        return true;
    }

    /**
     * Callers get an empty string, not null, until a uname is loaded.
     */
    public String getUserName(){
        if(userName == null){
            return "";
        }else{
            return userName;
        }
    }

    /**
     * A non-empty cfg is saved before it is parsed. Otherwise the saved string is parsed, and if
     * none exists nothing changes and no listener is called.
     */
    public void loadContent(String cfg){
        if(cfg != null && cfg.length() != 0){
            saveUserInfo(cfg);
        }else{
            cfg = readUserInfo();
            if(cfg == null || cfg.length() == 0){
                return;
            }
        }
        String [] cell = NetUtils.split(cfg, "&");
        Hashtable hash = new Hashtable(cell.length);
        for (int i = 0; i < cell.length; ++i) {
            String [] vCell = NetUtils.split(cell[i], "=");
            if (vCell != null && vCell.length >= 2) {
                // Keys are lowercased, so UName and uname match; values keep their case, and
                // pieces with no second part after splitting on = are skipped. Example:
                // UName=mt_a&sid=x,0110 sets userName to mt_a, testUser to true and sid to 0110.
                hash.put(vCell[0].toLowerCase(), vCell[1]);
            }
        }

        // Each field below changes only when its key is present, so a partial string keeps the
        // rest of the earlier session.
        String preUserName = userName;
        Object tmp = hash.get("uname");
        if (tmp != null) {
            userName = (String)tmp;
            testUser = userName.startsWith("mt_");
            // A first or a different user name clears the selection state's user-synced flag; the
            // same name again leaves that flag alone.
            if (preUserName == null || ! preUserName.equals(userName)) {
                Logger2.info("sendlog", "loadContent oldUser=" + preUserName + ",newUser=" + userName);
                SelectionState selectionState = RequestSender.getSelectionState();
                if (selectionState != null) {
                    selectionState.setUserSynced(false);
                }
            }
        }

        tmp = hash.get("passwd");
        if (tmp != null) {
            password = (String)tmp;
        }

        tmp = hash.get("signvalid");
        if (tmp != null) {
            signValid = (String)tmp;
        }

        tmp = hash.get("sid");
        if (tmp != null) {
            setSid((String)tmp);
        }

        tmp = hash.get("userid");
        if (tmp != null) {
            userId = (String)tmp;
        }

        tmp = hash.get("webkey");
        if (tmp instanceof String) {
            webKey = (String)tmp;
        }

        // Every listener gets the old and new name on each parse that reaches this point, even
        // when the name did not change.
        synchronized(userInfoListeners) {
            int count = userInfoListeners.size();
            int i=0;

            try {
                while (i < count ) {
                    UserSessionListener license = (UserSessionListener)userInfoListeners.elementAt(i);
                    license.onNameChanged(preUserName, userName);
                    i++;
                }

            } catch(ArrayIndexOutOfBoundsException ex) {
                // count is read once before the loop. If the vector shrinks during a callback (the
                // lock is reentrant for the same thread), elementAt runs past the end, and this
                // rethrows with the size, the index and both names.
                throw new java.lang.ArrayIndexOutOfBoundsException(
                        "UserInfo loadContent size="
                                + count
                                + ", i="
                                + i
                                + ", oldUser="
                                + preUserName
                                + ", userName="
                                + userName);
            }
        } // end synchronized
    }

    /**
     * Null listeners and listeners with no license string are ignored; the old entry for the same
     * license is removed and the new one added inside one lock.
     */
    public void addListener(UserSessionListener license){
        if (license != null && license.getUserLicense() != null) {
            synchronized (userInfoListeners) {
                removeExistingLicense(license);
                userInfoListeners.add(license);
            }
        }
    }

    /**
     * Matches by identity, not equals, and removes only the first match.
     */
    public void removeListener(UserSessionListener license){
        synchronized(userInfoListeners) {
            int count = userInfoListeners.size();
            for (int i = 0; i < count; ++i) {
                UserSessionListener tmp = (UserSessionListener)userInfoListeners.elementAt(i);
                if (license == tmp) {
                    userInfoListeners.removeElementAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Test users get the default drawable and an immediate callback on this thread; every other
     * call starts a new AvatarFetchThread.
     */
    private void refreshImage() {
        if (testUser) {
            drawable = defaultDrawable;
            if (userInfoImageListener != null){
                userInfoImageListener.onImageLoaded(drawable);
            }
        }
        else{
            new AvatarFetchThread(this).start();
        }
    }

    /**
     * The first call after construction or reset refreshes the avatar whatever the values. After
     * that, only a non-null mobile that differs from lastMobile refreshes it, and also clears
     * hasLoaded and the mobile-synced flag. Example: setting 138 twice refreshes once, a later 139
     * refreshes again, and null does nothing.
     */
    public void updateMobile(String lastMobile) {
        if(!hasImgUrlRegistered){
            hasImgUrlRegistered = true;
            refreshImage();
        }
        else if (mobile != null) {
            if (!mobile.equals(lastMobile)) {
                refreshImage();
                hasLoaded = false;
                SelectionState selectionState = RequestSender.getSelectionState();
                if (selectionState != null) {
                    selectionState.setMobileSynced(false);
                }
            }
        }
    }

    public void setSid(String s) {
        // sid is cleared first, so it stays null for a null value, for a value with no second
        // comma-separated part, or when that part is not all 0s and 1s. Example: abc,0110 gives
        // 0110, and abc,01x gives null.
        sid = null;
        if (s != null) {
            String[] cell = NetUtils.split(s, ",");

            if (cell != null && cell.length > 1 && isBinaryString(cell[1])) {
                String oldSid = sid;
                sid = cell[1];
                // Listeners hear of the sid only when a valid one was stored.
                synchronized(userInfoListeners) {
                    int size = userInfoListeners.size();
                    int n = 0;

                    try {
                        while (n < size) {
                            UserSessionListener license = (UserSessionListener)userInfoListeners.elementAt(n);
                            license.onSidChanged(oldSid, sid);
                            n++;
                        }
                    } catch(ArrayIndexOutOfBoundsException ex) {
                        throw new java.lang.ArrayIndexOutOfBoundsException(
                                "UserInfo setSid size="
                                        + size
                                        + ", i="
                                        + n
                                        + ", oldSid="
                                        + oldSid
                                        + ", this.sid="
                                        + sid);
                    }
                } // end synchronized
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getSid() {
        return sid;
    }

    public String getSignValid() {
        return signValid;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The previous mobile is kept so that updateMobile can tell whether it changed.
     */
    public void setMobile(String value) {
        String lastMobile = mobile;
        mobile = value;
        updateMobile(lastMobile);
    }

    public void setMobileRecord(String value) {
        mobileRecord = value;
    }

    public boolean isTestUser() {
        return testUser;
    }

    // The quotes app's session: null until a user name has been loaded (from the server or
    // user_info.dat).
    public Object getData() {
        return userName;
    }

    // Nothing marks a user of the broker's own zone, so no user is one.
    public boolean isZhuanquUser() {
        return false;
    }

    /**
     * Aliases of getMobile and setMobile, so setting the phone number also drives the avatar
     * refresh.
     */
    public String getPhoneNumber() { return getMobile(); }
    public void setPhoneNumber(String value) { setMobile(value); }

    /**
     * A null or empty in-memory record falls back to SharedPrefsUtil under the key
     * sp_userinfo_mobile_record, with the current mobile passed as the third argument; a null
     * result becomes an empty string.
     */
    public String getMobileRecord() {
        String mr = null;
        if (mobileRecord == null || "".equals(mobileRecord)) {
            mr = SharedPrefsUtil.getString(context,
                    "sp_userinfo_mobile_record", 
                    mobile);
            if (mr == null) {
                mr = "";
            }
        }
        else {
            mr = mobileRecord;
        }

        return mr;
    }
    
    public void setLocation(String s) {
        location = s;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Drops every listener and re-arms the first-call refresh in updateMobile; session fields and
     * the drawable are kept.
     */
    public void reset() {
        hasImgUrlRegistered = false;
        synchronized(userInfoListeners) {
            userInfoListeners.clear();
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    public void setNickname(String nickname){
        this.nickname = nickname;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setOnlineTime(String onlineTime) {
    	Logger2.debug("devlog", "userInfo -> setOnLineTime -> "+onlineTime);
        this.onlineTime = onlineTime;
    }
    
    /**
     * Does nothing while imageLoader is null.
     */
    public void refresh(){
        if(imageLoader == null){
            return;
        }else{
            imageLoader.reload();
        }
    }
    public void setEmail(String email){
        this.email = email;
    }
}
