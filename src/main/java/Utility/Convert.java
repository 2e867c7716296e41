package Utility;

import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * Static conversions between bit sets and their texts. A member list is numbers and ranges
 * separated by commas ("1,3,5-7"); an octet string is hexadecimal bytes, optionally separated by
 * blanks or colons ("80 FF", "80:ff", "80FF").
 */
public class Convert {
    /** The position of the last bit that is on (its index plus one), 0 when none is on */
    public static int lastBitON(BitSet bits) {
        // BitSet.length() is the highest set index plus one, e.g. bits {0, 4} give 5.
        return bits.length();
    }

    /** The bits of an octet string, the first octet's most significant bit being bit 1 */
    public static BitSet arrayToBitSet(String text) {
        return arrayToBitSet(text, true);
    }

    /**
     * The bits of an octet string, read from each octet's most significant bit on; the first bit
     * read is bit 1 when oneBased, bit 0 otherwise.
     */
    public static BitSet arrayToBitSet(String text, boolean oneBased) {
        BitSet bits = new BitSet();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Blanks and colons are dropped before pairing digits, so "80 FF", "80:ff" and "80FF"
            // read alike.
            if (c != ' ' && c != ':')
                hex.append(c);
        }
        int first = oneBased ? 1 : 0;
        // Digits are read in pairs; an odd last digit is ignored. A non-hex character makes
        // parseInt throw NumberFormatException.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            int octet = Integer.parseInt(hex.substring(i, i + 2), 16);
            for (int j = 0; j < 8; j++) {
                // Example: "80 01" with oneBased sets bit 1 (0x80, j 0) and bit 16 (0x01, j 7, 1 +
                // 8 + 7).
                if ((octet & (0x80 >> j)) != 0)
                    bits.set(first + i / 2 * 8 + j);
            }
        }
        return bits;
    }

    /** The bits of a member list, member n being bit n */
    public static BitSet stringToBitSet(String text) {
        return stringToBitSet(text, false, 0);
    }

    /**
     * The bits of a member list: member from is bit 0, or member from + 1 is bit 0 when oneBased.
     */
    public static BitSet stringToBitSet(String text, boolean oneBased, int from) {
        BitSet bits = new BitSet();
        // Example: "1,3,5-7" with oneBased and from 0 gives offset 1 and bits 0, 2, 4, 5, 6.
        int offset = oneBased ? from + 1 : from;
        StringTokenizer st = new StringTokenizer(text, ",");
        while (st.hasMoreTokens()) {
            String part = st.nextToken().trim();
            // Parts made only of blanks, as in "1, ,3", are skipped.
            if (part.length() == 0)
                continue;
            // The search starts at 1 so a leading minus is a sign, not a range: "-2-3" is -2 to 3.
            // A bit index below 0 makes BitSet.set throw.
            int dash = part.indexOf('-', 1);
            int low = Integer.parseInt(part.substring(0, dash == -1 ? part.length() : dash).trim());
            int high = dash == -1 ? low : Integer.parseInt(part.substring(dash + 1).trim());
            // A range written high to low, such as "7-5", sets nothing.
            for (int n = low; n <= high; n++)
                bits.set(n - offset);
        }
        return bits;
    }
}
