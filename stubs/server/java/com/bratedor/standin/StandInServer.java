/*
 * Serves the app's customer servlet, Directions XML and driver photo requests over local HTTPS and
 * HTTP. It answers from in-memory accounts, orders and a fleet read from fleet.csv, and every
 * state change takes the instance lock. An order goes from OPEN to DRIVER through take, to
 * ON_BOARD through board and to DONE through finish, or else to CANCELED or FEEDBACK. take, board
 * and finish queue status packets that the customer's next pings return, oldest first.
 */
package com.bratedor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls, none of which can be had here: the customer servlet
 * (https, /app/servlets/customer/CustomerServlet), the Google Directions XML service (https,
 * /maps/api/directions/xml) and the driver photo hosts (http, /picture/NIP.png). It keeps
 * accounts, orders, favourites and a fleet (fleet.csv) in memory and answers from them. The
 * fleet stands in for the drivers' own app: /fleet/take, /fleet/move, /fleet/board and
 * /fleet/finish (http) move an order along, as do the methods of the same names.
 */
public final class StandInServer {

    static final int OPEN = 1, DRIVER = 2, CANCELED = 3, DONE = 4, ON_BOARD = 5, FEEDBACK = 6;

    private static StandInServer shared;

    private final HttpsServer https;
    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, Deque<String>> events = new HashMap<>();
    private final List<Driver> fleet = new ArrayList<>();
    private final List<String> favourites = new ArrayList<>();
    private final List<String> received = new ArrayList<>();
    private long nextOrderId = 1;

    static final class Account {
        String phone, firstName, lastName, title, email, password, code;
    }

    static final class Driver {
        String nip, name, kode, plate, phone;
        double latitude, longitude;
        boolean busy;
    }

    static final class Order {
        long id;
        String username, fromAddress, toAddress, notes, feedback, cancelNotes;
        double fromLatitude, fromLongitude, toLatitude, toLongitude;
        int status = OPEN, rating;
        long price;
        Date time = new Date();
        Driver driver;
    }

    public StandInServer(int httpsPort, int httpPort) throws Exception {
        loadFleet();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/app/servlets/customer/CustomerServlet", this::servlet);
        https.createContext("/maps/api/directions/xml", this::directions);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/picture/", this::picture);
        http.createContext("/fleet/", this::fleetRequest);
        https.start();
        http.start();
    }

    /** The one server of this class loader, started on ports 443 and 80 at the first call. */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null) {
            shared = new StandInServer(443, 80);
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        new StandInServer(443, 80);
        System.out.println("Stand-in server: https on 127.0.0.1:443, http on 127.0.0.1:80");
    }

    /** Stops serving; the next shared() starts a new, empty server. */
    public void stop() {
        synchronized (StandInServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
        https.stop(0);
        http.stop(0);
    }

    private SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/standin.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void loadFleet() {
        try (Scanner lines = new Scanner(StandInServer.class.getResourceAsStream("/fleet.csv"), "UTF-8")) {
            while (lines.hasNextLine()) {
                String line = lines.nextLine();
                String[] f = line.split(";");
                if (line.startsWith("#") || f.length != 7) {
                    continue;
                }
                Driver d = new Driver();
                d.nip = f[0];
                d.name = f[1];
                d.kode = f[2];
                d.plate = f[3];
                d.phone = f[4];
                d.latitude = Double.parseDouble(f[5]);
                d.longitude = Double.parseDouble(f[6]);
                fleet.add(d);
            }
        }
    }

    // ---- the customer servlet ----

    private void servlet(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        int packetAt = body.indexOf("packet=");
        int keyAt = body.lastIndexOf("&key=");
        String head = packetAt < 0 ? body : body.substring(0, packetAt);
        for (String pair : head.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String packet = packetAt < 0 ? "" : body.substring(packetAt + 7, keyAt > packetAt ? keyAt : body.length());
        String reply;
        synchronized (this) {
            String action = String.valueOf(params.get("action"));
            received.add(action + " " + packet);
            Account account = accounts.get(params.get("username"));
            boolean open = action.equals("register") || action.equals("verify");
            if (!open && (account == null || (params.containsKey("password") && !params.get("password").equals(account.password)))) {
                send(exchange, 403, "forbidden");
                return;
            }
            reply = answer(action, params, packet, account);
        }
        send(exchange, 200, reply);
    }

    private String answer(String action, Map<String, String> params, String packet, Account account) {
        switch (action) {
            case "register":
                return register(params.get("username"), packet);
            case "verify":
                return verify(params.get("username"), params.get("code"));
            case "profile":
                return "<profile><status>true</status><firstName>" + account.firstName + "</firstName><lastName>"
                        + account.lastName + "</lastName><title>" + account.title + "</title><phone>" + account.phone
                        + "</phone><email>" + account.email + "</email></profile>";
            case "book":
                return book(account, packet);
            case "taxi":
                return taxi(Double.parseDouble(params.get("latitude")), Double.parseDouble(params.get("longitude")));
            case "bookstatus":
                return bookStatus(parseId(tag(packet, "id")));
            case "cancelBook":
                return cancel(account, parseId(tag(packet, "id")), decode(tag(packet, "notes")));
            case "ratingBook":
                return rate(account, parseId(tag(packet, "id")), tag(packet, "rating"));
            case "feedbackBook":
                return feedback(account, parseId(tag(packet, "id")), decode(tag(packet, "feedback")));
            case "positionbook":
                return position(account, parseId(params.get("id")));
            case "history":
                return history(account);
            case "savefavorit": {
                String alamat = decode(tag(packet, "alamat"));
                favourites.add(account.phone + ";" + decode(tag(packet, "kode")) + ";" + alamat);
                return "<favorit><status>true</status><alamat>" + alamat + "</alamat></favorit>";
            }
            case "ping":
                return ping(account);
            default:
                return "<error><msg>unknown action " + action + "</msg></error>";
        }
    }

    private String register(String username, String packet) {
        String email = decode(tag(packet, "email"));
        for (Account other : accounts.values()) {
            if (other.email.equalsIgnoreCase(email) && !other.phone.equals(username)) {
                return "<register><status>false</status><msg>The email " + email
                        + " is already registered with another phone.</msg></register>";
            }
        }
        Account account = new Account();
        account.phone = username;
        account.firstName = decode(tag(packet, "firstName"));
        account.lastName = decode(tag(packet, "lastName"));
        account.title = tag(packet, "title");
        account.email = email;
        account.password = tag(packet, "password");
        account.code = String.format("%06d", random.nextInt(1000000));
        accounts.put(username, account);
        System.out.println("SMS to " + username + ": your verification code is " + account.code);
        return "<register><status>true</status><msg>Registered</msg></register>";
    }

    private String verify(String username, String code) {
        Account account = accounts.get(username);
        if (account == null || code == null || !code.equals(account.code)) {
            return "<verify><status>false</status></verify>";
        }
        account.password = code;
        return "<verify><status>true</status><code>" + code + "</code></verify>";
    }

    private String book(Account account, String packet) {
        for (Order o : orders.values()) {
            if (o.username.equals(account.phone) && (o.status == OPEN || o.status == DRIVER || o.status == ON_BOARD)) {
                return "<book><status>false</status></book>";
            }
        }
        Order order = new Order();
        order.id = nextOrderId++;
        order.username = account.phone;
        order.fromLongitude = Double.parseDouble(tag(packet, "fromLong"));
        order.fromLatitude = Double.parseDouble(tag(packet, "fromLat"));
        order.fromAddress = decode(tag(packet, "fromAddress"));
        order.toLongitude = Double.parseDouble(tag(packet, "toLong"));
        order.toLatitude = Double.parseDouble(tag(packet, "toLat"));
        order.toAddress = decode(tag(packet, "toAddress"));
        order.notes = decode(tag(packet, "notes"));
        orders.put(order.id, order);
        return "<book><status>true</status><id>" + order.id + "</id></book>";
    }

    private String taxi(double latitude, double longitude) {
        StringBuilder reply = new StringBuilder("<taxi>");
        List<Driver> free = freeDriversNearest(latitude, longitude);
        for (int i = 0; i < free.size() && i < 5; i++) {
            reply.append("<taxi").append(i).append('>').append(free.get(i).longitude).append(',')
                    .append(free.get(i).latitude).append("</taxi").append(i).append('>');
        }
        return reply.append("</taxi>").toString();
    }

    private String bookStatus(long id) {
        Order order = orders.get(id);
        if (order == null) {
            return "<bookstatus><id>" + id + "</id><status>0</status></bookstatus>";
        }
        return statusPacket(order);
    }

    private static String statusPacket(Order order) {
        return "<bookstatus><id>" + order.id + "</id><status>" + order.status + "</status>"
                + (order.status == DONE ? "<price>" + order.price + "</price>" : "") + "</bookstatus>";
    }

    private String cancel(Account account, long id, String notes) {
        Order order = ownOrder(account, id);
        if (order == null || order.status == DONE || order.status == FEEDBACK) {
            return "<cancelBook><id>" + id + "</id><status>false</status></cancelBook>";
        }
        order.status = CANCELED;
        order.cancelNotes = notes;
        if (order.driver != null) {
            order.driver.busy = false;
        }
        return "<cancelBook><id>" + id + "</id><status>true</status></cancelBook>";
    }

    private String rate(Account account, long id, String rating) {
        Order order = ownOrder(account, id);
        if (order != null) {
            order.rating = Integer.parseInt(rating);
        }
        return "<ratingBook><id>" + id + "</id><status>" + (order != null) + "</status></ratingBook>";
    }

    private String feedback(Account account, long id, String text) {
        Order order = ownOrder(account, id);
        if (order != null) {
            order.feedback = text;
            order.status = FEEDBACK;
        }
        return "<feedbackBook><id>" + id + "</id><status>" + (order != null) + "</status></feedbackBook>";
    }

    private String position(Account account, long id) {
        Order order = ownOrder(account, id);
        if (order == null || order.driver == null) {
            return "<ping/>";
        }
        return "<positionBook><id>" + id + "</id><longitude>" + order.driver.longitude + "</longitude><latitude>"
                + order.driver.latitude + "</latitude></positionBook>";
    }

    private String history(Account account) {
        List<Order> past = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.username.equals(account.phone) && (o.status == CANCELED || o.status == DONE || o.status == FEEDBACK)) {
                past.add(0, o);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder reply = new StringBuilder("<history><count>" + past.size() + "</count>");
        for (int i = 0; i < past.size(); i++) {
            Order o = past.get(i);
            reply.append(element("id" + i, String.valueOf(o.id)))
                    .append(element("waktu" + i, format.format(o.time)))
                    .append(element("asal" + i, encode(o.fromAddress)))
                    .append(element("tujuan" + i, encode(o.toAddress)))
                    .append(element("catatan" + i, encode(o.notes)))
                    .append(element("nip" + i, o.driver == null ? "" : o.driver.nip))
                    .append(element("nomorPolisi" + i, o.driver == null ? "" : o.driver.plate))
                    .append(element("harga" + i, String.valueOf(o.price)));
        }
        return reply.append("</history>").toString();
    }

    private String ping(Account account) {
        Deque<String> pending = events.get(account.phone);
        if (pending != null && !pending.isEmpty()) {
            return pending.poll();
        }
        for (Order o : orders.values()) {
            if (o.username.equals(account.phone) && o.status == OPEN) {
                return "<book><id>" + o.id + "</id></book>";
            }
        }
        return "<ping/>";
    }

    private Order ownOrder(Account account, long id) {
        Order order = orders.get(id);
        return order != null && order.username.equals(account.phone) ? order : null;
    }

    private void queue(Order order, String event) {
        events.computeIfAbsent(order.username, k -> new ArrayDeque<>()).add(event);
    }

    // ---- the drivers' side, for runs and tests ----

    /** The nearest free driver takes the open order; returns the driver's NIP. */
    public synchronized String take(long orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.status != OPEN) {
            throw new IllegalStateException("order " + orderId + " is not open");
        }
        List<Driver> free = freeDriversNearest(order.fromLatitude, order.fromLongitude);
        if (free.isEmpty()) {
            throw new IllegalStateException("no free driver");
        }
        Driver d = free.get(0);
        d.busy = true;
        order.driver = d;
        order.status = DRIVER;
        queue(order, "<confirmOrder><id>" + order.id + "</id><nip>" + d.nip + "</nip><nama>" + d.name + "</nama><kode>"
                + d.kode + "</kode><nomorPolisi>" + d.plate + "</nomorPolisi><phone>" + d.phone + "</phone></confirmOrder>");
        return d.nip;
    }

    public synchronized void move(String nip, double latitude, double longitude) {
        for (Driver d : fleet) {
            if (d.nip.equals(nip)) {
                d.latitude = latitude;
                d.longitude = longitude;
                return;
            }
        }
        throw new IllegalStateException("no driver " + nip);
    }

    public synchronized void board(long orderId) {
        Order order = orderIn(orderId, DRIVER);
        order.status = ON_BOARD;
        queue(order, statusPacket(order));
    }

    /** Ends the trip at its destination and prices it; returns the price in rupiah. */
    public synchronized long finish(long orderId) {
        Order order = orderIn(orderId, ON_BOARD);
        double metres = greatCircleMetres(order.fromLatitude, order.fromLongitude, order.toLatitude, order.toLongitude);
        order.price = Math.round(6500 + 4400 * metres / 1000);
        order.status = DONE;
        order.driver.latitude = order.toLatitude;
        order.driver.longitude = order.toLongitude;
        order.driver.busy = false;
        queue(order, statusPacket(order));
        return order.price;
    }

    private Order orderIn(long orderId, int status) {
        Order order = orders.get(orderId);
        if (order == null || order.status != status) {
            throw new IllegalStateException("order " + orderId + " is not in status " + status);
        }
        return order;
    }

    private void fleetRequest(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        String reply;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/fleet/take":
                    reply = "taken by " + take(Long.parseLong(query.get("order")));
                    break;
                case "/fleet/move":
                    move(query.get("nip"), Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
                    reply = "moved";
                    break;
                case "/fleet/board":
                    board(Long.parseLong(query.get("order")));
                    reply = "on board";
                    break;
                case "/fleet/finish":
                    reply = "price " + finish(Long.parseLong(query.get("order")));
                    break;
                default:
                    send(exchange, 404, "unknown request");
                    return;
            }
        } catch (RuntimeException e) {
            send(exchange, 409, String.valueOf(e.getMessage()));
            return;
        }
        send(exchange, 200, reply);
    }

    // ---- what tests and runs read ----

    /** Registers and verifies an account, as the app's sign-up does; returns its password. */
    public synchronized String addAccount(String phone, String title, String firstName, String lastName, String email) {
        register(phone, "<firstName>" + firstName + "</firstName><lastName>" + lastName + "</lastName><title>" + title
                + "</title><email>" + email + "</email><password>111111</password>");
        verify(phone, accounts.get(phone).code);
        return accounts.get(phone).password;
    }

    /** The code "sent by SMS" at the phone's last registration. */
    public synchronized String code(String phone) {
        return accounts.get(phone).code;
    }

    /** The packets received for an action, oldest first. */
    public synchronized List<String> received(String action) {
        List<String> packets = new ArrayList<>();
        for (String line : received) {
            if (line.startsWith(action + " ")) {
                packets.add(line.substring(action.length() + 1));
            }
        }
        return packets;
    }

    public synchronized int status(long orderId) {
        return orders.get(orderId).status;
    }

    // ---- directions and photos ----

    private void directions(HttpExchange exchange) throws IOException {
        // Unlike the Directions service, which routes along roads and sends durations and
        // polylines, this answers OK with one DRIVING step in a straight line from origin to
        // destination.
        Map<String, String> query = query(exchange.getRequestURI());
        String[] from = query.get("origin").split(",");
        String[] to = query.get("destination").split(",");
        long metres = Math.round(greatCircleMetres(Double.parseDouble(from[0]), Double.parseDouble(from[1]),
                Double.parseDouble(to[0]), Double.parseDouble(to[1])));
        // The distance is in great-circle metres and is also written in km to one decimal, rounded
        // down: 12345 m gives 123 / 10.0, so "12.3 km".
        String distance = "<distance><value>" + metres + "</value><text>" + (metres / 100) / 10.0 + " km</text></distance>";
        send(exchange, 200, "<DirectionsResponse><status>OK</status><route><leg><step><travel_mode>DRIVING</travel_mode>"
                + "<start_location><lat>" + from[0] + "</lat><lng>" + from[1] + "</lng></start_location>"
                + "<end_location><lat>" + to[0] + "</lat><lng>" + to[1] + "</lng></end_location>" + distance
                + "</step>" + distance + "</leg></route></DirectionsResponse>");
    }

    private void picture(HttpExchange exchange) throws IOException {
        String nip = exchange.getRequestURI().getPath().replaceAll("^/picture/|\\.png$", "");
        for (Driver d : fleet) {
            if (d.nip.equals(nip)) {
                BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 32; x++) {
                    for (int y = 0; y < 32; y++) {
                        image.setRGB(x, y, 0x4CAF50);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    png.writeTo(out);
                }
                return;
            }
        }
        send(exchange, 404, "no picture");
    }

    // ---- helpers ----

    static double greatCircleMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<Driver> freeDriversNearest(double latitude, double longitude) {
        List<Driver> free = new ArrayList<>();
        for (Driver d : fleet) {
            if (!d.busy) {
                free.add(d);
            }
        }
        free.sort((a, b) -> Double.compare(greatCircleMetres(latitude, longitude, a.latitude, a.longitude),
                greatCircleMetres(latitude, longitude, b.latitude, b.longitude)));
        return free;
    }

    private static String tag(String packet, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(packet);
        return m.find() ? m.group(1) : null;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Undoes the app's escaping of the text it sends (names, email, places, notes, cancel reasons,
     * feedback): URL-decoding, then XML entities.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text == null ? "" : text, "UTF-8").replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
