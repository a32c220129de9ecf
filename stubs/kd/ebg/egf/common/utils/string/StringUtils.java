// Stand-in for the host receipt framework: string helpers.
package kd.ebg.egf.common.utils.string;

public class StringUtils {
    public static String catWithSpace(String... parts) {
        return String.join(" ", parts);
    }
}
