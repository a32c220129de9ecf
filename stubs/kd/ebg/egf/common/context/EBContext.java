// Stand-in for the host receipt framework: the per-thread context of one bank call.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private final Map<String, String> bankParameters = new HashMap<>();
    private final Map<String, String> runningParams = new HashMap<>();
    private String bankHost;
    private int bankPort;
    private boolean removeWriteResponseLog = true;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    /** Login values of the bank version, such as custNo. */
    public Map<String, String> getBankParameters() {
        return bankParameters;
    }

    public Map<String, String> getRunningParams() {
        return runningParams;
    }

    public void setBankAddress(String host, int port) {
        this.bankHost = host;
        this.bankPort = port;
    }

    public String getBankHost() {
        return bankHost;
    }

    public int getBankPort() {
        return bankPort;
    }

    public void setRemoveWriteResponseLog(boolean removeWriteResponseLog) {
        this.removeWriteResponseLog = removeWriteResponseLog;
    }
}
