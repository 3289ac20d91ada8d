/*
 * Keeps at most 20 saved accounts, each identified by the pair firstKey and secondKey, and mirrors
 * them in the file "weituo.dat" through the app core's streams. The single instance loads the file
 * when it is first requested. Each add then changes the in-memory list and rewrites the whole
 * file. The file holds a version string, an entry count and each entry's fields in a fixed order,
 * with the whole byte array passed through the shared cipher, so save and load must handle the
 * same fields in the same order.
 */
package unnamed;

import com.evtanix.app.AndroidAppFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AccountStore
{
    /**
     * Created on the first getInstance call, which also runs the only load of the file.
     */
    private static AccountStore instance = null;
    // placeholder key
    private static final byte keyBytes[] = {
        0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 
        0, 0
    };
    /**
     * Shared by save and load: save calls crypt with true and load calls it with false, each over
     * the whole buffer.
     */
    private static XorCipher cipher = new XorCipher(keyBytes);
    /**
     * Holds SavedAccount objects oldest first, because add appends at the end and evicts from
     * index 0.
     */
    private ArrayList entries = new ArrayList();
    private String formatVersion = "1.0";

    private AccountStore()
    {
        load();
    }

    private int indexOf(SavedAccount account)
    {
        int i = -1;
        
        if(account != null)
            i = indexOf(account.firstKey, account.secondKey);
        
        return i;
    }

    private int indexOf(String first, String second)
    {
    
        // Linear scan comparing both keys with equals. A null argument, a null entry or an entry
        // with a null key never matches, and -1 means no match.
        if(first != null && second != null)        {
            int i = entries.size();            
            for(int j = 0; j < i; j++)
                {
                    SavedAccount saved = (SavedAccount)entries.get(j);                    if(saved != null)                    {
                        String firstKey = saved.firstKey;
                        String secondKey = saved.secondKey;                    if(firstKey != null && secondKey != null && firstKey.equals(first) && secondKey.equals(second))                        {
                        return j;
                        }
                    }
                }
        }
        return -1;
    }

    public static AccountStore getInstance()
    {
        if(instance == null)
            instance = new AccountStore();        return instance;
    }

    private void save()
    {
        // An empty list writes nothing.
        if(entries.size() <= 0)
            return;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        try
        {
            // The field order here must match the reads in load: version, count, then for each
            // entry firstKey, secondKey, checked, payload, enabled and extra.
            dataOutputStream.writeUTF(formatVersion);
            dataOutputStream.writeInt(entries.size());
            int i = entries.size();
            for(int j = 0; j < i; j++)
            {
                SavedAccount saved = (SavedAccount)entries.get(j);
                dataOutputStream.writeUTF(saved.firstKey);
                dataOutputStream.writeUTF(saved.secondKey);
                dataOutputStream.writeBoolean(saved.checked);
                dataOutputStream.writeUTF(saved.payload);
                dataOutputStream.writeBoolean(saved.enabled);
                dataOutputStream.writeUTF(saved.extra);
            }
            byte data[] = byteArrayOutputStream.toByteArray();
            // The whole serialized array is passed to crypt with true before it is written.
            cipher.crypt(data, 0, data.length, true);
            OutputStream outputStream = AndroidAppFrame.getInstance().getCore().openOutputStream("weituo.dat");
            (new DataOutputStream(outputStream)).write(data);
            if(outputStream != null)
                outputStream.close();
        }
        catch(Exception ex)
        {
            // a failed write is ignored
        }
        finally
        {
            try
            {
                if(byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
                if(dataOutputStream != null)
                    dataOutputStream.close();
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void load()
    {
        // Clearing first means a missing, unreadable or mismatched file leaves the list empty.
        entries.clear();
        byte data[] = null;

        try
        {
            InputStream fileinputstream = AndroidAppFrame.getInstance().getCore().openInputStream("weituo.dat");
            if(fileinputstream == null)
                return;

            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            // Reads one byte at a time into a buffer until the end of the stream, then runs crypt
            // with false over everything read.
            do
            {
                int i = fileinputstream.read();
                if(i == -1)
                {
                    data = bytearrayoutputstream.toByteArray();
                    cipher.crypt(data, 0, data.length, false);
                    fileinputstream.close();
                    break;
                }
                bytearrayoutputstream.write(i);
            } while(true);
        }
        catch(Exception exception) { }

        // data stays null when the stream could not be opened or reading threw, so parsing is
        // skipped.
        if(data == null)
            return;

        try
        {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            String s = datainputstream.readUTF();
            // entries are only read back when the stored format version matches
            if(!formatVersion.equals(s))
            {
                return;
            } else
            {
                int j = datainputstream.readInt();
                // A stored count above 20 stops the loop before its first pass, so no entries are
                // read; for example, a count of 25 loads nothing, while a count of 3 loads three
                // entries.
                for(int k = 0; k < j && j <= 20; k++)
                {
                    SavedAccount saved = new SavedAccount();
                    saved.firstKey = datainputstream.readUTF();
                    saved.secondKey = datainputstream.readUTF();
                    saved.checked = datainputstream.readBoolean();
                    saved.payload = datainputstream.readUTF();
                    saved.enabled = datainputstream.readBoolean();
                    saved.extra = datainputstream.readUTF();
                    entries.add(saved);
                }
                datainputstream.close();
                bytearrayinputstream.close();
            }
        }
        catch(Exception exception) { }
    }

    /**
     * Returns the stored object itself for the exact key pair, or null when no entry matches.
     */
    public SavedAccount find(String first, String second)
    {
        int i = indexOf(first, second);        if(i >= 0)
            return (SavedAccount)entries.get(i);        else
        return null;
    }

    public void markInitialized()
    {
        // The app core must be a ConfigFileStore, or this cast throws.
        ConfigFileStore sfm = (ConfigFileStore)AndroidAppFrame.getInstance().getCore();
        sfm.putBoolean("weituo_is_init_sp", true);
    }

    public void add(SavedAccount account)
    {
        if(account == null)
            return;

        // Accounts missing either key are ignored, since indexOf could never find them again.
        if(account.firstKey == null || account.secondKey == null)
            return;

        // With 20 entries already stored, the oldest entry is evicted before the duplicate search,
        // so the search runs over the shifted list.
        if(entries.size() >= 20)
            entries.remove(0);

        // A matching pair is removed and the new object is appended, so re-adding an account
        // replaces it and moves it to the newest position; keys (a, b) sitting at index 3 end up
        // last.
        int idx = indexOf(account);

        if(idx >= 0)
            entries.remove(idx);

        entries.add(account);
        save();
    }
}
