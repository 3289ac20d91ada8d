/*
 * Reads logical lines in properties-file style for PropertyLoader, pulling characters through an
 * 8192-char buffer and assembling each line in lineBuffer. Leading whitespace and blank lines are
 * skipped, and lines starting with '#' or '!' are dropped. A line ending in an odd number of
 * backslashes is joined to the next line, with that backslash and the next line's leading
 * whitespace removed. After a call returns N, the caller reads the first N chars of lineBuffer.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

class LineReader
{
    final PropertyLoader owner;
    InputStream inputStream;
    Reader reader;
    byte byteBuffer[];
    char charBuffer[];
    char lineBuffer[];
    /**
     * pos is the next unread index in the current buffer, and limit is the count filled by the
     * last read.
     */
    int pos;
    int limit;

    public LineReader(PropertyLoader properties, Reader reader)
    {
        owner = properties;
        lineBuffer = new char[1024];
        limit = 0;
        pos = 0;
        this.reader = reader;
        charBuffer = new char[8192];
    }

    /**
     * Returns the length of the next logical line, or -1 when input ends with nothing pending or
     * only a comment. For example, "  key=a\" followed by a newline and "   b" yields "key=ab"
     * with length 6.
     */
    int readLogicalLine()
        throws IOException
    {
        boolean skipLF = false;
        boolean precedingBackslash = false;
        boolean appendedLineBegin = false;
        boolean isNewLine = true;
        boolean isCommentLine = false;
        boolean skipWhiteSpace = true;
        int logicalLineLen = 0;
        
        do
        {
            if(pos >= limit)
            {
                if(inputStream == null)
                    limit = reader.read(charBuffer);
                else
                    limit = inputStream.read(byteBuffer);
                
                pos = 0;
                if(limit <= 0)
                    if(logicalLineLen == 0 || isCommentLine)
                        return -1;
                    else
                        return logicalLineLen;
            }

            char c;
            if(inputStream != null)
            {
                // The mask maps each byte to a char from 0 to 255 rather than a sign-extended
                // value.
                c = (char)(0x000000ff & byteBuffer[pos++]);
            }
            else
            {
                c = charBuffer[pos++];
            }

            // After a continuation that ended in '\r', a following '\n' belongs to the same line
            // break and is dropped.
            if(skipLF)
            {
                skipLF = false;
                if(c == '\n')
                    continue;
            }

            if(skipWhiteSpace)
            {
                // While leading whitespace is skipped, line breaks are skipped too, unless this
                // line was just joined by a continuation.
                if(c == ' ' || c == '\t' || c == '\f' || !appendedLineBegin && (c == '\r' || c == '\n'))
                    continue;
                
                appendedLineBegin = false;
                skipWhiteSpace = false;
            }
            if(isNewLine)
            {
                if(c == '#' || c == '!')
                {
                    isNewLine = false;
                    isCommentLine = true;
                    continue;
                }
                
                isNewLine = false;
            }
            
            if(c != '\n' && c != '\r')
            {
                lineBuffer[logicalLineLen++] = c;
                
                if(logicalLineLen == lineBuffer.length)
                {
                    int newLength = lineBuffer.length * 2;
                    
                    // Doubling past the int range gives a negative length, which is clamped to the
                    // int maximum.
                    if(newLength < 0)
                        newLength = 0x7fffffff;
                    
                    char newBuffer[] = new char[newLength];
                    
                    System.arraycopy(lineBuffer, 0, newBuffer, 0, lineBuffer.length);
                    
                    lineBuffer = newBuffer;
                }
                
                // Toggling makes a pair of backslashes literal, so only an odd run before the
                // break continues the line.
                if(c == '\\')
                    precedingBackslash = !precedingBackslash;
                else
                    precedingBackslash = false;
                
                continue;
            }
            
            // A finished comment or empty line resets the state and keeps reading instead of
            // returning.
            if(isCommentLine || logicalLineLen == 0)
            {
                isNewLine = true;
                skipWhiteSpace = true;
                isCommentLine = false;
                logicalLineLen = 0;
                continue;
            }
            
            if(pos >= limit)
            {
                if(inputStream == null)
                    limit = reader.read(charBuffer);
                else
                    limit = inputStream.read(byteBuffer);
                
                pos = 0;
                if(limit <= 0)
                    return logicalLineLen;
            }
            
            if(!precedingBackslash)
            {
                return logicalLineLen;
            } else
            {
                // line continuation: drop the backslash and join the next line
                logicalLineLen--;
                
                if(c == '\r')
                {
                    appendedLineBegin = true;
                    skipLF = true;
                    skipWhiteSpace = true;
                    precedingBackslash = false;
                } else
                {
                    appendedLineBegin = true;
                    skipWhiteSpace = true;
                    precedingBackslash = false;
                }
            }
        } while(true);
    }
}
