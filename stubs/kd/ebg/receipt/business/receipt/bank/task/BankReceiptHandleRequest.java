// Stand-in for the host receipt framework: a receipt task as the host hands it to a service.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import kd.ebg.egf.common.model.acnt.BankAcnt;

public class BankReceiptHandleRequest {
    private final long taskId;
    private int taskStatus;
    private final String bankVersionId;
    private final LocalDate transDate;
    private final Header header;

    public BankReceiptHandleRequest(long taskId, int taskStatus, String bankVersionId, String accNo, String currency,
            LocalDate transDate) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.bankVersionId = bankVersionId;
        this.transDate = transDate;
        this.header = new Header(new BankAcnt(accNo, currency));
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public String getAccNo() {
        return header.getAcnt().getAccNo();
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public Header getHeader() {
        return header;
    }

    public static class Header {
        private final BankAcnt acnt;

        public Header(BankAcnt acnt) {
            this.acnt = acnt;
        }

        public BankAcnt getAcnt() {
            return acnt;
        }
    }
}
