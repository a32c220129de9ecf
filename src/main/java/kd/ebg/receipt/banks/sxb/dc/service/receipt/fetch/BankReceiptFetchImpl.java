/*
 * Builds the list of receipt files for one account and one day. It queries that day's transaction
 * details from the bank and derives a file name for each detail from the detail's fields. A stored
 * entry that has that name and was already uploaded is reused; for a new name,
 * GetReceiptFileNameImpl is asked for the file link. Each kept entry carries the detail's raw
 * JSON, and the list is returned in the success response.
 */
package kd.ebg.receipt.banks.sxb.dc.service.receipt.fetch;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.sxb.dc.constants.SXBDcConstants;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.api.DetailImpl;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.api.GetReceiptFileNameImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 从银行获取全部水单文件信息
 */
public class BankReceiptFetchImpl  extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    /**
     * Looked up afresh by init at the start of each doBiz.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Only processing tasks are fetched; other statuses return false.
        if(request.getTaskStatus() != TaskStatus.PROCESSING.getId()){
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);

        long taskId = request.getTaskId();
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        //前一次需要跳过的文件名
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        for(DownloadListDetail downloadListDetail: downloadListDetails){
            if(downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()){
                // Keyed by the generated file name, so a detail that yields the same name in this
                // run reuses the stored entry instead of asking the bank again.
                existMap.put(downloadListDetail.getFileName(), downloadListDetail);
            }
        }
        /**
         * 解析明细 获取水单文件信息
         * filename 账号_交易日期_借贷标志_交易金额_本行流水号_明细号_XXXX.pdf
         */
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(downloadListDetails.size());
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        String bankCurrency = request.getHeader().getAcnt().getCurrency();

        DetailImpl detailImpl = new DetailImpl();
        GetReceiptFileNameImpl detailFileNameImpl = new GetReceiptFileNameImpl();
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().accNo(accNo).transDate(transDate).build();
        //设置币种
        detailImpl.setBankCurrency(bankCurrency);
        // The same date is used as start and end, so only that one day's details are queried.
        List<DetailInfo> detailInfos = detailImpl.queryTransDetail(accNo, transDate, transDate);
        List<DownloadListDetail> result = new ArrayList<>(1);
        for(DetailInfo detailInfo: detailInfos){
            String jsonStr = detailInfo.getJson();
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            String dtlId = jsonObject.getString("dtlId");
            String hostSerialNo = jsonObject.getString("hostSerialNo");
            String drcrFlag = jsonObject.getString("drcrFlag");
            String amt = jsonObject.getString("amt");
            // countMap is shared across the loop, so the suffix a detail gets depends on its
            // position among details with the same base name; a name can only match a stored entry
            // if it gets the same suffix as before.
            String fileName = packFileName(accNo, transDateStr, drcrFlag, amt, hostSerialNo,dtlId,countMap);

            //相同的文件 不需要重复上传
            DownloadListDetail downloadListDetail = null;
            if(existMap.containsKey(fileName)){
                downloadListDetail = existMap.get(fileName);
            }else{
                // The raw detail JSON is passed as the request string for the file-name lookup,
                // while accNo and transDate stay as built above.
                bankReceiptRequest.setRequestStr(jsonStr);
                BankReceiptResponseEB receiptResponseEB = detailFileNameImpl.doBiz(bankReceiptRequest);
                // Only a successful lookup creates an entry, with its data taken as the file link;
                // any other code leaves the entry null, and the detail is left out of the result.
                if(receiptResponseEB.getCode() == BankReceiptResponseEB.ResultEnum.SUCCESS.getCode()){
                    String filePath = (String)receiptResponseEB.getData();
                    downloadListDetail = new DownloadListDetail();
                    downloadListDetail.setFileName(fileName);
                    downloadListDetail.setFileLink(filePath);
                }
            }

            if(downloadListDetail != null){
                // Reused entries also get the current detail JSON, which overwrites what they
                // held.
                downloadListDetail.setReceiptJson(detailInfo.getJson());
                result.add(downloadListDetail);
            }
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    public String packFileName(String accNo, String transDateStr, String cdFlag, String amount, String serialNo, String dtlId, Map<String, Integer> countMap) {
        /**
         * filename 账号_交易日期_借贷标志_交易金额_本行流水号_明细号_XXXX.pdf
         * 若文件名重复，则从0001开始增加序号; 仅当存在重复时才拼装该块信息。
         */
        StringBuilder fileName = new StringBuilder();
        fileName.append(accNo).append(SXBDcConstants.FILE_SPLIT);
        fileName.append(transDateStr).append(SXBDcConstants.FILE_SPLIT);
        fileName.append(cdFlag).append(SXBDcConstants.FILE_SPLIT);
        fileName.append(amount).append(SXBDcConstants.FILE_SPLIT);
        fileName.append(serialNo).append(SXBDcConstants.FILE_SPLIT);
        fileName.append(dtlId);
        // Example: the first base name ABC_..._D1 is stored with 0 and becomes ABC_..._D1.pdf; the
        // second reads 0, stores 1 and gets _0001; the third reads 1, stores 2 and gets _0002.
        if(countMap.containsKey(fileName.toString())){
            int recount = countMap.get(fileName.toString());
            countMap.put(fileName.toString(), recount + 1);
            fileName.append(SXBDcConstants.FILE_SPLIT).append(String.format("%04d", recount + 1));
        }else{
            countMap.put(fileName.toString(), 0);
        }
        fileName.append(".pdf");
        return fileName.toString();
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return "";
    }
}
