// Stand-in for the host receipt framework: reads a response stream.
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.io.InputStream;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class DownloadUtils {
    /** Reads all bytes and closes the stream. */
    public static byte[] readInputStream(InputStream inputStream) {
        try (inputStream) {
            return inputStream.readAllBytes();
        } catch (IOException e) {
            throw new ReceiptException(e);
        }
    }
}
