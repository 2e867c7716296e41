package Utility;

import java.util.BitSet;

/**
 * Static conversions between bit sets and their texts.
 */
public class Convert {
    /** The position of the last bit that is on */
    public static int lastBitON(BitSet bits) {
        throw new UnsupportedOperationException("to be written");
    }

    public static BitSet arrayToBitSet(String text) {
        throw new UnsupportedOperationException("to be written");
    }

    public static BitSet arrayToBitSet(String text, boolean flag) {
        throw new UnsupportedOperationException("to be written");
    }

    public static BitSet stringToBitSet(String text) {
        throw new UnsupportedOperationException("to be written");
    }

    public static BitSet stringToBitSet(String text, boolean flag, int from) {
        throw new UnsupportedOperationException("to be written");
    }
} // Convert
