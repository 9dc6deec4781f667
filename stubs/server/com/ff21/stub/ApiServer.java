// Stand-in of the app's API server: answers the app's HTTP JSON API on loopback (paths under /api/)
// and serves complaint and category images under /snapshots/, from in-memory state that each start
// loads fresh from the seed /ff21-seed.json on the class path.
package com.ff21.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.util.Streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    private interface Endpoint {
        /** files: each uploaded file's name and bytes. */
        JsonObject call(Map<String, String> params, List<Map.Entry<String, byte[]>> files);
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final String root;
    private volatile Store store;
    private volatile int failure;
    private final Map<String, Endpoint> routes = new HashMap<>();

    private ApiServer(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
        this.root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.store = new Store(root + "snapshots/");
        route("login.php", (p, f) -> store.login(p));
        route("forgot_password.php", (p, f) -> store.forgotPassword(p));
        route("change_password.php", (p, f) -> store.changePassword(p));
        route("get_user_profile.php", (p, f) -> store.getUserProfile(p));
        route("get_active_wifi_details.php", (p, f) -> store.getActiveWifiDetails(p));
        route("update_profile.php", (p, f) -> store.updateProfile(p));
        route("get_payment_statement.php", (p, f) -> store.getPaymentStatement(p));
        route("get_payment_details.php", (p, f) -> store.getPaymentDetails(p));
        route("get_payment_receipt.php", (p, f) -> store.getPaymentReceipt(p));
        route("get_payments.php", (p, f) -> store.getPayments(p));
        route("get_billing_summary.php", (p, f) -> store.getBillingSummary(p));
        route("get_billing_details.php", (p, f) -> store.getBillingDetails(p));
        route("get_subscription_receipt.php", (p, f) -> store.getSubscriptionReceipt(p));
        route("get_store_packages.php", (p, f) -> store.getStorePackages(p));
        route("buy_package.php", (p, f) -> store.buyPackage(p));
        route("get_my_packages.php", (p, f) -> store.getMyPackages(p));
        route("get_my_package_details.php", (p, f) -> store.getMyPackageDetails(p));
        route("cancel_order.php", (p, f) -> store.cancelOrder(p));
        route("get_orders.php", (p, f) -> store.getOrders(p));
        route("get_order_details.php", (p, f) -> store.getOrderDetails(p));
        route("refer_a_friend.php", (p, f) -> store.referFriend(p));
        route("get_complaint_types.php", (p, f) -> store.getComplaintTypes(p));
        route("get_complaints.php", (p, f) -> store.getComplaints(p));
        route("post_new_complaint.php", (p, f) -> store.postNewComplaint(p, f));
        route("spend_coupon.php", (p, f) -> store.spendCoupon(p));
        route("checkout_request.php", (p, f) -> store.checkoutRequest(p));
        route("getNotifications.php", (p, f) -> store.getNotifications(p));
        route("readNotifications.php", (p, f) -> store.readNotifications(p));
        route("notificationCount.php", (p, f) -> store.getNotificationCount(p));
        server.createContext("/api/", this::api);
        server.createContext("/snapshots/", this::snapshot);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port) with fresh state from the seed. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool();
            http.setExecutor(pool);
            ApiServer api = new ApiServer(http, pool);
            http.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return root + "api/";
    }

    public String imagesUrl() {
        return root + "snapshots/complaints/";
    }

    /** Drops all changes: the state is loaded fresh from the seed, and the API answers again. */
    public void reset() {
        store = new Store(root + "snapshots/");
        failure = 0;
    }

    /** Makes every later API call fail: an HTTP status such as 500, or -1 to close without an answer. */
    public void fail(int status) {
        failure = status;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void route(String name, Endpoint endpoint) {
        routes.put(name, endpoint);
    }

    private void api(HttpExchange exchange) throws IOException {
        try {
            if (failure < 0) {
                return;
            }
            if (failure > 0) {
                send(exchange, failure, Store.message("Failed on request"));
                return;
            }
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            Endpoint endpoint = routes.get(name);
            if (endpoint == null) {
                send(exchange, 404, Store.message("Unknown endpoint " + name));
                return;
            }
            Map<String, String> params = new HashMap<>();
            List<Map.Entry<String, byte[]>> files = new ArrayList<>();
            decodeForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                FileItemIterator parts = new FileUpload().getItemIterator(form(type, body));
                while (parts.hasNext()) {
                    FileItemStream part = parts.next();
                    if (part.isFormField()) {
                        params.put(part.getFieldName(), Streams.asString(part.openStream(), "UTF-8"));
                    } else {
                        files.add(new AbstractMap.SimpleEntry<>(part.getName(), readAll(part.openStream())));
                    }
                }
            } else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject answer;
            synchronized (store) {
                answer = endpoint.call(params, files);
            }
            send(exchange, 200, answer);
        } catch (RuntimeException | FileUploadException e) {
            send(exchange, 500, Store.message("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void snapshot(HttpExchange exchange) throws IOException {
        try {
            byte[] image;
            synchronized (store) {
                image = store.images.get(exchange.getRequestURI().getPath().substring("/snapshots/".length()));
            }
            if (image == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String path = exchange.getRequestURI().getPath().toLowerCase();
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                    : path.endsWith(".gif") ? "image/gif" : path.endsWith(".webp") ? "image/webp" : "image/jpeg");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decodeForm(String raw, Map<String, String> params) throws IOException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The request as commons-fileupload reads it, without the servlet API. */
    private static RequestContext form(String type, byte[] body) {
        return new RequestContext() {
            public String getCharacterEncoding() {
                return "UTF-8";
            }

            public String getContentType() {
                return type;
            }

            public int getContentLength() {
                return body.length;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(body);
            }
        };
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
