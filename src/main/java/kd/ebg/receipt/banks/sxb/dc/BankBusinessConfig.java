/*
 * Supplies the property configuration for the SXB_DC bank version. It reports the version ID from
 * SXBDcConstants and exposes only the additional bank property items inherited from the base
 * configuration, adding none of its own.
 */
package kd.ebg.receipt.banks.sxb.dc;

import java.util.List;

import kd.ebg.receipt.banks.sxb.dc.constants.SXBDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public String getBankVersionID() {
        return SXBDcConstants.BankVersionID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return super.getBankAddtionalPropertyConfigItems();
    }

}
