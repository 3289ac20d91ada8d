/*
 * Mutable record of one saved account; toString joins firstKey, secondKey, payload and extra with
 * '|' and adds a trailing '|', leaving out both flags.
 */
package unnamed;

public class SavedAccount
{
    public boolean checked;
    public boolean enabled;
    public String extra = "";
    public String payload = "";
    public String secondKey = "";
    public String firstKey = "";
    
    public SavedAccount()
    {
    }
    
    @Override
    public final String toString()
    {
        return (new StringBuilder(String.valueOf(firstKey))).append("|").append(secondKey).append("|").append(payload).append("|").append(extra).append("|").toString();
    }
}
