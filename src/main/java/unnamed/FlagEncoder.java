/*
 * Singleton that records flags in two forms. add keeps each flag in a sorted set and also appends
 * one character per call, indexed by its ordinal, unless the encoder is disabled. encode packs the
 * set into characters, and drain returns the per-call trail prefixed with "." and then resets it.
 */
package unnamed;

import java.util.SortedSet;
import java.util.TreeSet;

final class FlagEncoder {
    private static final FlagEncoder INSTANCE = new FlagEncoder();
    /**
     * Sorted, so encode visits ordinals in ascending order; a repeated flag is kept once.
     */
    private SortedSet<Flag> flags = new TreeSet<Flag>();
    /**
     * Gets one character per add call, repeats included.
     */
    private StringBuilder encoded = new StringBuilder();
    private boolean disabled = false;

    private FlagEncoder() {
    }

    public static FlagEncoder getInstance() {
        return INSTANCE;
    }

    public final synchronized void add(Flag flag) {
        if (!this.disabled) {
            this.flags.add(flag);
            // The ordinal is the index into the 64-character table, so an ordinal of 64 or more
            // makes charAt throw.
            this.encoded.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(flag.ordinal()));
        }
    }

    public final synchronized void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    // packs the collected flags into base64-like characters, six flags per character
    public final synchronized String encode() {
        StringBuilder stringBuilder = new StringBuilder();
        // Exclusive upper bound of the current group of six ordinals.
        int limit = 6;
        int value = 0;
        while (this.flags.size() > 0) {
            Flag flag = this.flags.first();
            this.flags.remove(flag);
            int bit = 1;
            int ordinal = flag.ordinal();
            int carried = value;
            // Emits the finished group and any empty groups until the ordinal falls inside one,
            // e.g. ordinal 13 alone gives "AA" before its own character "C".
            while (true) {
                value = carried;
                if (ordinal < limit) {
                    break;
                }
                stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(value));
                limit += 6;
                carried = 0;
            }
            int previous = value;
            value = flag.ordinal() % 6;
            // Leaves bit equal to 1 << (ordinal % 6); for ordinals 1 and 7, each gives 2 in its
            // own group, so the result is "CC".
            while (bit < 1 << value) {
                bit <<= 1;
            }
            value = previous + bit;
        }
        // The last group is written here; an empty set yields "A".
        if (value > 0 || stringBuilder.length() == 0) {
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(value));
        }
        this.flags.clear();
        return stringBuilder.toString();
    }

    public final synchronized String drain() {
        if (this.encoded.length() > 0) {
            // The "." is added only when something was recorded; otherwise the empty string is
            // returned.
            this.encoded.insert(0, ".");
        }
        String result = this.encoded.toString();
        this.encoded = new StringBuilder();
        return result;
    }
}
