/*
 * Checks what SxbMetaDataImpl registers once baseConfigInit and metaDataInit have run in the order
 * Start uses: the version ids, the protocol and charset, the task services and the single custNo
 * login field.
 */
package kd.ebg.receipt.banks.sxb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.receipt.banks.sxb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.sxb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

class SxbMetaDataImplTest {

    @Test
    void registersTheBankVersion() {
        SxbMetaDataImpl meta = new SxbMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        assertEquals("SXB_DC", meta.getBankVersionID());
        assertEquals("SXB", meta.getBankShortName());
        assertEquals("HTTP", meta.getExchangeProtocol());
        assertEquals("UTF-8", meta.getCharSet());
        // The list is compared in order, so registering the services in another order fails here.
        // Start's run also tries the handles in this order.
        assertEquals(List.of(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchImpl.class),
                meta.getBizImplClasses());
        assertEquals(1, meta.getBankLoginReceiptBaseConfig().size());
        // custNo is also the field the bank requires in a detail request.
        assertEquals("custNo", meta.getBankLoginReceiptBaseConfig().get(0).getKey());
        assertEquals("SXB_DC", meta.getPropertyConfig().getBankVersionID());
    }
}
