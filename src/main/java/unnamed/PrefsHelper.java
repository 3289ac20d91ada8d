/*
 * Static wrappers that read or write one string or int in a named SharedPreferences file. They do
 * nothing, or return the fallback, when the context is null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper
{
    public PrefsHelper()
    {
    }
    
    /**
     * Returns null when the context is null or the key is absent.
     */
    public static String getString(Context context, String name, String key)
    {
        String ret = null;
        
        if(context != null)
        {
            // Private mode keeps the file readable only by this app; the putters use the
            // same mode.
            SharedPreferences sharedpreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        
            if(sharedpreferences != null)
                ret = sharedpreferences.getString(key, null);
        }
        
        return ret;
    }
    
    public static void putInt(Context context, String name, String key, int value)
    {
        if(context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            // commit writes the change before the method returns.
            editor.commit();
        }
    }
    
    public static void putString(Context context, String name, String key, String value)
    {
        if(context != null)
        {
            android.content.SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.commit();
        }
    }
    
    /**
     * The default comes back when the context is null or the key is missing.
     */
    public static int getInt(Context context, String name, String key, int defaultvalue)
    {
        int value = defaultvalue;
        
        if(context != null)
        {
            SharedPreferences sharedpreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);

            if(sharedpreferences != null)
            {
                value = sharedpreferences.getInt(key, defaultvalue);
            }
        }
        
        return value;
    }
}
