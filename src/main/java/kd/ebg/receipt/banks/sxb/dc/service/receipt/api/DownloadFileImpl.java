/*
 * Downloads a receipt file from the bank's download endpoint as a form post and writes the raw
 * response bytes to disk. pack forwards the caller's prepared request string unchanged, and the
 * form field is named fileName. recv reads the whole stream, logs it when it is short, and saves
 * it under the running parameters savePath and newFileName, which must be set before the call.
 * parse never inspects the body and always reports success, so failures surface only as exceptions
 * from recv.
 */
package kd.ebg.receipt.banks.sxb.dc.service.receipt.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.banks.sxb.dc.constants.SXBDcConstants;
import kd.ebg.receipt.business.receipt.atom.AbstractProxyReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.utils.DownloadUtils;
import kd.ebg.receipt.common.utils.FileCommonUtils;

public class DownloadFileImpl extends AbstractProxyReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DownloadFileImpl.class);

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {

        return bankReceiptRequest.getRequestStr();
    }

    @Override
    public String getFormKey() {
        return "fileName";
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String rspStr) {
        // Keeps the response in the request log for this call.
        EBContext.getContext().setRemoveWriteResponseLog(false);
        return BankReceiptResponseEB.success();
    }

    @Override
    public String recv(InputStream inputStream) {
        String savePath = RequestContextUtils.getRunningParam("savePath");
        String fileName = RequestContextUtils.getRunningParam("newFileName");
        try {
            // The entire response is buffered in memory before anything is written to disk.
            byte[] data = DownloadUtils.readInputStream(inputStream);
            // Decoded with the platform default charset only for logging; the original bytes are
            // the ones written to the file.
            String text  = new String(data);
            // only short responses are logged, usually error messages rather than file content
            if (text.length() < 1000) {
                logger.info("响应数据：{}", text);
            }
            File saveDir = FileCommonUtils.getFileByPath(savePath);
            // Creates the directory tree on first use. The result of mkdirs is not checked, so a
            // failure appears only when the output stream is opened.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            File file = FileCommonUtils.getFileByPath( saveDir + File.separator + fileName);
            // An existing file with the same name is overwritten, and the stream is closed even if
            // the write fails.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
            }
        } catch (Throwable e) {
            // Any failure, including an I/O error, reaches the caller as a ReceiptException.
            throw new ReceiptException(e);
        }
        // The returned body is empty because the saved file is the real result.
        return "";
    }

    @Override
    public boolean isForm() {
        // Makes the request a form post, matching the url-encoded content type set in
        // configFactory.
        return true;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
       super.configFactory(factory);
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
        factory.setUri(SXBDcConstants.downloadUri);
    }
}
