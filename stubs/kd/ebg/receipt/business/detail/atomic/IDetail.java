// Stand-in for the host receipt framework: a bank version's detail query.
package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.common.model.DetailInfo;

public interface IDetail extends IBankService {
    List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate);
}
