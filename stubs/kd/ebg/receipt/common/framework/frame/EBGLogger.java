// Stand-in for the host receipt framework: a logger that prints to standard output.
package kd.ebg.receipt.common.framework.frame;

public class EBGLogger {
    private final String name;

    private EBGLogger(String name) {
        this.name = name;
    }

    public static EBGLogger getInstance() {
        return new EBGLogger("");
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(type.getSimpleName());
    }

    /** Fills each {} of the format with the next argument. */
    public void info(String format, Object... args) {
        StringBuilder text = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            text.append(format, from, at).append(arg);
            from = at + 2;
        }
        System.out.println(name + " " + text.append(format.substring(from)));
    }
}
