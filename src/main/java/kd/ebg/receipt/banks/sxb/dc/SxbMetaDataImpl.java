/*
 * Registers the SXB_DC receipt channel with the framework. It sets HTTP and UTF-8 connection
 * defaults, the localized bank names, the service classes that query, download and fetch receipts,
 * the property config, and a single login field for the customer number. The custNo key defined
 * here is the same key DetailImpl reads from the request context when it builds its query, so
 * renaming it would break that lookup.
 */
package kd.ebg.receipt.banks.sxb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.sxb.dc.constants.SXBDcConstants;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class SxbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

	/**
	 * Key of the only bank login parameter. DetailImpl passes it to
	 * RequestContextUtils.getBankParameterValue to fill the custNo field of each detail request.
	 */
	public static final String CUSTOM_NO = "custNo";

	@Override
	public void baseConfigInit() {
		 setExchangeProtocol("HTTP");
		setTimeOut(3);
	    setCharSet("UTF-8");
	}

	@Override
	public void metaDataInit() {

		this.setBankName(ResManager.loadKDString("山西银行", "SxbMetaDataImpl_0", "ebg-receipt-banks-sxb-dc"));
		this.setBankVersionID(SXBDcConstants.BankVersionID);
		this.setBankShortName("SXB");
		this.setBankVersionName(ResManager.loadKDString("山西银行直联版", "SxbMetaDataImpl_1", "ebg-receipt-banks-sxb-dc"));
		this.setDescription(ResManager.loadKDString("山西银行", "SxbMetaDataImpl_0", "ebg-receipt-banks-sxb-dc"));
		// No key names are registered; the list is empty rather than null.
		this.setKeyNames(Lists.newArrayList());
	}

	@Override
	public List<Class<? extends IBankService>> getBizImplClasses() {
		// These three classes are the services this bank version offers to the framework: file
		// receipt query, receipt download and receipt fetch.
		return Lists.newArrayList(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchImpl.class);
	}

	@Override
	public BankPropertyConfig getPropertyConfig() {
		return new BankBusinessConfig();
	}

	@Override
	public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
		// Customer number login field with an empty default value. The bank supplies the value,
		// and it ends up in every detail query.
		BankLoginConfig customNo = BankLoginConfigUtil.getMlBankLoginConfig(CUSTOM_NO,
				new MultiLangEnumBridge("客户号", "SxbMetaDataImpl_2", "ebg-receipt-banks-sxb-dc"),
				new MultiLangEnumBridge("客户号，银行提供。", "SxbMetaDataImpl_3", "ebg-receipt-banks-sxb-dc"),
				"", false, true);
		return Lists.newArrayList(customNo);
	}

	@Override
	public boolean showAchieveWay() {
		// Returns false, so this bank reports that it does not show an achieve way.
		return false;
	}

	@Override
	public boolean isSupportTodayReceipt() {
		// Declares that receipts for the current day may be requested as well as those for past
		// days.
		return true;
	}

}
