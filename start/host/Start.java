// The start: does the host's part. It registers the SXB_DC bank version, then runs one receipt task
// of an account and day, the fetch and then the download, against the bank at the given address.
// Arguments: bank host, bank port, custNo, account, currency, date (yyyy-MM-dd), backup root folder.
package host;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.sxb.dc.SxbMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class Start {

    /**
     * The steps run in order: metadata, then the context and system property, then the services, a
     * fetch run and a download run on the same task.
     */
    public static void main(String[] args) throws Exception {
        SxbMetaDataImpl meta = new SxbMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        System.out.println("bank version " + meta.getBankVersionID() + " (" + meta.getBankShortName() + "): "
                + meta.getBankName() + ", " + meta.getBankVersionName() + ", " + meta.getDescription());
        System.out.println("base config " + meta.getExchangeProtocol() + ", time-out " + meta.getTimeOut() + ", "
                + meta.getCharSet() + "; key names " + meta.getKeyNames() + "; showAchieveWay "
                + meta.showAchieveWay() + "; today's receipts " + meta.isSupportTodayReceipt());
        for (BankLoginConfig login : meta.getBankLoginReceiptBaseConfig()) {
            System.out.println("login field " + login.getKey() + " " + login.getName().getDescription());
        }
        BankPropertyConfig config = meta.getPropertyConfig();
        System.out.println("property config " + config.getBankVersionID() + ", items " + config.getAllPropertyConfigItems().size());

        // These must be set before any service runs. ConnectionFactory reads the host and port
        // from the context at send time, and the download writes under BAK_ROOT.
        EBContext.getContext().setBankAddress(args[0], Integer.parseInt(args[1]));
        EBContext.getContext().getBankParameters().put(SxbMetaDataImpl.CUSTOM_NO, args[2]);
        System.setProperty(FileStorageUtil.BAK_ROOT, args[6]);
        List<IBankReceiptHandle> handles = new ArrayList<>();
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            System.out.println("service " + type.getName());
            // Each registered class needs an accessible no-argument constructor. Any reflection
            // failure leaves main with an exception.
            IBankService service = type.getDeclaredConstructor().newInstance();
            // Only IBankReceiptHandle services can run a task. The other registered classes are
            // printed and then left out.
            if (service instanceof IBankReceiptHandle) {
                handles.add((IBankReceiptHandle) service);
            }
        }

        // The task id is fixed at 1, and the status starts at PROCESSING, which the download
        // service does not match (see ReceiptJobsTest).
        BankReceiptHandleRequest task = new BankReceiptHandleRequest(1L, TaskStatus.PROCESSING.getId(),
                meta.getBankVersionID(), args[3], args[4], LocalDate.parse(args[5]));
        List<DownloadListDetail> entries = run(handles, task);
        for (DownloadListDetail entry : entries) {
            System.out.println("entry " + entry.getFileName() + " <- " + entry.getFileLink());
        }
        // The entries are stored under the task id because the download run reads the list back
        // from DownloadListDetailService by that id.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(task.getTaskId(), entries);

        // Only the status changes, so the same handles and the same task now select the download
        // service.
        task.setTaskStatus(TaskStatus.DOWNLOADING.getId());
        // This rebuilds the folder the download writes to: the bak root, then the version, the
        // account and the date as yyyyMMdd.
        String folder = FileStorageUtil.getFileBakPathByAccNoAndDate(task.getBankVersionId(), args[3],
                LocalDateUtil.formatDate(task.getTransDate()));
        for (DownloadListDetail entry : run(handles, task)) {
            // File.length() gives 0 for a file that does not exist, such as an entry that was
            // already uploaded and therefore skipped.
            File file = new File(folder, entry.getFileName());
            System.out.println("saved " + file + " (" + file.length() + " bytes)");
        }
    }

    /** Runs the task on the registered service whose match is true. */
    static List<DownloadListDetail> run(List<IBankReceiptHandle> handles, BankReceiptHandleRequest task) {
        // The first handle whose match is true wins, in the order of getBizImplClasses.
        for (IBankReceiptHandle handle : handles) {
            if (handle.match(task)) {
                return handle.doBiz(task).getData();
            }
        }
        // This is reached when no handle accepts the status, for example a status that neither the
        // fetch nor the download matches.
        throw new IllegalStateException("no service matches task status " + task.getTaskStatus());
    }
}
