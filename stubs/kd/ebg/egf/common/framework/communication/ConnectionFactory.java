// Stand-in for the host receipt framework: the one place where HTTP is spoken with the bank.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class ConnectionFactory {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String uri = "";

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** POSTs the body (UTF-8) to the bank address in EBContext plus the uri; returns the response stream. */
    public InputStream send(String body) {
        EBContext context = EBContext.getContext();
        try {
            URL url = new URL("http", context.getBankHost(), context.getBankPort(), uri);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            headers.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getInputStream();
        } catch (IOException e) {
            throw new ReceiptException(e);
        }
    }
}
