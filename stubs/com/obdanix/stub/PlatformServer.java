// Stand-in for the SDK's platform server (log, sign-in, billing), which is not rebuilt: it checks
// signs, keeps and prints what it gets, and answers user/login and pay/order (never paid).
package com.obdanix.stub;

import com.google.gson.Gson;
import com.obdanix.mobile.utils.Md5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {

    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private final Map<String, String> users = new HashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private int orders;

    public PlatformServer() throws IOException {
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    protected boolean paid(String orderId) {
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        SortedMap<String, String> fields = new TreeMap<>();
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
        while (body.hasNext()) {
            String[] pair = body.next().split("=", 2);
            fields.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath().substring(4);
        Map<String, String> data = new HashMap<>();
        String sign = fields.remove("sign");
        int code = Md5Utils.sign(fields).equals(sign) ? 0 : 1;
        if (code == 0) {
            System.out.println("platform server received " + path + " " + fields);
            String device = fields.get("device_id");
            if (path.equals("user/login")) {
                data.put("is_new", String.valueOf(!users.containsKey(device)));
                users.putIfAbsent(device, "u" + (users.size() + 1));
                data.put("user_id", users.get(device));
            } else if (path.equals("pay/order")) {
                data.put("order_id", "order" + ++orders);
                data.put("paid", String.valueOf(paid(data.get("order_id"))));
            }
            fields.put("path", path);
            received.add(fields);
        }
        byte[] reply = ("{\"code\":" + code + ",\"msg\":\"" + (code == 0 ? "ok" : "sign error") + "\",\"data\":"
                + new Gson().toJson(data) + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
