package unnamed;

/**
 * The symmetric byte cipher of the transport and of the local account files: each byte is
 * XORed with the key byte at its position in the run, the key repeated over the run, so the same
 * call encrypts and decrypts. The outgoing packets use the key the server sends in its key reply
 * (kind 4), and the server decrypts them and encrypts its replies the same way.
 */
public class XorCipher {

	private byte[] key;

	public XorCipher(byte[] key) {
		setKey(key);
	}

	public void setKey(byte[] key) {
		// Cloned so later writes to the caller's array leave the key unchanged; null stays null.
		this.key = key == null ? null : (byte[]) key.clone();
	}

	/**
	 * Encrypts (encrypt true) or decrypts len bytes of buf from off, in place.
	 */
	public void crypt(byte[] buf, int off, int len, boolean encrypt) {
		// With no key or a zero-length key, the bytes are left as they are.
		if (buf == null || key == null || key.length == 0) {
			return;
		}
		// end is clamped to buf.length. The key position counts from off: with off 4 and a 3-byte
		// key, bytes 4 and 7 both use key[0].
		int end = Math.min(buf.length, off + len);
		for (int i = off; i < end; i++) {
			buf[i] ^= key[(i - off) % key.length];
		}
	}

	/**
	 * The encrypt flag is ignored in every form, since XOR undoes itself.
	 */
	public void crypt(byte[] buf, int len, boolean encrypt) { crypt(buf, 0, len, encrypt); }

	public void process(byte[] buf, int off, int len, boolean encrypt) { crypt(buf, off, len, encrypt); }

	public void decrypt(byte[] buf, int len, boolean encrypt) { crypt(buf, 0, len, encrypt); }
}
