// Stand-in for the host receipt framework: one transaction detail from the bank.
package kd.ebg.receipt.common.model;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
    private String json;
    private String accNo;
    private LocalDate transDate;
    private LocalDateTime transTime;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public void setTransTime(LocalDateTime transTime) {
        this.transTime = transTime;
    }
}
