package unnamed;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A LittleEndianInputStream reads primitive data types from an
 * underlying input stream in little endian byte order.
 */

public class LittleEndianInputStream extends InputStream implements DataInput {
    /**
     * The wrapped stream; every read, skip, mark and close is delegated to it.
     */
    protected volatile InputStream in;
    /**
     * Scratch space for the multi-byte reads; eight bytes is the longest value any method here
     * assembles, and sharing it means two threads reading at once can mix each other's bytes.
     */
    byte[] buffer;

    public LittleEndianInputStream(InputStream inputStream) {
        in = inputStream;
        buffer = new byte[8];
    }

    /**
     * Loops because a single read may return fewer bytes than asked. Throws EOFException if the
     * stream ends before count bytes have been read.
     */
    private int readIntoBuffer(int count) throws IOException {
        int totalread = 0;
        int r = 0;
        while (totalread < count) {
            r = in.read(buffer, totalread, count - totalread);
            if (r == -1)
                throw new EOFException();
            else
                totalread += r;
        }
        return totalread;
    }

    /**
     * Assembles four little-endian bytes into a long so values above Integer.MAX_VALUE stay
     * positive; bytes 01 00 00 80 give 0x80000001 = 2147483649.
     */
    public final long readUnsignedInt() throws IOException {
        readIntoBuffer(4);
        int i1 = (buffer[0] & 0xff),
                i2 = (buffer[1] & 0xff),
                i3 = (buffer[2] & 0xff),
                i4 = (buffer[3] & 0xff);
        // Widening i4 to long before shifting keeps the top bit from turning the result negative.
        return ((((long) i4 << 8) + i3 << 8) + i2 << 8) + i1;

    }

    /**
     * Reads length two-byte characters, not bytes, so the stream advances by 2 * length. A length
     * of zero or less returns null rather than an empty string.
     */
    public final String readString(int length) throws IOException {
        if (length > 0) {
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) readChar();
            }
            return new String(chars);
        } else {
            return null;
        }
    }

    /**
     * Returns the number of bytes that can be read without blocking.
     *
     * @return     the number of available bytes.
     * @throws  IOException  if the input stream is closed.
     */
    public final int available() throws IOException {
        return in.available();
    }

    /**
     * Closes the underlying input stream.
     *
     * @throws  IOException  if an I/O error occurs.
     */
    public void close() throws IOException {
        in.close();
    }

    /**
     * Marks the current position in the input stream.
     *
     * @see     java.io.InputStream#reset()
     */
    public synchronized void mark(int readlimit) {
        in.mark(readlimit);
    }

    /**
     * Tests whether this input stream supports the mark operation.
     *
     * @return          the <code>markSupported</code> method of the
     *                  underlying input stream.
     */
    public boolean markSupported() {
        return in.markSupported();
    }

    /**
     * Reads the next byte of data from the underlying input stream.
     *
     * @return     the <code>read</code> method of the underlying input
     *               stream.
     * @throws  IOException  if the stream is closed or another I/O
     *                       error occurs.
     */
    public final int read() throws IOException {
        return in.read();
    }

    /**
     * Reads a <code>boolean</code> from this input stream.
     * This method reads a single byte from the input stream.
     * A value of <code>0</code> represents
     * <code>false</code>. Any other value represents
     * <code>true</code>.
     *
     * @return     the <code>boolean</code> value read.
     * @throws     EOFException  if this input stream has reached the end.
     * @throws     IOException   if an I/O error occurs.
     */
    public final boolean readBoolean() throws IOException {
        // InputStream.read returns -1 at end of stream, which is the only negative value it can
        // give.
        int ch = in.read();
        if (ch < 0)
            throw new EOFException();
        return (ch != 0);
    }

    /**
     * Reads a signed 8-bit value from this input stream.
     *
     * @return     the next byte of the input stream as a signed 8-bit
     *             value.
     * @throws     EOFException  if this input stream has reached the end.
     * @throws     IOException   if an I/O error occurs.
     */
    public final byte readByte() throws IOException {
        int ch = in.read();
        if (ch < 0)
            throw new EOFException();
        return (byte) ch;
    }

    /**
     * Reads a Unicode character from this input stream.
     * This method reads two
     * bytes from the input stream. If the bytes read, in order,
     * are <code>b1</code> and <code>b2</code>, where
     * <code>0&nbsp;&lt;=&nbsp;b1, b2&nbsp;&lt;=&nbsp;255</code>,
     * then the result is equal to:
     * <blockquote><pre>
     *     (char)b1 + (char)(b2 &lt;&lt; 8)
     * </pre></blockquote>
     *
     * @return     the next two bytes of the input stream as a
     *             Unicode character.
     * @throws     EOFException  if this input stream reaches the end before
     *               reading two bytes.
     * @throws     IOException   if an I/O error occurs.
     */
    public final char readChar() throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        // Either read being -1 makes the OR negative, so one test covers both bytes.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // First byte is the low half: bytes 0x41 0x00 give 'A'.
        return (char) (ch1 + (ch2 << 8));
    }

    /**
     * Not supported: skips eight bytes and returns 0.
     */

    public final double readDouble() throws IOException {
        // The skipped byte count is not checked, so near the end of the stream fewer than eight
        // bytes may be consumed.
        in.skip(8);
        return 0;
    }

    /**
     * Not supported: skips four bytes and returns 0.
     */

    public final float readFloat() throws IOException {
        in.skip(4);
        return 0;
    }

    /**
     * Reads some bytes from an input
     * stream and stores them into the buffer array <code>b</code>.
     * The number of bytes read is equal
     * to the length of <code>b</code>.
     *
     * @param     b   the buffer into which the data is read.
     * @throws  NullPointerException  if <code>b</code> is <code>null</code>.
     * @throws  EOFException  if this input stream reaches the end before
     *          reading all the bytes.
     * @throws  IOException   if an I/O error occurs.
     */
    public final void readFully(byte b[]) throws IOException {
        readFully(b, 0, b.length);
    }

    /**
     * Reads exactly <code>len</code>
     * bytes from an input
     * stream and stores them into the buffer array
     * <code>b</code> starting at offset <code>off</code>.
     * If <code>len</code> is negative, an
     * <tt>IndexOutOfBoundsException</tt> is thrown.
     *
     * @param     b   the buffer into which the data is read.
     * @param     off   an int specifying the offset into the data.
     * @param     len   an int specifying the number of bytes to read.
     * @throws  EOFException  if this input stream reaches the end before
     *          reading all the bytes.
     * @throws  IOException   if an I/O error occurs.
     */
    public final void readFully(byte b[], int off, int len) throws IOException {
        // A zero length reads nothing and returns at once.
        if (len < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < len) {
            // Read may return fewer bytes than requested, so the loop continues until len bytes
            // have arrived or the stream ends.
            int count = in.read(b, off + n, len - n);
            if (count < 0)
                throw new EOFException();
            n += count;
        }
    }

    /**
     * Reads a signed 32-bit integer from this input stream.
     * If the bytes read, in order, are <code>b1</code>, <code>b2</code>,
     * <code>b3</code> and <code>b4</code>, the result is equal to:
     * <blockquote><pre>
     *     (b4 &lt;&lt; 24) + (b3 &lt;&lt; 16) + (b2 &lt;&lt; 8) + b1
     * </pre></blockquote>
     *
     * @return     the next four bytes of the input stream, interpreted as an
     *             <code>int</code>.
     * @throws     IOException   if an I/O error occurs.
     */
    public final int readInt() throws IOException {
        // Same shared buffer as readUnsignedInt; the result is signed, so bytes FF FF FF FF give
        // -1.
        readIntoBuffer(4);
        return ((((buffer[3] & 0xff) << 8)
                + (buffer[2] & 0xff) << 8)
                + (buffer[1] & 0xff) << 8)
                + (buffer[0] & 0xff);
    }

    /**
     * Not supported: always returns <code>null</code>.
     */
    public final String readLine() {
        return null;
    }

    /**
     * Not supported: skips eight bytes and returns 0.
     */
    public long readLong() throws IOException {
        in.skip(8);
        return 0;
    }

    /**
     * Reads a signed 16-bit number from this input stream.
     * If the two bytes read, in order, are
     * <code>b1</code> and <code>b2</code>, the
     * result is equal to:
     * <blockquote><pre>
     *     (short)(b1 + (b2 &lt;&lt; 8))
     * </pre></blockquote>
     *
     * @return     the next two bytes of the input stream, interpreted as a
     *             signed 16-bit number.
     * @throws     IOException   if an I/O error occurs.
     */
    public final short readShort() throws IOException {
        // The cast to short keeps the sign: bytes 00 80 give -32768.
        readIntoBuffer(2);
        return (short) (((buffer[1] & 0xff) << 8) + ((buffer[0] & 0xff)));

    }

    /**
     * Reads an unsigned 16-bit length followed by that many
     * two-byte characters.
     *
     * @return     the string read, or <code>null</code> if the length is 0.
     * @throws     EOFException            if this input stream reaches the end
     *               before reading all the bytes.
     * @throws     IOException             if an I/O error occurs.
     */

    public final String readUTF() throws IOException {
        // The two-byte length counts characters, not encoded bytes, because readString reads two
        // bytes per character.
        return readString(readUnsignedShort());
    }

    /**
     * Reads an unsigned 8-bit value from this input stream.
     *
     * @return     the next byte of this input stream, interpreted as an
     *             unsigned 8-bit number.
     * @throws     EOFException  if this input stream has reached the end.
     * @throws     IOException   if an I/O error occurs.
     */
    public final int readUnsignedByte() throws IOException {
        int ch = in.read();
        if (ch < 0)
            throw new EOFException();
        return ch;
    }

    /**
     * Reads an unsigned 16-bit number from this input stream.
     * This method makes up an unsigned 16-bit integer from two bytes
     * of the input stream as follows:
     * <blockquote><pre>
     * b1 + (b2 &lt;&lt; 8)
     * </pre></blockquote>
     * where the bytes read, in order, are
     * <code>b1</code> and <code>b2</code>.
     *
     * @return     the next two bytes of this input stream, interpreted as an
     *             unsigned 16-bit integer.
     * @throws     EOFException  if this input stream reaches the end
     *               before reading two bytes.
     * @throws     IOException   if an I/O error occurs.
     */
    public final int readUnsignedShort() throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // Unlike readShort this stays in int, so bytes FF FF give 65535.
        return (ch1 + (ch2 << 8));
    }

    /**
     * Repositions this stream to the position at the time the
     * <code>mark</code> method was last called on this input stream.
     *
     * @throws  IOException  if the stream has not been marked or if the
     *               mark has been invalidated.
     */
    public synchronized void reset() throws IOException {
        in.reset();
    }

    /**
     * Skips bytes from this input stream.
     *
     * @param      n   the number of bytes to be skipped.
     * @return     the actual number of bytes skipped.
     * @throws  IOException  if an I/O error occurs.
     */
    public long skip(long n) throws IOException {
        return in.skip(n);
    }

    /**
     * Unlike <code>skip</code>, this method blocks until the requested
     * number of bytes are skipped, EOF is reached, or an exception is thrown.
     *
     * @param      n   the number of bytes to be skipped.
     * @return     the actual number of bytes skipped.
     * @throws  IOException  if an I/O error occurs.
     */
    public final int skipBytes(int n) throws IOException {
        int total = 0;
        int cur = 0;

        // skip may move fewer bytes than asked, so it is repeated until n bytes are passed or it
        // returns zero or less.
        while ((total < n)) {
            cur = (int) in.skip(n - total);
            if (cur <= 0) {
                break;
            }
            total += cur;
        }

        return total;
    }


}
