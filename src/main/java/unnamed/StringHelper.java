/*
 * Static text helpers that add a query parameter to a URL, split on a literal separator, fill a
 * template and check a mobile-number pattern.
 */
package unnamed;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringHelper
{
    public static String appendPlatform(String s)
    {
        if(s == null || s.length() <= 0 || s.indexOf("platform=gpad") >= 0)
            return s;
            
        // Uses '&' only when a '?' appears after the first character, so "a.jsp?x=1" becomes
        // "a.jsp?x=1&platform=gpad".
        if(s.indexOf("?") > 0)
        {
            s = (new StringBuilder(String.valueOf(s))).append("&").append("platform=gpad").toString();
        }
        else
        {
            s = (new StringBuilder(String.valueOf(s))).append("?").append("platform=gpad").toString();
        }
            
        return s;
    }
    
    public static String[] split(String s, String sub)
    {
        String parts[] = null;
        
        if(s == null || sub == null)
            return null;
        
        // split("a,b,,", ",") collects "a", "b" and "", then trims the trailing empty part to give
        // {"a", "b"}. A string made only of separators gives null, and a string without the
        // separator gives a one-element array.
        if(s.indexOf(sub) >= 0)
        {
            int substringlength = sub.length();
            Vector vtr = new Vector();
            int start = 0;
            int index;
            
            do
            {
                index = s.indexOf(sub, start);
                
                if(index >= 0)
                {
                    vtr.addElement(s.substring(start, index));
                } else
                {
                    if(index < 0)
                        index = s.length();
                    
                    break;
                }
                
                start = index + substringlength;
            } while(index >= 0);
            
            if(start < s.length())
                vtr.addElement(s.substring(start, index));
            
            // drop trailing empty parts
            int num;
            for(num = vtr.size(); num > 0 && "".equals(vtr.elementAt(num - 1)); num--) {}
            
            if(num > 0)
            {
                parts = new String[num];
                
                for(int i = 0; i < num; i++)
                {
                    parts[i] = (String)vtr.elementAt(i);
                }
            }
        } else
        {
            parts = (new String[] {
                s
            });
        }
        
        return parts;
    }
    
    public static String formatTemplate(String s, String value)
    {
        // Every '^' becomes '&' before "%s" is filled, so "a=%s^b=1" with "x" gives "a=x&b=1"; a
        // null value leaves "%s" in place.
        s = s.replace('^', '&');
        
        if(value != null)
            s = s.replace("%s", value);
        
        return s;
    }
    
    public static boolean isMobileNumber(String s)
    {
        // The pattern must match the whole string: a three-digit prefix from the listed ranges
        // followed by exactly eight digits, eleven digits in all. A null argument throws.
        Pattern pattern = Pattern.compile("^(13[0-9]|15[0-3]|15[5-9]|18[0|2|5|6|7|8|9])\\d{8}$");
        Matcher matcher = pattern.matcher(s);
        
        return matcher.matches();
    }
}
