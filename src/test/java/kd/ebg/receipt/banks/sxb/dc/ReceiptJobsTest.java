/*
 * Runs the SXB_DC receipt services against the HTTP bank from BankServer, started once for the
 * class on a free port over the temporary folder. startBank writes the data that every test reads:
 * 45 records of account A, five of account B, and receipt files for S1_D1, S2_D2 and S4_D4 only.
 * Before each test, hostContext points EBContext at that server and sets custNo and the backup
 * root, so a test may change them without affecting the next one. The tests move from the single
 * bank calls (detail paging, file name, file bytes) up to the fetch and download task services,
 * which use separate task ids in DownloadListDetailService.
 */
package kd.ebg.receipt.banks.sxb.dc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bank.BankServer;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.api.DetailImpl;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.api.DownloadFileImpl;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.api.GetReceiptFileNameImpl;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/** The receipt jobs through the project's classes, against the bank stand-in. */
class ReceiptJobsTest {
    /**
     * DAY equals the hostTrDate of every record except S4, which is one day later. A one-day query
     * or task therefore never sees S4, even though its receipt file exists.
     */
    static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    /**
     * The two bytes above 0x7F and the trailing 10 make assertArrayEquals fail if a download
     * passes the body through a text decoding or drops a line end.
     */
    static final byte[] RECEIPT = {'%', 'P', 'D', 'F', (byte) 0xFF, (byte) 0xE2, 10};

    @TempDir
    static Path dir;
    static HttpServer bank;

    @BeforeAll
    static void startBank() throws IOException {
        JSONArray records = new JSONArray();
        // 45 records are more than the two full pages the detail test expects (pages start at 1,
        // 21 and 41), so the paging loop must stop on a short last page of 5.
        for (int i = 1; i <= 45; i++) {
            records.add(record("A", "20261201", "S" + i, "D" + i, "1.00"));
        }
        // Account B is the data for the receipt tests: S1 and S2 have files, S3 has none, and S4
        // falls outside DAY.
        records.add(record("B", "20261201", "S1", "D1", "100.00"));
        records.add(record("B", "20261201", "S2", "D2", "250.50"));
        // This is an exact duplicate of the S1 record. The fetch must list it a second time under
        // a file name with the _0001 suffix.
        records.add(record("B", "20261201", "S1", "D1", "100.00"));
        // S3 has no receipt file, so the bank answers respType E for it. The file-name call gives
        // FAIL, and the fetch lists no entry for it.
        records.add(record("B", "20261201", "S3", "D3", "80.00"));
        records.add(record("B", "20261202", "S4", "D4", "42.00"));
        Files.writeString(dir.resolve("details.json"), records.toJSONString());
        Files.write(dir.resolve("S1_D1.pdf"), RECEIPT);
        Files.write(dir.resolve("S2_D2.pdf"), RECEIPT);
        Files.write(dir.resolve("S4_D4.pdf"), RECEIPT);
        // Port 0 lets the system choose a free port; hostContext reads the chosen port from
        // bank.getAddress().
        bank = BankServer.start(0, dir);
    }

    /**
     * Currency CNY and drcrFlag D are fixed. The fetch builds file names from the account, date,
     * flag, amount, serial and dtlId, for example B_20261201_D_100.00_S1_D1.pdf.
     */
    static JSONObject record(String acctNo, String date, String serial, String dtlId, String amt) {
        JSONObject record = new JSONObject();
        record.put("acctNo", acctNo);
        record.put("currency", "CNY");
        record.put("hostTrDate", date);
        record.put("hostSerialNo", serial);
        record.put("dtlId", dtlId);
        record.put("drcrFlag", "D");
        record.put("amt", amt);
        return record;
    }

    @BeforeEach
    void hostContext() {
        // This runs before every test because detailQueryThrowsOnABankFailure removes custNo.
        // BAK_ROOT sends the download test's files to bak under the temporary folder.
        EBContext.getContext().setBankAddress(bank.getAddress().getHostString(), bank.getAddress().getPort());
        EBContext.getContext().getBankParameters().put(SxbMetaDataImpl.CUSTOM_NO, "C001");
        System.setProperty(FileStorageUtil.BAK_ROOT, dir.resolve("bak").toString());
    }

    @AfterAll
    static void stopBank() {
        bank.stop(0);
    }

    @Test
    void detailQueryPagesToTheLastPage() {
        DetailImpl detail = new DetailImpl();
        List<DetailInfo> details = detail.queryTransDetail("A", DAY, DAY);
        assertEquals(45, details.size());
        // pages start at 1, 21 and 41
        assertEquals("41", detail.getCurrentPage());
        // The details arrive in bank order across the pages, S1 to S45, with no record repeated or
        // skipped at a page boundary.
        for (int i = 0; i < 45; i++) {
            assertEquals("S" + (i + 1), JSONObject.parseObject(details.get(i).getJson()).getString("hostSerialNo"));
        }
    }

    @Test
    void detailQueryThrowsOnABankFailure() {
        // Without custNo the bank answers respType E, and the test expects DetailImpl to turn that
        // into a ReceiptException rather than return an empty list.
        EBContext.getContext().getBankParameters().remove(SxbMetaDataImpl.CUSTOM_NO);
        assertThrows(ReceiptException.class, () -> new DetailImpl().queryTransDetail("A", DAY, DAY));
    }

    @Test
    void receiptFileNameIsThePathOrAFailure() {
        BankReceiptRequest request = BankReceiptRequest.builder().build();
        request.setRequestStr(record("B", "20261201", "S1", "D1", "100.00").toJSONString());
        BankReceiptResponseEB found = new GetReceiptFileNameImpl().doBiz(request);
        assertEquals(BankReceiptResponseEB.ResultEnum.SUCCESS.getCode(), found.getCode());
        assertEquals("S1_D1.pdf", found.getData());
        // A missing receipt file gives the FAIL code in the response; nothing is thrown.
        request.setRequestStr(record("B", "20261201", "S3", "D3", "80.00").toJSONString());
        assertEquals(BankReceiptResponseEB.ResultEnum.FAIL.getCode(), new GetReceiptFileNameImpl().doBiz(request).getCode());
    }

    @Test
    void downloadFileSavesTheBankBytes() throws IOException {
        BankReceiptRequest request = BankReceiptRequest.builder().build();
        // The request text is the bank-side file name. The target folder and name come from the
        // running params, and because new/folder does not exist beforehand, the test also checks
        // that it gets created.
        request.setRequestStr("S2_D2.pdf");
        Path folder = dir.resolve("new/folder");
        RequestContextUtils.setRunningParam("savePath", folder.toString());
        RequestContextUtils.setRunningParam("newFileName", "saved.pdf");
        new DownloadFileImpl().doBiz(request);
        assertArrayEquals(RECEIPT, Files.readAllBytes(folder.resolve("saved.pdf")));
    }

    /**
     * The status decides which service's match accepts the task. The ids used (5 for fetch, 6 for
     * download) keep the stored entries of the two tests apart.
     */
    static BankReceiptHandleRequest task(long id, TaskStatus status) {
        return new BankReceiptHandleRequest(id, status.getId(), "SXB_DC", "B", "CNY", DAY);
    }

    static DownloadListDetail entry(String name, String link, boolean uploaded) {
        DownloadListDetail entry = new DownloadListDetail();
        entry.setFileName(name);
        entry.setFileLink(link);
        // An entry that has not been uploaded gets flag 0; an uploaded one gets the UPLOAD_SUCCESS
        // id.
        entry.setUploadFlag(uploaded ? UploadStatusEnum.UPLOAD_SUCCESS.getId() : 0);
        return entry;
    }

    @Test
    void fetchListsTheDaysReceiptFiles() {
        // An uploaded entry is stored in advance under S2's file name with the link stored-link.
        // The fetch result must keep that stored link for S2 instead of the bank's S2_D2.pdf.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(5L,
                List.of(entry("B_20261201_D_250.50_S2_D2.pdf", "stored-link", true)));
        BankReceiptFetchImpl fetch = new BankReceiptFetchImpl();
        List<DownloadListDetail> entries = fetch.doBiz(task(5L, TaskStatus.PROCESSING)).getData();
        // The list keeps the bank's order. S3 is missing because it has no file, S4 is missing
        // because of its date, and the repeated S1 record gets the _0001 suffix.
        assertEquals(List.of("B_20261201_D_100.00_S1_D1.pdf", "B_20261201_D_250.50_S2_D2.pdf",
                "B_20261201_D_100.00_S1_D1_0001.pdf"),
                entries.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList()));
        assertEquals(List.of("S1_D1.pdf", "stored-link", "S1_D1.pdf"),
                entries.stream().map(DownloadListDetail::getFileLink).collect(Collectors.toList()));
        assertEquals("S2", JSONObject.parseObject(entries.get(1).getReceiptJson()).getString("hostSerialNo"));
        assertFalse(fetch.match(task(5L, TaskStatus.DOWNLOADING)));
    }

    @Test
    void downloadSavesEveryEntryNotUploaded() throws IOException {
        // done.pdf is marked uploaded and points at a file the bank lacks. Skipping it is what
        // keeps the run from failing on a 404.
        List<DownloadListDetail> stored = List.of(entry("one.pdf", "S1_D1.pdf", false),
                entry("two.pdf", "S2_D2.pdf", false), entry("done.pdf", "no-such-file.pdf", true));
        SpringContextUtil.getBean(DownloadListDetailService.class).save(6L, stored);
        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
        // All three stored entries come back, including the uploaded one; only the two that were
        // not uploaded are fetched and written.
        assertEquals(3, download.doBiz(task(6L, TaskStatus.DOWNLOADING)).getData().size());
        // The download folder is the bak root, then the version, the account and the task date as
        // yyyyMMdd.
        Path folder = dir.resolve("bak/SXB_DC/B/20261201");
        assertArrayEquals(RECEIPT, Files.readAllBytes(folder.resolve("one.pdf")));
        assertArrayEquals(RECEIPT, Files.readAllBytes(folder.resolve("two.pdf")));
        assertFalse(Files.exists(folder.resolve("done.pdf")));
        assertFalse(download.match(task(6L, TaskStatus.PROCESSING)));
    }
}
