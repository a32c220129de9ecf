// Stand-in for the host receipt framework: pages a detail query through pack, the bank and parse.
package kd.ebg.receipt.business.detail.atomic;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.utils.DownloadUtils;

public abstract class AbstractDetailImpl {
    private String currentPage;
    private boolean lastPage;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String response);

    public abstract int getFirstPage();

    public abstract boolean isSupportPage();

    /** Subclasses set their headers and uri here. */
    public void configFactory(ConnectionFactory factory) {
    }

    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest(accNo, startDate, endDate);
        List<DetailInfo> details = new ArrayList<>();
        currentPage = String.valueOf(getFirstPage());
        lastPage = false;
        do {
            ConnectionFactory factory = new ConnectionFactory();
            configFactory(factory);
            byte[] response = DownloadUtils.readInputStream(factory.send(pack(request)));
            details.addAll(parse(request, new String(response, StandardCharsets.UTF_8)).getDetails());
        } while (isSupportPage() && !lastPage);
        return details;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
