package unnamed;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

/**
 * A LittleEndian output stream writes primitive data types to an
 * output stream in little endian byte order.
 */
public class LittleEndianOutputStream extends OutputStream implements DataOutput {
    /*
     * The number of bytes written out so far. 
     */
    private int count;

    private OutputStream out;

    /**
     * Returns the current value of the counter <code>count</code>,
     * which represents the number of bytes written out so far to
     * this output stream.
     *
     * <p>If the counter overflows, it will be wrapped to Integer.MAX_VALUE.
     *
     * @return  the value of the <code>count</code> counter.
     */
    public final int getCount() {
        // An int overflow shows up as a negative count; it is pinned at Integer.MAX_VALUE from
        // then on.
        if (count < 0) {
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    public LittleEndianOutputStream(OutputStream outstream) {
        out = outstream;
    }

    // number of bytes the encoded form of str takes
    long utfLength(String str) {
        int strlen = str.length();
        int utflen = 0;
        char c;

        for (int i = 0; i < strlen; i++) {
            c = str.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F)) {
                utflen++;
            } else if (c > 0x07FF) {
                utflen += 3;
            } else {
                utflen += 2;
            }
        }

        return utflen;
    }

    /**
     * Encodes str in pieces of at most 8192 bytes so a long string never needs one large array; a
     * string whose encoding fits in 8192 bytes is encoded into an exact-size array and written
     * once.
     */
    void writeEncodedChunks(String str, long utflen) throws IOException {
        int offset = 0;
        int i;
        int slen = str.length();
        boolean smallStr = true;
        if (utflen > 8192) {
            offset = 8192;
            i = 0;
            smallStr = false;
        } else {
            offset = (int) utflen;
            i = 0;
        }

        byte[] memory = new byte[offset];
        int prevIndex = slen;
        int count = 0;
        while (i < slen) {
            if (!smallStr) {
                // Each character takes at most three bytes, so (space left) / 3 characters are
                // sure to fit before the buffer fills.
                if (((memory.length - count) / 3 + i) > slen) {
                    prevIndex = slen;
                } else {
                    prevIndex = (memory.length - count) / 3 + i; //can fit only until here;
                }
            }
            for (; i < prevIndex; i++) {
                char c = str.charAt(i);
                if ((c >= 0x0001) && (c <= 0x007F)) {
                    memory[count++] = (byte) c;
                } else if (c > 0x07FF) {
                    // Each multi-byte character is written with its continuation bytes first and
                    // the lead byte last, the reverse of ordinary UTF-8 byte order.
                    memory[count++] = (byte) (0x80 | ((c) & 0x3F));
                    memory[count++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                    memory[count++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                } else {
                    memory[count++] = (byte) (0x80 | ((c) & 0x3F));
                    memory[count++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                }
            }
            // Once fewer than 300 bytes are free the chunk is written out; otherwise the loop adds
            // more characters to it first.
            if (smallStr || count > (memory.length - 300)) { //flush when fewer than 300 bytes are left
                write(memory, 0, count);
                if (smallStr) {
                    return; //nothing left
                } else {
                    count = 0;
                }
            }
        }
        if (count > 0) {
            write(memory, 0, count);
        }
    }


    /**
     * Flushes and then closes the underlying output stream.
     * Errors while flushing are ignored.
     *
     * @throws     IOException  if an I/O error occurs.
     */
    public void close() throws IOException {
        // A flush failure is swallowed so the underlying stream is still closed.
        try {
            flush();
        } catch (IOException ignored) {
        }
        out.close();
    }

    /**
     * Flushes this data output stream. This forces any buffered output
     * bytes to be written out to the stream.
     * <p>
     * The <code>flush</code> method of <code>LittleEndianOutputStream</code>
     * calls the <code>flush</code> method of its underlying output stream.
     *
     * @throws     IOException  if an I/O error occurs.
     * @see        java.io.OutputStream#flush()
     */
    public void flush() throws IOException {
        out.flush();
    }

    public void write(int b) throws IOException {
        out.write(b);
        count++;
    }

    public void write(byte b[]) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        write(b, 0, b.length);
    }

    public void write(byte b[], int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        out.write(b, off, len);
        // Counts len even if the underlying write throws part way through.
        count += len;
    }

    /**
     * Writes a <code>boolean</code> value to this output stream.
     * If the argument <code>v</code>
     * is <code>true</code>, the value <code>(byte)1</code>
     * is written; if <code>v</code> is <code>false</code>,
     * the value <code>(byte)0</code> is written.
     *
     * @param      v   a <code>boolean</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeBoolean(boolean v) throws IOException {
        out.write(v ? 1 : 0);
        count++;
    }

    /**
     * Writes to the output stream the eight
     * low-order bits of the argument <code>v</code>.
     * The 24 high-order bits of <code>v</code>
     * are ignored.
     *
     * @param      v   a <code>byte</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeByte(int v) throws IOException {
        out.write(v);
        count++;
    }

    /**
     * Writes the low-order byte of each character of <code>s</code>,
     * in order. If <code>s</code> is empty, nothing is written.
     *
     * @param      s   a string of bytes to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeBytes(String s) throws IOException {
        if (s.length() != 0) {
            byte[] array = new byte[s.length()];

            for (int i = 0; i < s.length(); i++) {
                // Only the low eight bits of each character are kept.
                array[i] = (byte) s.charAt(i);
            }
            out.write(array);
            count += array.length;
        }
    }

    /**
     * Writes a <code>char</code> value as two bytes,
     * low-order byte first.
     *
     * @param      v   a <code>char</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeChar(int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
        count += 2;
    }

    /**
     * Writes each character of <code>s</code> as two bytes,
     * low-order byte first.
     *
     * @param      s   a string to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeChars(String s) throws IOException {
        // Two bytes per character, low byte first; index is i * 2 in both branches.
        byte newBytes[] = new byte[s.length() * 2];
        int index = 0;
        for (int i = 0; i < s.length(); i++) {
            if (i == 0) {
                index = i;
            } else {
                index = i * 2;
            }
            newBytes[index] = (byte) s.charAt(i);
            newBytes[index + 1] = (byte) (s.charAt(i) >> 8);
        }
        out.write(newBytes);

        count += newBytes.length;
    }

    /**
     * Converts the double argument to a <code>long</code> using the
     * <code>doubleToLongBits</code> method in class <tt>Double</tt>,
     * and then writes that <code>long</code> value with
     * <code>writeLong</code>.
     *
     * @param      v   a <code>double</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     * @see        java.lang.Double#doubleToLongBits(double)
     */

    public final void writeDouble(double v) throws IOException {
        writeLong(Double.doubleToLongBits(v));
    }

    /**
     * Converts the float argument to an <code>int</code> using the
     * <code>floatToIntBits</code> method in class <tt>Float</tt>,
     * and then writes that <code>int</code> value with
     * <code>writeInt</code>.
     *
     * @param      v   a <code>float</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     * @see        java.lang.Float#floatToIntBits(float)
     */

    public final void writeFloat(float v) throws IOException {
        writeInt(Float.floatToIntBits(v));
    }

    /**
     * Writes an <code>int</code> value as four bytes,
     * low-order byte first.
     *
     * @param      v   an <code>int</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeInt(int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
        count += 4;
    }

    /**
     * Writes a <code>long</code> value as eight bytes: the low-order
     * 32 bits first, then the high-order 32 bits, each with
     * <code>writeInt</code>.
     *
     * @param      v   a <code>long</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeLong(long v) throws IOException {
        // Low 32 bits first keeps the whole eight bytes little-endian.
        writeInt((int) v);
        writeInt((int) (v >> 32));
    }

    /**
     * Writes a <code>short</code> value as two bytes,
     * low-order byte first.
     *
     * @param      v   a <code>short</code> value to be written.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeShort(int v) throws IOException {
        writeChar(v);
    }

    /**
     * Writes a string to the underlying output stream in a modified
     * UTF-8 form.
     * <p>
     * First, two bytes are written to the output stream as if by the
     * <code>writeShort</code> method giving the number of bytes to
     * follow. Following the length, each character of the string is
     * output, in sequence, with the bytes of its encoding in reverse
     * order.
     *
     * @param      str   a string to be written.
     * @throws     UTFDataFormatException  if the string is too long.
     * @throws     IOException  if an I/O error occurs.
     */
    public final void writeUTF(String str) throws IOException {
        int strlen = str.length();
        long utflen;

        // 2730 characters at three bytes each is at most 8190 bytes, so they fit in one array and
        // the two-byte length cannot exceed 65535; longer strings are measured first.
        if (strlen <= 2730) {
            byte[] bytearr = new byte[3 * strlen];
            int count = 0;
            int offset = 0;
            for (int i = 0; i < strlen; i++) {
                char c = str.charAt(i);
                if ((c >= 0x0001) && (c <= 0x007F)) {
                    bytearr[count++] = (byte) c;
                } else if (c > 0x07FF) {
                    bytearr[count++] = (byte) (0x80 | ((c) & 0x3F));
                    bytearr[count++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                    bytearr[count++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                } else {
                    bytearr[count++] = (byte) (0x80 | ((c) & 0x3F));
                    bytearr[count++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                }
            }
            writeShort(count);
            write(bytearr, offset, count);
            return;
        }
        utflen = utfLength(str);
        // The length prefix is two bytes, so anything over 65535 encoded bytes cannot be
        // described.
        if (strlen > 65535 || utflen > 65535) {
            throw new UTFDataFormatException();
        }

        writeShort((int) utflen);

        writeEncodedChunks(str, utflen);

    }

}
