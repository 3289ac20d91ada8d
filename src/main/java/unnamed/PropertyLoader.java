/*
 * Parses properties-format text from a Reader into this Hashtable as string keys and values.
 * LineReader supplies each logical line, and loadLines splits it into key and value at the first
 * unescaped '=', ':' or whitespace. unescape then turns backslash escapes into characters before
 * each put. A key that appears twice keeps its later value, because put replaces the earlier
 * mapping.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

public class PropertyLoader extends Hashtable
{
    /**
     * Copies length chars from in, starting at offset, into out while decoding escapes, and
     * returns them as a new String. If out is too small, a larger local array replaces it. Each
     * escape consumes at least two input chars for one output char, so the result never exceeds
     * length.
     */
    private String unescape(char in[], int offset, int length, char out[])
    {
        if(out.length < length)
        {
            int newLength = length * 2;
            
            if(newLength < 0)
                newLength = 0x7fffffff;
            
            out = new char[newLength];
        }
        
        int end = offset + length;
        int outIdx = 0;
        
        while(offset < end)
        {
            char c = in[offset++];
            if(c == '\\')
            {
                c = in[offset++];
                if(c == 'u')
                {
                    int val = 0;

                    for(int j = 0; j < 4; j++)
                    {
                        c = in[offset++];
                        val <<= 4;

                        switch (c) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                val += c - 48;
                                break;

                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                val += (10 + c) - 65;
                                break;

                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                val += (10 + c) - 97;
                                break;

                            default:
                                throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                        }
                    }

                    out[outIdx++] = (char) val;
                } else
                {
                    if(c == 't')
                    {
                        c = '\t';
                    } else

                    if(c == 'r')
                    {
                        c = '\r';
                    } else

                    if(c == 'n')
                    {
                        c = '\n';
                    } else

                    if(c == 'f')
                    {
                        c = '\f';
                    }

                    // Any other escaped character stands for itself, so "\=" becomes "=" and a
                    // doubled backslash becomes one backslash.
                    out[outIdx++] = c;
                }
            } else
            {
                out[outIdx++] = c;
            }
        }
        
        return new String(out, 0, outIdx);
    }
    
    private void loadLines(LineReader linereader)
        throws IOException
    {
        // Scratch buffer shared by both unescape calls for every line.
        char convertBuffer[] = new char[1024];
        
        do
        {
            // For the line "name = Bob", the key scan stops at the space at index 4. The value
            // scan then skips the space, '=' and space to reach index 7, giving key "name" and
            // value "Bob".
            int linelength = linereader.readLogicalLine();
            
            if(linelength < 0)
                break;
            
            boolean havesplit = false;
            boolean precedingBackslash = false;
            int keyLength = 0;
            int valueStart = linelength;

            // walk until key/value delimiter or whitespace
            while(keyLength < linelength)
            {
                char c = linereader.lineBuffer[keyLength];
                
                if((c == '=' || c == ':') && !precedingBackslash)
                {
                    valueStart = keyLength + 1;
                    havesplit = true;
                    break;
                }
                
                if((c == ' ' || c == '\t' || c == '\f') && !precedingBackslash)
                {
                    valueStart = keyLength + 1;
                    break;
                }
                
                if(c == '\\')
                {
                    precedingBackslash = !precedingBackslash;
                } else
                {
                    precedingBackslash = false;
                }

                keyLength++;
            }
            
            // skip whitespace and at most one delimiter before the value
            while(valueStart < linelength) 
            {
                char c = linereader.lineBuffer[valueStart];
                
                if(c != ' ' && c != '\t' && c != '\f')
                {
                    if(!havesplit && (c == '=' || c == ':'))
                    {
                        havesplit = true;
                    } else
                    {
                        break;
                    }
                }
                
                valueStart++;
            }
            
            // A line with no delimiter, such as "flag", stores key "flag" with an empty value.
            put(unescape(linereader.lineBuffer, 0, keyLength, convertBuffer), unescape(linereader.lineBuffer, valueStart, linelength - valueStart, convertBuffer));
        } while(true);
    }

    public PropertyLoader()
    {
    }

    /**
     * Returns null for a missing key; a non-String value throws ClassCastException.
     */
    public String getProperty(String key)
    {
        return (String)get(key);
    }

    public synchronized void load(Reader r)
        throws IOException
    {
        loadLines(new LineReader(this, r));
    }
}
