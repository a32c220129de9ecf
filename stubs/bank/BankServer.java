// Stand-in for the bank: a small HTTP server on 127.0.0.1 that answers from a data folder holding
// details.json (an array of detail records) and receipt files named <hostSerialNo>_<dtlId>.pdf.
package bank;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

public class BankServer {

    /** Arguments: port, data folder. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("bank stand-in on 127.0.0.1:" + server.getAddress().getPort() + ", data " + args[1]);
    }

    /** Starts the server on the port (0 for a free one) and returns it. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/json", exchange -> {
            JSONObject request = JSONObject.parseObject(body(exchange));
            String code = request.getString("headTrCode");
            JSONObject response = "03060610A0033".equals(code) ? details(request, dataDir)
                    : "03060610A0032".equals(code) ? receiptPath(request, dataDir)
                    : error("unknown headTrCode " + code);
            send(exchange, 200, response.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/api/downloadFileRemote", exchange -> {
            String form = body(exchange);
            String name = URLDecoder.decode(form.substring(form.indexOf("fileName=") + 9), StandardCharsets.UTF_8);
            Path file = dataDir.resolve(name);
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, ("no file " + name).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /** 03060610A0033: the account's records of the date range, a page of size records from the 1-based start. */
    static JSONObject details(JSONObject request, Path dataDir) throws IOException {
        if (request.getString("custNo") == null || request.getString("custNo").isEmpty()) {
            return error("custNo is missing");
        }
        String currency = request.getString("currency");
        JSONArray all = JSONArray.parseArray(Files.readString(dataDir.resolve("details.json")));
        List<Object> found = all.stream().map(JSONObject.class::cast)
                .filter(r -> r.getString("acctNo").equals(request.getString("acctNo")))
                .filter(r -> currency == null || currency.equals(r.getString("currency")))
                .filter(r -> r.getString("hostTrDate").compareTo(request.getString("startDate")) >= 0
                        && r.getString("hostTrDate").compareTo(request.getString("endDate")) <= 0)
                .collect(Collectors.toList());
        int from = Math.min(Math.max(request.getIntValue("start") - 1, 0), found.size());
        int to = Math.min(from + request.getIntValue("size"), found.size());
        JSONObject response = new JSONObject();
        response.put("respType", "S");
        response.put("total", found.size());
        response.put("dtos", new JSONArray(found.subList(from, to)));
        return response;
    }

    /** 03060610A0032: the name of the record's receipt file, when there is one. */
    static JSONObject receiptPath(JSONObject request, Path dataDir) {
        String name = request.getString("hostSerialNo") + "_" + request.getString("dtlId") + ".pdf";
        if (!Files.isRegularFile(dataDir.resolve(name))) {
            return error("no receipt " + name);
        }
        JSONObject response = new JSONObject();
        response.put("respType", "S");
        response.put("filePath", name);
        return response;
    }

    static JSONObject error(String message) {
        JSONObject response = new JSONObject();
        response.put("respType", "E");
        response.put("respMsg", message);
        return response;
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
