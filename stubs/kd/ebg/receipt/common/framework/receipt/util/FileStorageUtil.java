// Stand-in for the host receipt framework: where downloaded receipts are kept.
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {
    /** The setting that holds the backup root folder. */
    public static final String BAK_ROOT = "receipt.bak.root";

    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        return Paths.get(System.getProperty(BAK_ROOT, "receipt-bak"), bankVersionId, accNo, date).toString();
    }
}
