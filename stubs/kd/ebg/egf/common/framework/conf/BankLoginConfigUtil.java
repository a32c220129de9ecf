// Stand-in for the host receipt framework: builds a login field of a bank version.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean encrypt, boolean required) {
        return new BankLoginConfig(key, name, desc, defaultValue, encrypt, required);
    }
}
