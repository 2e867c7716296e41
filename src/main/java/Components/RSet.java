package Components;

import java.util.BitSet;

/**
 * A set of integers between min and max (type 58); bit i of bs stands for min + i.
 */
public class RSet {
    /**
     * With min 10, bit 3 stands for 13.
     */
    public BitSet bs = new BitSet();
    private int min;
    private int max;

    public RSet() {
    }

    /**
     * min stays 0 here, so bit i stands for i.
     */
    public RSet(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
