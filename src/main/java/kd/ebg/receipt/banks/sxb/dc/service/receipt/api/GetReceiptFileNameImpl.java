/*
 * Asks the bank for the stored file path of a single receipt, given one detail record. pack reads
 * the record JSON carried in the request string, copies fourteen identifying fields such as
 * hostSerialNo, dtlId, the amounts and the flags into a new request with a fresh header, and sends
 * it. parse returns the filePath from a successful response, or a failure result holding the
 * bank's type and message. No file is fetched here; the result carries only the path.
 */
package kd.ebg.receipt.banks.sxb.dc.service.receipt.api;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public class GetReceiptFileNameImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "03060610A0032";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("明细回单获取。", "GetReceiptFileNameImpl_0", "ebg-receipt-banks-sxb-dc");
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        String jsonStr = bankReceiptRequest.getRequestStr();
        // The request string is expected to be one detail record in the shape the bank returned in
        // the detail query.
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        String hostTrDate = this.getJsonValue(jsonObject,"hostTrDate");
        String hostTrTime= this.getJsonValue(jsonObject,"hostTrTime");
        String hostSerialNo= this.getJsonValue(jsonObject,"hostSerialNo");
        String dtlId= this.getJsonValue(jsonObject,"dtlId");
        String acctNo= this.getJsonValue(jsonObject,"acctNo");
        String acctName= this.getJsonValue(jsonObject,"acctName");
        String currency= this.getJsonValue(jsonObject,"currency");
        String oppAcctNo= this.getJsonValue(jsonObject,"oppAcctNo");
        String oppAcctName= this.getJsonValue(jsonObject,"oppAcctName");
        String trType= this.getJsonValue(jsonObject,"trType");
        String bankFlag= this.getJsonValue(jsonObject,"bankFlag");
        String drcrFlag= this.getJsonValue(jsonObject,"drcrFlag");
        String amt= this.getJsonValue(jsonObject,"amt");
        String feeAmt= this.getJsonValue(jsonObject,"feeAmt");
        JSONObject json = new JSONObject();
        json.put("headReqDate",  DateUtil.formatDate(new Date()));
        json.put("headReqTime",  DateUtil.formatTime(new Date()));
        json.put("headReqSerialNo", Sequence.gen14Sequence());
        // The transaction code is 03060610A0032, distinct from the 03060610A0033 used by the
        // detail query.
        json.put("headTrCode", this.getBizCode());
        json.put("hostTrDate", hostTrDate);
        json.put("hostTrTime", hostTrTime);
        json.put("hostSerialNo", hostSerialNo);
        json.put("dtlId", dtlId);
        json.put("acctNo", acctNo);
        json.put("acctName", acctName);
        json.put("currency", currency);
        json.put("oppAcctNo", oppAcctNo);
        json.put("oppAcctName", oppAcctName);
        json.put("trType", trType);
        json.put("bankFlag", bankFlag);
        json.put("drcrFlag", drcrFlag);
        json.put("amt", amt);
        json.put("feeAmt", feeAmt);
        return json.toJSONString();
    }

    /**
     * Returns the field as a string, or null when the key is absent. If the lookup throws, for
     * example because jsonObject is null, the exception is swallowed and the empty-string default
     * is returned.
     */
    public String getJsonValue(JSONObject jsonObject, String key){
        String value = "";
        try{
            value =  jsonObject.getString(key);
        }catch (Throwable e){

        }
        return value;
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String response) {
        JSONObject responseJson = JSONObject.parseObject(response);
        String respType = responseJson.getString("respType");
        String respMsg = responseJson.getString("respMsg");
        if(!"S".equals(respType)){
            String errorMsg = String.format(ResManager.loadKDString("明细回单获取失败 ：%s。", "GetReceiptFileNameImpl_1", "ebg-receipt-banks-sxb-dc"), StringUtils.catWithSpace(respType,
                    respMsg));
            // Unlike DetailImpl, a bank failure is returned as a fail result instead of being
            // thrown.
            return BankReceiptResponseEB.fail(errorMsg);
        }
        // filePath is passed through as-is and is null if the bank omits it.
        String filePath = responseJson.getString("filePath");
        return BankReceiptResponseEB.success(filePath);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // Uses the same JSON endpoint and content type as the detail query.
        factory.setHttpHeader("content-type","application/json");
        factory.setUri("/api/json");
    }
}
