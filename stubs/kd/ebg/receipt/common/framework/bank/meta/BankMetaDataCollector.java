// Stand-in for the host receipt framework: what a bank version tells the host about itself.
package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public interface BankMetaDataCollector {
    void baseConfigInit();

    void metaDataInit();

    List<Class<? extends IBankService>> getBizImplClasses();

    BankPropertyConfig getPropertyConfig();

    List<BankLoginConfig> getBankLoginReceiptBaseConfig();

    boolean showAchieveWay();

    boolean isSupportTodayReceipt();
}
