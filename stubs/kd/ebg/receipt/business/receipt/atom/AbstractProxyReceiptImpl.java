// Stand-in for the host receipt framework: a receipt call posted as a form.
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractProxyReceiptImpl extends AbstractBankReceiptImpl {
    @Override
    public abstract String getFormKey();
}
