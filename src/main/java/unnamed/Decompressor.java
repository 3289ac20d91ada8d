/*
 * Decodes a bit-flag run-length stream into a byte array. A flag byte steers decoding most
 * significant bit first: a 0 bit copies two literal bytes, and a 1 bit writes a run of the current
 * value. The bits that follow the 1 set the run's length in fixed steps, with counted lengths for
 * the longest runs. Flag bytes are not stored apart but are read inline from the data each time
 * eight bits are used up. Flags, literals, value bytes and counts therefore share one read
 * position. Decoding stops once at least check bytes are out.
 */
package unnamed;

/**
 * Expands run-length encoded bytes whose layout is steered by flag bits.
 */
public class Decompressor {
    /**
     * data holds the stream from offset on. decoded needs room past check, because each step is
     * written whole before outPos is tested again; with outPos at check - 1, a literal pair writes
     * index check. The method returns check itself, not the count written.
     */
    public static final int decompress(byte[] data, int offset, int length, byte[] decoded, int check) {
        int valuePos = offset + 1;
        // The stream opens with one flag byte and then a seed byte, which becomes output byte 0
        // and the first run value.
        byte flags = data[offset];
        byte value = decoded[0] = data[valuePos];
        // Counts the bits of flags not yet used; the byte is consumed through repeated left
        // shifts.
        int bitsLeft = 8;
        int inPos = valuePos + 1;
        int outPos = 1;
        decode: while (outPos < check) {
            // Every bit read follows this pattern. Bit 7 is tested; the byte sign-extends, but &
            // 0x80 still isolates it. flags then shifts left and the counter drops. At zero, the
            // next flag byte is taken from the current read position, and reading moves past it.
            int repeatBit = flags & 0x80;
            flags += flags;
            bitsLeft = (byte) (bitsLeft - 1);
            int readPos;
            if (bitsLeft == 0) {
                readPos = inPos + 1;
                flags = data[inPos];
                bitsLeft = 8;
            } else {
                readPos = inPos;
            }
            // Example: data 0x00, 10, 20, 30 with check 3. The seed writes 10, then one 0 bit
            // copies 20 and 30, giving 10, 20, 30.
            if (repeatBit == 0) {
                // two literal bytes, the second one becomes the repeat value
                int secondOut = outPos + 1;
                int secondPos = readPos + 1;
                decoded[outPos] = data[readPos];
                value = decoded[secondOut] = data[secondPos];
                inPos = secondPos + 1;
                outPos = secondOut + 1;
                continue;
            }
            // A set bit starts a run of value. The next bit chooses the run's base B.
            int sameValueBit = flags & 0x80;
            byte valueFlags = (byte) (flags + flags);
            bitsLeft--;
            byte valueBits = (byte) bitsLeft;
            if (valueBits == 0) {
                valueFlags = data[readPos];
                valueBits = 8;
                readPos++;
            }
            int afterValuePos;
            int runStart;
            // A 0 here reads a new value byte and writes it plus one copy, so B is 2. A 1 keeps
            // the current value and writes one copy, so B is 1. Example: data 0xC0, 7 with check 2
            // gives bits 1, 1, 0 and output 7, 7.
            if (sameValueBit == 0) {
                afterValuePos = readPos + 1;
                value = decoded[outPos] = data[readPos];
                runStart = outPos + 1;
            } else {
                afterValuePos = readPos;
                runStart = outPos;
            }
            outPos = runStart + 1;
            decoded[runStart] = value;
            // Each further bit adds copies on top of B. moreBit 0 stops the run at B; the branches
            // below reach B+1 through B+11, and B+11 is followed by counted lengths.
            int moreBit = valueFlags & 0x80;
            flags = (byte) (valueFlags + valueFlags);
            byte moreBits = (byte) (valueBits - 1);
            int morePos;
            if (moreBits == 0) {
                morePos = afterValuePos + 1;
                flags = data[afterValuePos];
                bitsLeft = 8;
            } else {
                morePos = afterValuePos;
                bitsLeft = moreBits;
            }
            if (moreBit != 0) {
                int runOut = outPos + 1;
                decoded[outPos] = value;
                // longBit 0 goes to shortBit, for B+1 or B+2. longBit 1 writes two more copies,
                // for B+3, and goes on to extraBit.
                int longBit = flags & 0x80;
                byte longFlags = (byte) (flags + flags);
                bitsLeft--;
                int longBits = (byte) bitsLeft;
                if (longBits == 0) {
                    inPos = morePos + 1;
                    longFlags = data[morePos];
                    longBits = 8;
                } else {
                    inPos = morePos;
                }
                if (longBit != 0) {
                    int nextOut = runOut + 1;
                    decoded[runOut] = value;
                    outPos = nextOut + 1;
                    decoded[nextOut] = value;
                    // extraBit 0 ends the run at B+3. extraBit 1 adds a fourth copy, and blockBit
                    // then picks B+4 to B+7 or B+8 and up.
                    int extraBit = longFlags & 0x80;
                    flags = (byte) (longFlags + longFlags);
                    longBits--;
                    bitsLeft = (byte) longBits;
                    if (bitsLeft == 0) {
                        flags = data[inPos];
                        inPos++;
                        bitsLeft = 8;
                    }
                    if (extraBit == 0) {
                        continue;
                    }
                    runOut = outPos + 1;
                    decoded[outPos] = value;
                    int blockBit = flags & 0x80;
                    byte blockFlags = (byte) (flags + flags);
                    bitsLeft--;
                    int blockBits = (byte) bitsLeft;
                    int blockPos;
                    if (blockBits == 0) {
                        blockPos = inPos + 1;
                        blockFlags = data[inPos];
                        blockBits = 8;
                    } else {
                        blockPos = inPos;
                    }
                    // blockBit 1 writes four more copies, reaching B+8. bigBit then picks between
                    // tailBit (B+8 or B+9) and countedBit.
                    if (blockBit != 0) {
                        decoded[runOut] = value;
                        decoded[runOut + 1] = value;
                        decoded[runOut + 2] = value;
                        decoded[runOut + 3] = value;
                        runOut += 4;
                        int bigBit = blockFlags & 0x80;
                        byte bigFlags = (byte) (blockFlags + blockFlags);
                        blockBits--;
                        int bigBits = (byte) blockBits;
                        if (bigBits == 0) {
                            inPos = blockPos + 1;
                            bigFlags = data[blockPos];
                            bigBits = 8;
                        } else {
                            inPos = blockPos;
                        }
                        if (bigBit != 0) {
                            int countedBit = bigFlags & 0x80;
                            flags = (byte) (bigFlags + bigFlags);
                            bigBits--;
                            byte lastBits = (byte) bigBits;
                            if (lastBits == 0) {
                                flags = data[inPos];
                                bitsLeft = 8;
                                inPos++;
                            } else {
                                bitsLeft = lastBits;
                            }
                            // countedBit 1 writes three copies, for B+11, then appends counted
                            // copies. countedBit 0 ends at B+10 just below.
                            if (countedBit != 0) {
                                decoded[runOut] = value;
                                decoded[runOut + 1] = value;
                                decoded[runOut + 2] = value;
                                outPos = runOut + 3;
                                // explicit run lengths follow while the length read is 32767
                                while (true) {
                                    int countPos = inPos + 1;
                                    // Counts are unsigned. A byte below 128 is the length itself.
                                    // Otherwise its low 7 bits are the high byte of a 15-bit
                                    // length, and the next byte is the low byte; 0x81 0xFF gives
                                    // 256 + 256 - 1 = 511.
                                    int count = data[inPos];
                                    if (count < 0) {
                                        count += 256;
                                    }
                                    int runLength;
                                    int remaining;
                                    if (count > 127) {
                                        int high = (count - 128) << 8;
                                        inPos = countPos + 1;
                                        byte low = data[countPos];
                                        // low is signed here. Adding 256 to high when low is
                                        // negative makes high + low equal the unsigned sum.
                                        if (low < 0) {
                                            high += 256;
                                        }
                                        remaining = runLength = high + low;
                                    } else {
                                        runLength = count;
                                        remaining = count;
                                        inPos = countPos;
                                    }
                                    while (true) {
                                        int left = remaining - 1;
                                        if (remaining == 0) {
                                            // A length of exactly 32767, the largest 15-bit value,
                                            // means another count follows. Any other length, zero
                                            // included, ends the run.
                                            if (runLength != 32767) {
                                                continue decode;
                                            }
                                            break;
                                        }
                                        decoded[outPos] = value;
                                        outPos++;
                                        remaining = left;
                                    }
                                }
                            }
                            decoded[runOut] = value;
                            decoded[runOut + 1] = value;
                            outPos = runOut + 2;
                            continue;
                        }
                        int tailBit = bigFlags & 0x80;
                        flags = (byte) (bigFlags + bigFlags);
                        bigBits--;
                        bitsLeft = (byte) bigBits;
                        if (bitsLeft == 0) {
                            flags = data[inPos];
                            inPos++;
                            bitsLeft = 8;
                        }
                        // tailBit picks B+9 here. A 0 leaves the run at B+8 through the shared
                        // exit below.
                        if (tailBit != 0) {
                            decoded[runOut] = value;
                            outPos = runOut + 1;
                            continue;
                        }
                    } else {
                        // blockBit 0 lands here. midBit 1 gives B+6 or B+7, chosen by threeBit;
                        // midBit 0 gives B+4 or B+5, chosen by oneBit.
                        int midBit = blockFlags & 0x80;
                        byte midFlags = (byte) (blockFlags + blockFlags);
                        blockBits--;
                        int midBits = (byte) blockBits;
                        if (midBits == 0) {
                            inPos = blockPos + 1;
                            midFlags = data[blockPos];
                            midBits = 8;
                        } else {
                            inPos = blockPos;
                        }
                        if (midBit != 0) {
                            int threeBit = midFlags & 0x80;
                            flags = (byte) (midFlags + midFlags);
                            midBits--;
                            byte restBits = (byte) midBits;
                            if (restBits == 0) {
                                flags = data[inPos];
                                inPos++;
                                restBits = 8;
                            }
                            if (threeBit != 0) {
                                decoded[runOut] = value;
                                decoded[runOut + 1] = value;
                                decoded[runOut + 2] = value;
                                // restBits was already set to 8 on a refill, so it carries the
                                // right counter into the next step.
                                bitsLeft = restBits;
                                outPos = runOut + 3;
                                continue;
                            }
                            decoded[runOut] = value;
                            decoded[runOut + 1] = value;
                            bitsLeft = restBits;
                            outPos = runOut + 2;
                            continue;
                        }
                        int oneBit = midFlags & 0x80;
                        flags = (byte) (midFlags + midFlags);
                        midBits--;
                        bitsLeft = (byte) midBits;
                        if (bitsLeft == 0) {
                            flags = data[inPos];
                            inPos++;
                            bitsLeft = 8;
                        }
                        if (oneBit != 0) {
                            decoded[runOut] = value;
                            outPos = runOut + 1;
                            continue;
                        }
                    }
                } else {
                    // shortBit 1 adds one copy, for B+2. A 0 leaves B+1.
                    int shortBit = longFlags & 0x80;
                    flags = (byte) (longFlags + longFlags);
                    longBits--;
                    bitsLeft = (byte) longBits;
                    if (bitsLeft == 0) {
                        flags = data[inPos];
                        inPos++;
                        bitsLeft = 8;
                    }
                    if (shortBit != 0) {
                        outPos = runOut + 1;
                        decoded[runOut] = value;
                        continue;
                    }
                }
                // Every path whose final bit was 0 writes nothing more. runOut is already the next
                // free slot.
                outPos = runOut;
                continue;
            }
            // moreBit 0 ends the run at B. The read position moves past any flag byte loaded just
            // above.
            inPos = morePos;
        }
        return check;
    }
}
