// Stand-in for the host receipt framework: request serial numbers.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong LAST = new AtomicLong();

    /** A new 14-character serial on each call. */
    public static String gen14Sequence() {
        return String.format("%014d", LAST.incrementAndGet());
    }
}
