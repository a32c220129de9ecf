/*
 * Downloads the receipt files of a task whose entries have already been listed. It loads the
 * task's stored entries and keeps those already marked as uploaded as they are. For every other
 * entry it hands the file link and file name to DownloadFileImpl, with this bank version, account
 * and date's backup folder placed in the request context. Every entry, whether downloaded or
 * skipped, comes back in the success response.
 */
package kd.ebg.receipt.banks.sxb.dc.service.receipt.download;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.api.DownloadFileImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 打包水单下载
 */
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    /**
     * Set by init on every doBiz call, so it stays null until init or doBiz has run.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Claims only tasks in the downloading state; every other status returns false.
        if(request.getTaskStatus() != TaskStatus.DOWNLOADING.getId()){
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        long taskId = request.getTaskId();
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        DownloadFileImpl downloadFile = new DownloadFileImpl();
        //存储路径
        String bankVersionId = request.getBankVersionId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // One backup folder per bank version, account and formatted transaction date; it is passed
        // as the save path for every file of this task.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, LocalDateUtil.formatDate(transDate));

        // A single request object is reused, and its link and file name are overwritten on each
        // pass of the loop.
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().build();
        List<DownloadListDetail> result = new ArrayList<>(downloadListDetails.size());
        for(DownloadListDetail downloadListDetail: downloadListDetails){
            // Entries already marked as uploaded are returned without being downloaded again.
            if(downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()){
                result.add(downloadListDetail);
                continue;
            }
            String fileLink = downloadListDetail.getFileLink();
            String fileName = downloadListDetail.getFileName();
            bankReceiptRequest.setRequestStr(fileLink);
            bankReceiptRequest.setReceiptFileName(fileName);
            // Set on every pass so the context carries this entry's file name when the download
            // call runs, not the previous entry's.
            RequestContextUtils.setRunningParam("savePath", bakFilePath);
            RequestContextUtils.setRunningParam("newFileName", fileName);

            downloadFile.doBiz(bankReceiptRequest);
            result.add(downloadListDetail);
        }
        return BankReceiptHandleResponseEB.success(result);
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
