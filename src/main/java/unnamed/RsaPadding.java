/*
 * Raw RSA with a block layout step. init sets modulus, exponent and a flag; pad builds a PKCS #1
 * v1.5 type 2 block of 64 bytes and passes it to unpad, which raises it to the exponent modulo the
 * modulus and sizes the result to the block sizes. init must run before any other method, since
 * the size methods read the modulus.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RsaPadding
{
    private static final SecureRandom random = new SecureRandom();

    private BigInteger modulus;
    private BigInteger exponent;
    private boolean isPrivate;
    /**
     * Bytes in the modulus, one less when the flag is set; for a 512-bit modulus that is 63 with
     * the flag and 64 without.
     */
    public int getInputBlockSize()
    {
        int bitSize = modulus.bitLength();
        return isPrivate ? (bitSize + 7) / 8 - 1 : (bitSize + 7) / 8;
    }
    
    public void init(boolean forEncryption, BigInteger modulus, BigInteger exponent)
    {
        this.modulus = modulus;
        this.exponent = exponent;
        isPrivate = forEncryption;
    }
    
    /**
     * Returns null when the input is longer than the input block size plus one, or exactly that
     * long with the top bit of its first byte set.
     */
    public byte[] unpad(byte aInputBuf[], int iInOffset, int aLength)
    {
        byte outBuf[];
        if(aLength > getInputBlockSize() + 1)
            outBuf = null;
        else
        if(aLength == getInputBlockSize() + 1 && (aInputBuf[iInOffset] & 0x80) != 0)
            outBuf = null;
        else
        {
            // Copies only when the range is not the whole array, since BigInteger reads the entire
            // array.
            if(iInOffset != 0 || aLength != aInputBuf.length)
            {
                byte buf[] = new byte[aLength];
                System.arraycopy(aInputBuf, iInOffset, buf, 0, aLength);
                aInputBuf = buf;
            }
            BigInteger theInputBigInt = new BigInteger(1, aInputBuf);
            theInputBigInt = theInputBigInt.modPow(exponent, modulus);
            byte loBytes[] = theInputBigInt.toByteArray();
            if(isPrivate)
            {
                // Strips the sign byte BigInteger adds, or left-pads with zeros up to the block size.
                if(loBytes[0] == 0 && loBytes.length > getOutputBlockSize())
                {
                    outBuf = new byte[loBytes.length - 1];
                    System.arraycopy(loBytes, 1, outBuf, 0, outBuf.length);
                } else
                if(loBytes.length < getOutputBlockSize())
                {
                    outBuf = new byte[getOutputBlockSize()];
                    System.arraycopy(loBytes, 0, outBuf, outBuf.length - loBytes.length, loBytes.length);
                } else
                {
                    outBuf = loBytes;
                }
            }
            else
            if(loBytes[0] == 0)
            {
                outBuf = new byte[loBytes.length - 1];
                System.arraycopy(loBytes, 1, outBuf, 0, outBuf.length);
            } else
            {
                outBuf = loBytes;
            }
        }
        return outBuf;
    }
    
    public int getOutputBlockSize()
    {
        int bitSize = modulus.bitLength();
        return isPrivate ? (bitSize + 7) / 8 : (bitSize + 7) / 8 - 1;
    }
    
    /**
     * Accepts at most 53 data bytes, since 11 go to the header and separator. For 20 bytes,
     * indices 2 to 42 get random bytes from 1 to 255, index 43 is the zero separator and the data
     * fills 44 to 63.
     */
    public byte[] pad(byte aInputBuf[], int iInOffset, int aLength)
    {
        byte outBuf[] = new byte[256];
        int iPaddingSize = (iInOffset + aLength) - iInOffset;
        int iBlockSize = 64;
        if((iPaddingSize + 11) <= iBlockSize)
        {
            outBuf[0] = 0;
            outBuf[1] = 2;
            int i;
            for(i = 2; i < (iBlockSize - iPaddingSize) - 1; i++)
                outBuf[i] = (byte) (random.nextInt(255) + 1);

            outBuf[i] = 0;
            System.arraycopy(aInputBuf, iInOffset, outBuf, i + 1, iPaddingSize);
            // Only the first 64 bytes of the 256-byte buffer are passed on.
            outBuf = unpad(outBuf, 0, iBlockSize);
        } else
        {
            outBuf = null;
        }
        return outBuf;
    }
}
