/*
 * Shared SXB_DC constants: version ID, detail page size, download endpoint and file name
 * separator.
 */
package kd.ebg.receipt.banks.sxb.dc.constants;

public interface SXBDcConstants {
	String BankVersionID = "SXB_DC";
	/**
	 * Records per detail page. DetailImpl also adds it to the start offset to move to the next
	 * page.
	 */
	int pageSize = 20;
	String downloadUri = "/api/downloadFileRemote";
	String FILE_SPLIT = "_";
}
