// Stand-in for the host receipt framework: runs one receipt call through pack, the bank, recv and parse.
package kd.ebg.receipt.business.receipt.atom;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.utils.DownloadUtils;

public abstract class AbstractBankReceiptImpl {

    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String response);

    /** Subclasses set their headers and uri here. */
    public void configFactory(ConnectionFactory factory) {
    }

    public boolean isForm() {
        return false;
    }

    /** The form field that carries the packed text; form calls extend AbstractProxyReceiptImpl. */
    public String getFormKey() {
        return null;
    }

    public String recv(InputStream inputStream) {
        return new String(DownloadUtils.readInputStream(inputStream), StandardCharsets.UTF_8);
    }

    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        String body = pack(request);
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        if (isForm()) {
            body = getFormKey() + "=" + URLEncoder.encode(body, StandardCharsets.UTF_8);
        }
        return parse(request, recv(factory.send(body)));
    }
}
