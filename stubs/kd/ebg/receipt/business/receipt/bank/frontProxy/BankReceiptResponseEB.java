// Stand-in for the host receipt framework: one receipt call's result.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {
    private final int code;
    private final Object data;
    private final String message;

    private BankReceiptResponseEB(ResultEnum result, Object data, String message) {
        this.code = result.getCode();
        this.data = data;
        this.message = message;
    }

    public static BankReceiptResponseEB success() {
        return success(null);
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS, data, null);
    }

    public static BankReceiptResponseEB fail(String message) {
        return new BankReceiptResponseEB(ResultEnum.FAIL, null, message);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public enum ResultEnum {
        SUCCESS(0), FAIL(1);

        private final int code;

        ResultEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
