/*
 * Queries an account's receipt detail records page by page as JSON over HTTP at /api/json. pack
 * builds the request from the account, the date range, the configured customer number and the
 * current page marker. parse checks respType, uses the returned total to decide whether more pages
 * remain, advances the marker, and wraps each dtos entry as a DetailInfo that keeps the raw JSON.
 * Paging state lives in the inherited currentPage and lastPage, so pack and parse must alternate
 * for each page, starting from getFirstPage.
 */
package kd.ebg.receipt.banks.sxb.dc.service.receipt.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.sxb.dc.SxbMetaDataImpl;
import kd.ebg.receipt.banks.sxb.dc.constants.SXBDcConstants;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.DetailInfo;

/**
 * 分页查询账户回单明细信息
 *
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail {
	/**
	 * Currency code sent in every request. It stays null unless a caller sets it before pack runs.
	 */
	private String bankCurrency;

	public String getBankCurrency() {
		return bankCurrency;
	}

	public void setBankCurrency(String bankCurrency) {
		this.bankCurrency = bankCurrency;
	}

	@Override
	public String getDeveloper() {
		return "DEV";
	}

	@Override
	public String getBizCode() {
		return "03060610A0033";
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("分页查询账户回单明细信息。", "DetailImpl_0", "ebg-receipt-banks-sxb-dc");
	}

	@Override
	public String pack(BankDetailRequest bankDetailRequest) {

		String accno = bankDetailRequest.getAcnt().getAccNo();

		JSONObject json = new JSONObject();

		json.put("headReqDate", DateUtil.formatDate(new Date()));
		json.put("headReqTime", DateUtil.formatTime(new Date()));
		// A new serial is generated on every call, so a retried page carries a different serial.
		json.put("headReqSerialNo", Sequence.gen14Sequence());
		json.put("headTrCode", getBizCode());
		// Read from the login parameters registered under SxbMetaDataImpl.CUSTOM_NO.
		json.put("custNo", RequestContextUtils.getBankParameterValue(SxbMetaDataImpl.CUSTOM_NO));
		json.put("acctNo", accno);
		json.put("currency", this.getBankCurrency());

		String beginDate = LocalDateUtil.formatDate(bankDetailRequest.getStartDate());
		String endDate = LocalDateUtil.formatDate(bankDetailRequest.getEndDate());
		json.put("startDate", beginDate);
		json.put("endDate", endDate);
		String currentPage = getCurrentPage();
		// The framework keeps the page marker as a string. It is parsed here and sent as a number,
		// while size is sent as a string.
		json.put("start", Integer.parseInt(currentPage));
		json.put("size", Integer.toString(SXBDcConstants.pageSize));
		return json.toString();
	}

	@Override
	public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {

		EBBankDetailResponse response = new EBBankDetailResponse();
		JSONObject json = JSONObject.parseObject(rspStr);
		String respType = json.getString("respType");
		String respMsg = json.getString("respMsg");
		if (!"S".equals(respType)) {
			String errorMsg = String.format(ResManager.loadKDString("回单明细查询失败 ：%s。", "DetailImpl_1", "ebg-receipt-banks-sxb-dc"),
					StringUtils.catWithSpace(respType, respMsg));
			// Failure is thrown rather than returned, which stops paging for the whole query.
			throw new ReceiptException(errorMsg);
		}
		String pageTag = this.getCurrentPage();
		long total = json.getLong("total");
		// With pageSize 20 and a total of 45, the start goes 1, 21, 41. At 41, 41+20=61 exceeds
		// 45, so that page is the last. With a total of exactly 20, the check 1+20>20 ends after
		// one page.
		if (Integer.parseInt(pageTag) + SXBDcConstants.pageSize > total) {
			this.setLastPage(true);
		} else {
			this.setLastPage(false);
			this.setCurrentPage(Integer.parseInt(pageTag)+SXBDcConstants.pageSize+"");
		}
		JSONArray dtos = json.getJSONArray("dtos");
		List<DetailInfo> detailInfos = new ArrayList<>(1);
		for(int i = 0;i < dtos.size();i++){
			DetailInfo detailInfo = new DetailInfo();
			JSONObject detail = dtos.getJSONObject(i);
			// The whole bank record is kept as JSON, so later steps can read any field the bank
			// sent.
			detailInfo.setJson(detail.toJSONString());
			detailInfo.setAccNo(bankDetailRequest.getAcnt().getAccNo());
			// Every record gets the query start date as its transaction date and the parse moment
			// as its time, not values taken from the record.
			detailInfo.setTransDate(bankDetailRequest.getStartDate());
			detailInfo.setTransTime(LocalDateTime.now());
			detailInfos.add(detailInfo);
		}
		response.setDetails(detailInfos);
		return response;
	}

	@Override
	public int getFirstPage() {
		// Paging starts at 1, and pack sends this value as start in the first request.
		return 1;
	}

	@Override
	public boolean isSupportPage() {
		return true;
	}

	@Override
	public void configFactory(ConnectionFactory factory) {
		super.configFactory(factory);
		// The JSON content type and the /api/json endpoint are shared with the file name query.
		factory.setHttpHeader("content-type","application/json");
		factory.setUri("/api/json");
	}
}
