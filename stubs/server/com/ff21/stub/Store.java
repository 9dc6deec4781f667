// Stand-in of the app's API server: in-memory state loaded from /ff21-seed.json and the work behind
// each endpoint. Answers are built as JsonObjects with the key names the app reads.
package com.ff21.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Store {

    static final String OK = "Success";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);

    private final List<JsonObject> users;
    private final List<JsonObject> bills;
    private final List<JsonObject> payments;
    private final List<JsonObject> notifications;
    private final List<JsonObject> categories;
    private final List<JsonObject> subscriptions;
    private final List<JsonObject> orders;
    private final List<JsonObject> complaintTypes;
    private final List<JsonObject> complaints;
    private final List<JsonObject> outbox = new ArrayList<>();
    private final List<JsonObject> referrals = new ArrayList<>();
    private final List<JsonObject> checkouts = new ArrayList<>();
    /** Images by path under /snapshots/, e.g. "complaints/c9001_1.png". */
    final Map<String, byte[]> images = new HashMap<>();
    private final String snapshotsUrl;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 9100;

    Store(String snapshotsUrl) {
        this.snapshotsUrl = snapshotsUrl;
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/ff21-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("ff21-seed.json is not on the class path");
            }
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        users = list(seed, "users");
        bills = list(seed, "bills");
        payments = list(seed, "payments");
        notifications = list(seed, "notifications");
        categories = list(seed, "categories");
        subscriptions = list(seed, "subscriptions");
        orders = list(seed, "orders");
        complaintTypes = list(seed, "complaintTypes");
        complaints = list(seed, "complaints");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    // ---- accounts -------------------------------------------------------------------------

    JsonObject login(Map<String, String> p) {
        String name = p.get("userName");
        String password = p.get("password");
        if (empty(name) || empty(password)) {
            return message("Please enter user name and password");
        }
        JsonObject u = findUser(name);
        if (u == null || !password.equals(s(u, "password"))) {
            return message("Invalid username or password");
        }
        JsonObject r = message(OK);
        r.add("userData", profile(u));
        return r;
    }

    JsonObject forgotPassword(Map<String, String> p) {
        String name = p.get("userName");
        if (empty(name)) {
            return message("Please enter your user name or Email id");
        }
        JsonObject u = findUser(name.trim());
        if (u == null) {
            return message("No guest is registered with that user name or Email id");
        }
        String password = String.format(Locale.US, "%06d", random.nextInt(1000000));
        u.addProperty("password", password);
        mail(u, "Password reset", "Your new FF21 app password is " + password);
        return message("A new password has been sent to your registered Email id");
    }

    JsonObject changePassword(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        if (!s(u, "password").equals(p.get("oldPassword"))) {
            return message("Old password is incorrect");
        }
        if (empty(p.get("newPassword"))) {
            return message("New password must not be empty");
        }
        u.addProperty("password", p.get("newPassword"));
        return message(OK);
    }

    JsonObject getUserProfile(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        JsonObject g = new JsonObject();
        g.addProperty("name", s(u, "name"));
        g.addProperty("checkInDate", s(u, "checkInDate"));
        g.addProperty("roomNumber", s(u, "roomNo"));
        g.addProperty("property", s(u, "property"));
        g.addProperty("depositeAmount", s(u, "depositAmount"));
        g.addProperty("address", s(u, "address"));
        g.addProperty("idProof", s(u, "idProof"));
        g.addProperty("profileImage", s(u, "profileImage"));
        g.addProperty("mobileNumber", s(u, "mobileNumber"));
        g.addProperty("emailId", s(u, "emailId"));
        g.addProperty("AlternateEmail", s(u, "alternateEmail"));
        g.addProperty("CompanyName", s(u, "companyName"));
        g.addProperty("companyAddress", s(u, "companyAddress"));
        JsonObject r = message(OK);
        r.add("userData", g);
        return r;
    }

    JsonObject updateProfile(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        String email = p.get("AltEmail");
        String phone = p.get("Phone");
        String image = p.get("profileImage");
        if (empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return message("Please enter a valid Email id");
        }
        if (empty(phone) || !phone.matches("\\+?[0-9]{10,15}")) {
            return message("Please enter a valid mobile number");
        }
        if (empty(p.get("CompanyName")) || empty(p.get("CompanyAddress"))) {
            return message("Please enter company name and address");
        }
        boolean newImage = !empty(image) && !image.equalsIgnoreCase("N/A");
        if (newImage) {
            try {
                Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                return message("The profile image is not valid");
            }
        }
        u.addProperty("alternateEmail", email);
        u.addProperty("mobileNumber", phone);
        u.addProperty("companyName", p.get("CompanyName"));
        u.addProperty("companyAddress", p.get("CompanyAddress"));
        if (newImage) {
            u.addProperty("profileImage", image);
        }
        return message(OK);
    }

    JsonObject getActiveWifiDetails(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray rows = new JsonArray();
        if (u == null) {
            return list("Unknown user", rows);
        }
        for (JsonElement e : u.getAsJsonArray("wifi")) {
            JsonObject w = e.getAsJsonObject();
            if (!LocalDate.parse(s(w, "validTill"), DATE).isBefore(LocalDate.now())) {
                rows.add(labelValue("Network Name", s(w, "ssid")));
                rows.add(labelValue("Password", s(w, "password")));
                rows.add(labelValue("Valid Till", s(w, "validTill")));
            }
        }
        return list(OK, rows);
    }

    // ---- payments and bills ---------------------------------------------------------------

    JsonObject getPaymentStatement(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        double monthly = 0;
        double additional = 0;
        for (JsonObject b : of(bills, u)) {
            if (b.get("monthly").getAsBoolean()) {
                monthly += b.get("amount").getAsDouble();
            } else {
                additional += b.get("amount").getAsDouble();
            }
        }
        double outstanding = monthly + additional - paid(u);
        JsonObject d = new JsonObject();
        d.addProperty("totalDeposite", money(num(s(u, "depositAmount"))));
        d.addProperty("totalMonthlyCharges", money(monthly));
        d.addProperty("additionalCharges", money(additional));
        d.addProperty("outstandingCharges", money(outstanding));
        d.addProperty("availableCreditLimit", money(num(s(u, "creditLimit")) - outstanding));
        JsonObject r = message(OK);
        r.add("userData", d);
        return r;
    }

    JsonObject getPayments(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        TreeMap<String, Double> byMonth = new TreeMap<>(Collections.reverseOrder());
        for (JsonObject pay : of(payments, u)) {
            byMonth.merge(s(pay, "date").substring(0, 7), num(s(pay, "amount")), Double::sum);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Double> e : byMonth.entrySet()) {
            JsonObject m = monthRow(e.getKey());
            m.addProperty("TotalPayment", money(e.getValue()));
            rows.add(m);
        }
        return list(OK, rows);
    }

    JsonObject getPaymentDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        String month = monthNumber(p.get("month"));
        if (month == null) {
            return list("Please select a valid month", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject pay : inMonth(of(payments, u), month, p.get("year"))) {
            JsonObject r = new JsonObject();
            r.addProperty("ReceiptNo", s(pay, "receiptNo"));
            r.addProperty("PaymentDate", s(pay, "date"));
            r.addProperty("PaymentMode", s(pay, "mode"));
            r.addProperty("ReferenceNo", s(pay, "referenceNo"));
            r.addProperty("AmountPaid", s(pay, "amount"));
            r.addProperty("Remarks", s(pay, "remarks"));
            rows.add(r);
        }
        return list(OK, rows);
    }

    JsonObject getPaymentReceipt(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        String month = monthNumber(p.get("Month"));
        if (month == null || empty(p.get("Year"))) {
            return message("Please select a valid month and year");
        }
        List<JsonObject> found = inMonth(of(payments, u), month, p.get("Year"));
        String period = monthName(month) + " " + p.get("Year");
        if (found.isEmpty()) {
            return message("No payments found for " + period);
        }
        StringBuilder body = new StringBuilder("Payment receipt for " + period + "\n");
        double total = 0;
        for (JsonObject pay : found) {
            body.append(s(pay, "receiptNo")).append("  ").append(s(pay, "date")).append("  ")
                    .append(s(pay, "mode")).append("  ").append(s(pay, "amount")).append('\n');
            total += num(s(pay, "amount"));
        }
        mail(u, "Payment receipt " + period, body.append("Total paid: ").append(money(total)).toString());
        return message("Payment receipt for " + period + " has been sent to " + s(u, "emailId"));
    }

    JsonObject getBillingSummary(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        TreeMap<String, Double> byMonth = new TreeMap<>(Collections.reverseOrder());
        for (JsonObject b : of(bills, u)) {
            byMonth.merge(s(b, "date").substring(0, 7), b.get("amount").getAsDouble(), Double::sum);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Double> e : byMonth.entrySet()) {
            JsonObject m = monthRow(e.getKey());
            m.addProperty("TotalBilling", money(e.getValue()));
            rows.add(m);
        }
        return list(OK, rows);
    }

    JsonObject getBillingDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        String month = monthNumber(p.get("Month"));
        if (month == null) {
            return list("Please select a valid month", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject b : inMonth(of(bills, u), month, p.get("Year"))) {
            JsonObject r = new JsonObject();
            r.addProperty("BillingDate", s(b, "date"));
            r.addProperty("PackName", s(b, "name"));
            r.addProperty("BillingAmount", b.get("amount").getAsDouble());
            rows.add(r);
        }
        return list(OK, rows);
    }

    JsonObject getSubscriptionReceipt(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        String month = monthNumber(p.get("Month"));
        if (month == null || empty(p.get("Year"))) {
            return message("Please select a valid month and year");
        }
        List<JsonObject> found = inMonth(of(bills, u), month, p.get("Year"));
        String period = monthName(month) + " " + p.get("Year");
        if (found.isEmpty()) {
            return message("No bills found for " + period);
        }
        StringBuilder body = new StringBuilder("Billing receipt for " + period + "\n");
        double total = 0;
        for (JsonObject b : found) {
            body.append(s(b, "date")).append("  ").append(s(b, "name")).append("  ")
                    .append(money(b.get("amount").getAsDouble())).append('\n');
            total += b.get("amount").getAsDouble();
        }
        mail(u, "Billing receipt " + period, body.append("Total billed: ").append(money(total)).toString());
        return message("Billing receipt for " + period + " has been sent to " + s(u, "emailId"));
    }

    // ---- packages and orders --------------------------------------------------------------

    JsonObject getStorePackages(Map<String, String> p) {
        if (user(p) == null) {
            return list("Unknown user", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : categories) {
            JsonArray packages = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("packages")) {
                packages.add(packageJson(e.getAsJsonObject(), null));
            }
            rows.add(category(c, packages));
        }
        return list(OK, rows);
    }

    JsonObject buyPackage(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return status("Unknown user");
        }
        JsonObject pkg = findPackage(p.get("packageId"));
        if (pkg == null) {
            return status("Package not found");
        }
        for (JsonObject sub : of(subscriptions, u)) {
            if (s(sub, "packageId").equals(s(pkg, "packageId")) && "1".equals(orderable(sub))) {
                return status("You already have an active subscription of this package");
            }
        }
        double cost = pkg.get("cost").getAsDouble();
        if (cost > availableCredit(u)) {
            return status("Insufficient credit limit to buy this package");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("subscriptionId", String.valueOf(nextId++));
        sub.addProperty("userId", s(u, "userId"));
        sub.addProperty("packageId", s(pkg, "packageId"));
        sub.addProperty("remaining", pkg.get("coupons").getAsInt());
        sub.addProperty("expiryDate", LocalDate.now().plusDays(pkg.get("validityDays").getAsInt()).format(DATE));
        subscriptions.add(sub);
        JsonObject bill = new JsonObject();
        bill.addProperty("userId", s(u, "userId"));
        bill.addProperty("date", LocalDate.now().format(DATE));
        bill.addProperty("name", s(pkg, "name"));
        bill.addProperty("amount", cost);
        bill.addProperty("monthly", false);
        bills.add(bill);
        return status("Package " + s(pkg, "name") + " purchased successfully");
    }

    JsonObject getMyPackages(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        List<JsonObject> mine = of(subscriptions, u);
        mine.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(s(o, "subscriptionId"))).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject c : categories) {
            JsonArray packages = new JsonArray();
            for (JsonObject sub : mine) {
                for (JsonElement e : c.getAsJsonArray("packages")) {
                    if (s(e.getAsJsonObject(), "packageId").equals(s(sub, "packageId"))) {
                        packages.add(packageJson(e.getAsJsonObject(), sub));
                    }
                }
            }
            rows.add(category(c, packages));
        }
        return list(OK, rows);
    }

    JsonObject getMyPackageDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        JsonObject sub = subscription(u, p.get("subscriptionId"), p.get("packageId"));
        if (sub == null) {
            return list("Subscription not found", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        rows.add(packageJson(findPackage(s(sub, "packageId")), sub));
        return list(OK, rows);
    }

    JsonObject spendCoupon(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return status("Unknown user");
        }
        JsonObject sub = subscription(u, p.get("subscriptionId"), p.get("packageId"));
        if (sub == null) {
            return status("Subscription not found");
        }
        JsonObject pkg = findPackage(s(sub, "packageId"));
        int remaining = sub.get("remaining").getAsInt();
        if (LocalDate.now().isAfter(LocalDate.parse(s(sub, "expiryDate"), DATE))) {
            return status("This package has expired");
        }
        if (remaining < 1) {
            return status("No coupons left in this package");
        }
        if (!inWindow(s(pkg, "orderBetweenTime"))) {
            return status("Orders are accepted between " + s(pkg, "orderBetweenTime"));
        }
        int count;
        try {
            count = Integer.parseInt(p.getOrDefault("couponCount", "").trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1 || count > remaining) {
            return status("Please select between 1 and " + remaining + " coupons");
        }
        sub.addProperty("remaining", remaining - count);
        JsonObject order = new JsonObject();
        String id = String.valueOf(nextId++);
        order.addProperty("orderId", id);
        order.addProperty("userId", s(u, "userId"));
        order.addProperty("subscriptionId", s(sub, "subscriptionId"));
        order.addProperty("coupons", count);
        order.addProperty("status", "Active");
        order.addProperty("dateAndTime", now());
        orders.add(order);
        return status("Your order has been placed. Order code: " + orderCode(id));
    }

    JsonObject cancelOrder(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return status("Unknown user");
        }
        JsonObject order = order(u, p.get("orderId"));
        if (order == null || (!empty(p.get("subscriptionId")) && !p.get("subscriptionId").equals(s(order, "subscriptionId")))) {
            return status("Order not found");
        }
        if (!"Active".equals(s(order, "status"))) {
            return status("This order cannot be cancelled");
        }
        order.addProperty("status", "Cancelled");
        JsonObject sub = subscription(u, s(order, "subscriptionId"), null);
        if (sub != null) {
            sub.addProperty("remaining", sub.get("remaining").getAsInt() + order.get("coupons").getAsInt());
        }
        return status("Your order " + orderCode(s(order, "orderId")) + " has been cancelled");
    }

    JsonObject getOrders(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        List<JsonObject> mine = of(orders, u);
        mine.sort(Comparator.comparing((JsonObject o) -> s(o, "dateAndTime")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject o : mine) {
            rows.add(orderJson(u, o));
        }
        return list(OK, rows);
    }

    JsonObject getOrderDetails(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        JsonObject o = order(u, p.get("orderId"));
        if (o == null) {
            return list("Order not found", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        rows.add(orderJson(u, o));
        return list(OK, rows);
    }

    // ---- requests, complaints, notifications ----------------------------------------------

    JsonObject referFriend(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        String name = p.get("Name");
        String email = p.get("Email");
        String phone = p.get("Phone");
        if (empty(name) || empty(email) || empty(phone)) {
            return message("Please enter the name, Email id and phone number of your friend");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !phone.matches("\\+?[0-9]{10,15}")) {
            return message("Please enter a valid Email id and phone number");
        }
        for (JsonObject r : of(referrals, u)) {
            if (s(r, "email").equalsIgnoreCase(email)) {
                return message("You have already referred " + email);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", s(u, "userId"));
        r.addProperty("name", name);
        r.addProperty("email", email);
        r.addProperty("phone", phone);
        r.addProperty("dateAndTime", now());
        referrals.add(r);
        return message("Thank you for referring " + name + ". We will get in touch with them soon");
    }

    JsonObject checkoutRequest(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return message("Unknown user");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(p.getOrDefault("checkoutDate", "").trim(), DAY_FIRST);
        } catch (DateTimeParseException e) {
            return message("Please select a valid check-out date");
        }
        if (!date.isAfter(LocalDate.now())) {
            return message("The check-out date should be after today");
        }
        if (empty(p.get("checkoutRemarks"))) {
            return message("Please enter the reason for check-out");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", s(u, "userId"));
        r.addProperty("checkoutDate", date.format(DATE));
        r.addProperty("remarks", p.get("checkoutRemarks"));
        r.addProperty("dateAndTime", now());
        checkouts.add(r);
        u.addProperty("expectedCheckOutDate", date.format(DATE));
        return message("Your check-out request for " + p.get("checkoutDate").trim() + " has been received");
    }

    JsonObject getComplaintTypes(Map<String, String> p) {
        if (user(p) == null) {
            return list("Unknown user", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : complaintTypes) {
            JsonObject r = new JsonObject();
            r.addProperty("complaintTypeId", s(t, "id"));
            r.addProperty("complaintTypeTitle", s(t, "title"));
            rows.add(r);
        }
        return list(OK, rows);
    }

    JsonObject getComplaints(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return list("Unknown user", new JsonArray());
        }
        List<JsonObject> mine = of(complaints, u);
        mine.sort(Comparator.comparing((JsonObject o) -> s(o, "dateAndTime")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject c : mine) {
            JsonObject r = new JsonObject();
            r.addProperty("complaintTypeTitle", s(complaintType(s(c, "typeId")), "title"));
            r.addProperty("complaintDescription", s(c, "description"));
            r.addProperty("dateAndTime", s(c, "dateAndTime"));
            List<String> names = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("images")) {
                names.add(e.getAsString());
            }
            r.addProperty("complaintImage", String.join(",", names));
            rows.add(r);
        }
        return list(OK, rows);
    }

    JsonObject postNewComplaint(Map<String, String> p, List<Map.Entry<String, byte[]>> files) {
        JsonObject u = user(p);
        if (u == null) {
            return status("Unknown user");
        }
        JsonObject type = complaintType(p.get("complaintTypeId"));
        if (type == null) {
            return status("Please select the complaint type");
        }
        if (empty(p.get("complaintDescription"))) {
            return status("Please enter the complaint description");
        }
        String id = String.valueOf(nextId++);
        JsonArray names = new JsonArray();
        for (Map.Entry<String, byte[]> f : files) {
            if (f.getValue().length == 0 || names.size() == 3) {
                continue;
            }
            String name = "c" + id + "_" + (names.size() + 1) + "." + extension(f.getKey());
            images.put("complaints/" + name, f.getValue());
            names.add(name);
        }
        JsonObject c = new JsonObject();
        c.addProperty("complaintId", id);
        c.addProperty("userId", s(u, "userId"));
        c.addProperty("typeId", s(type, "id"));
        c.addProperty("description", p.get("complaintDescription"));
        c.addProperty("dateAndTime", now());
        c.add("images", names);
        complaints.add(c);
        return status("Your complaint has been registered");
    }

    JsonObject getNotifications(Map<String, String> p) {
        JsonObject u = user(p);
        JsonArray rows = new JsonArray();
        JsonObject r = message(u == null ? "Unknown user" : OK);
        r.add("Notifications", rows);
        if (u == null) {
            return r;
        }
        List<JsonObject> mine = of(notifications, u);
        mine.sort(Comparator.comparing((JsonObject o) -> s(o, "dateAndTime")).reversed());
        for (JsonObject n : mine) {
            JsonObject row = new JsonObject();
            row.addProperty("notificationDescription", s(n, "text"));
            row.addProperty("dateAndTime", s(n, "dateAndTime"));
            row.addProperty("status", n.get("read").getAsBoolean() ? "1" : "0");
            rows.add(row);
        }
        return r;
    }

    JsonObject readNotifications(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return status("Unknown user");
        }
        for (JsonObject n : of(notifications, u)) {
            n.addProperty("read", true);
        }
        return status(OK);
    }

    JsonObject getNotificationCount(Map<String, String> p) {
        JsonObject u = user(p);
        int count = 0;
        if (u != null) {
            for (JsonObject n : of(notifications, u)) {
                count += n.get("read").getAsBoolean() ? 0 : 1;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", String.valueOf(count));
        r.addProperty("status", u == null ? "Unknown user" : OK);
        return r;
    }

    // ---- helpers --------------------------------------------------------------------------

    private JsonObject profile(JsonObject u) {
        JsonArray wifi = u.getAsJsonArray("wifi");
        JsonObject w = wifi.size() > 0 ? wifi.get(0).getAsJsonObject() : new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("userId", s(u, "userId"));
        d.addProperty("name", s(u, "name"));
        d.addProperty("roomNo", s(u, "roomNo"));
        d.addProperty("mobileNumber", s(u, "mobileNumber"));
        d.addProperty("emailId", s(u, "emailId"));
        d.addProperty("wifiName", s(w, "ssid"));
        d.addProperty("wifiPassword", s(w, "password"));
        d.addProperty("expectedCheckOutDate", s(u, "expectedCheckOutDate"));
        d.addProperty("profileImage", s(u, "profileImage"));
        d.addProperty("gender", s(u, "gender"));
        d.addProperty("dateOfBirth", s(u, "dateOfBirth"));
        d.addProperty("address", s(u, "address"));
        return d;
    }

    private JsonObject category(JsonObject c, JsonArray packages) {
        JsonObject r = new JsonObject();
        r.addProperty("categoryName", s(c, "name"));
        r.addProperty("categoryImage", snapshotsUrl + s(c, "image"));
        r.addProperty("message", OK);
        r.add("Packages", packages);
        return r;
    }

    /** A catalogue package (sub == null) or one subscription of it. */
    private JsonObject packageJson(JsonObject pkg, JsonObject sub) {
        String window = s(pkg, "orderBetweenTime");
        boolean open = inWindow(window);
        JsonObject r = new JsonObject();
        r.addProperty("packageId", s(pkg, "packageId"));
        r.addProperty("packageName", s(pkg, "name"));
        r.addProperty("packageDescription", s(pkg, "description"));
        r.addProperty("packageCost", pkg.get("cost").getAsDouble());
        r.addProperty("expiryDate", sub != null ? s(sub, "expiryDate")
                : LocalDate.now().plusDays(pkg.get("validityDays").getAsInt()).format(DATE));
        r.addProperty("availableOn", s(pkg, "availableOn"));
        r.addProperty("orderBetweenTime", window);
        r.addProperty("couponDescription", s(pkg, "couponDescription"));
        r.addProperty("couponCount", s(pkg, "coupons"));
        r.addProperty("remainingCoupons", sub != null ? s(sub, "remaining") : s(pkg, "coupons"));
        r.addProperty("subscriptionId", sub != null ? s(sub, "subscriptionId") : "");
        r.addProperty("orderable", sub != null ? orderable(sub) : "1");
        r.addProperty("coupontext", s(pkg, "coupons") + " coupons");
        r.addProperty("timeexpired", open ? "0" : "1");
        r.addProperty("expiredmessage", open ? "" : "Orders are accepted between " + window);
        r.addProperty("isauto", pkg.get("auto").getAsBoolean() ? "Yes" : "No");
        return r;
    }

    private JsonObject orderJson(JsonObject u, JsonObject o) {
        JsonObject sub = subscription(u, s(o, "subscriptionId"), null);
        JsonObject pkg = findPackage(s(sub, "packageId"));
        boolean active = "Active".equals(s(o, "status"));
        JsonObject r = new JsonObject();
        r.addProperty("orderId", s(o, "orderId"));
        r.addProperty("orderTitle", s(pkg, "name"));
        r.addProperty("orderDescription", s(pkg, "description"));
        r.addProperty("dateAndTime", s(o, "dateAndTime"));
        r.addProperty("orderCode", orderCode(s(o, "orderId")));
        r.addProperty("couponCount", s(o, "coupons"));
        r.addProperty("packageCost", pkg == null ? "" : money(pkg.get("cost").getAsDouble()));
        r.addProperty("orderStatus", s(o, "status"));
        r.addProperty("ExpiryDateTime", s(sub, "expiryDate") + " 23:59:59");
        r.addProperty("AvailableOn", s(pkg, "availableOn"));
        r.addProperty("Cancellable", active ? "1" : "0");
        r.addProperty("SubscriptionId", s(o, "subscriptionId"));
        return r;
    }

    private String orderable(JsonObject sub) {
        boolean valid = !LocalDate.now().isAfter(LocalDate.parse(s(sub, "expiryDate"), DATE));
        return valid && sub.get("remaining").getAsInt() > 0 ? "1" : "0";
    }

    private double paid(JsonObject u) {
        double total = 0;
        for (JsonObject pay : of(payments, u)) {
            total += num(s(pay, "amount"));
        }
        return total;
    }

    private double availableCredit(JsonObject u) {
        double billed = 0;
        for (JsonObject b : of(bills, u)) {
            billed += b.get("amount").getAsDouble();
        }
        return num(s(u, "creditLimit")) - (billed - paid(u));
    }

    private JsonObject findUser(String name) {
        for (JsonObject u : users) {
            if (s(u, "userName").equalsIgnoreCase(name) || s(u, "emailId").equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject user(Map<String, String> p) {
        return find(users, "userId", p.get("userId"));
    }

    private JsonObject findPackage(String packageId) {
        for (JsonObject c : categories) {
            for (JsonElement e : c.getAsJsonArray("packages")) {
                if (s(e.getAsJsonObject(), "packageId").equals(packageId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject subscription(JsonObject u, String subscriptionId, String packageId) {
        JsonObject sub = find(of(subscriptions, u), "subscriptionId", subscriptionId);
        return sub == null || (!empty(packageId) && !packageId.equals(s(sub, "packageId"))) ? null : sub;
    }

    private JsonObject order(JsonObject u, String orderId) {
        return find(of(orders, u), "orderId", orderId);
    }

    private JsonObject complaintType(String id) {
        return find(complaintTypes, "id", id);
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows) {
            if (value != null && s(o, key).equals(value.trim())) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> of(List<JsonObject> rows, JsonObject u) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : rows) {
            if (s(o, "userId").equals(s(u, "userId"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** Rows whose "date" falls in the month ("01".."12") and, when given, the year. */
    private static List<JsonObject> inMonth(List<JsonObject> rows, String month, String year) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : rows) {
            String date = s(o, "date");
            if (date.substring(5, 7).equals(month) && (empty(year) || date.startsWith(year.trim() + "-"))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> s(o, "date")));
        return found;
    }

    private void mail(JsonObject u, String subject, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("to", s(u, "emailId"));
        m.addProperty("subject", subject);
        m.addProperty("body", body);
        m.addProperty("dateAndTime", now());
        outbox.add(m);
    }

    /** Accepts "3", "03", "March" or "Mar"; answers "01".."12", or null. */
    static String monthNumber(String value) {
        if (empty(value)) {
            return null;
        }
        String v = value.trim();
        try {
            int m = Integer.parseInt(v);
            return m >= 1 && m <= 12 ? String.format(Locale.US, "%02d", m) : null;
        } catch (NumberFormatException e) {
            for (Month m : Month.values()) {
                if (m.getDisplayName(TextStyle.FULL, Locale.ENGLISH).equalsIgnoreCase(v)
                        || m.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).equalsIgnoreCase(v)) {
                    return String.format(Locale.US, "%02d", m.getValue());
                }
            }
            return null;
        }
    }

    private static String monthName(String month) {
        return Month.of(Integer.parseInt(month)).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static JsonObject monthRow(String yearMonth) {
        JsonObject m = new JsonObject();
        m.addProperty("Month", yearMonth.substring(5, 7));
        m.addProperty("Year", yearMonth.substring(0, 4));
        return m;
    }

    /** True when the current time lies in an "HH:mm - HH:mm" window (or the window is unreadable). */
    private static boolean inWindow(String window) {
        String[] ends = window.split("-");
        try {
            LocalTime now = LocalTime.now().withSecond(0).withNano(0);
            return ends.length != 2 || !(now.isBefore(LocalTime.parse(ends[0].trim()))
                    || now.isAfter(LocalTime.parse(ends[1].trim())));
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    private static String extension(String fileName) {
        String ext = fileName == null || fileName.lastIndexOf('.') < 0 ? ""
                : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return ext.matches("jpe?g|png|gif|webp") ? ext : "jpg";
    }

    private static String orderCode(String orderId) {
        return "ORD-" + orderId;
    }

    private static JsonObject labelValue(String label, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("label", label);
        r.addProperty("value", value);
        return r;
    }

    static JsonObject message(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("message", text);
        return r;
    }

    /** StatusResponse answers carry the text under both "Status" and "message". */
    static JsonObject status(String text) {
        JsonObject r = message(text);
        r.addProperty("Status", text);
        return r;
    }

    private static JsonObject list(String text, JsonArray rows) {
        JsonObject r = message(text);
        r.add("userData", rows);
        return r;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static double num(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }
}
