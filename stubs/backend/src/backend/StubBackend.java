// A stand-in for the app's backend, which can't be had here: a small working server on loopback
// that keeps its data in memory, seeded from stubs/backend/seed.json, and serves the pictures in
// stubs/backend/images/ (plus uploaded ones) under images/lawyer_images/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubBackend implements HttpHandler {

    static final String SUCCESS = "Success";
    static final String FAILURE = "Failure";
    static final String UNAUTHORIZED = "Unauthorized";
    static final int PAGE_SIZE = 5;
    /** Lawyer fields lawyer/update may change; the app's "practise..." names map to the stored ones. */
    static final List<String> UPDATE_KEYS = Arrays.asList("first_name", "last_name", "mobile", "telephone", "email",
            "gender", "court_details", "category_id", "residential_address", "office_address", "standing_council",
            "other_experince", "years_of_experience", "profile_updated", "country", "state", "city",
            "gp", "agp", "pp", "app", "gp_from_experience", "gp_to_experience", "agp_from_experience",
            "agp_to_experience", "pp_from_experience", "pp_to_experience", "app_from_experience", "app_to_experience",
            "office_latitude", "office_longitude", "experience_type", "barassociation_id");
    static final List<String> LAWYER_STATUSES = Arrays.asList("Available", "Busy", "Out of Station");

    private final HttpServer server;
    private final ExecutorService pool;
    private final File dir;
    private final JSONObject seed;
    private final JSONArray users;
    private final JSONArray lawyers;
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> contactMessages = new ArrayList<>();
    private int orderCount;

    private StubBackend(int port) throws IOException, JSONException {
        dir = new File(System.getProperty("advocates.backend.dir", "stubs/backend"));
        seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        users = seed.getJSONArray("users");
        lawyers = seed.getJSONArray("lawyers");
        JSONObject defaults = seed.getJSONObject("lawyer_defaults");
        for (int i = 0; i < lawyers.length(); i++) {
            JSONObject lawyer = lawyers.getJSONObject(i);
            for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!lawyer.has(key)) lawyer.put(key, defaults.get(key));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stub backend could not start: " + e, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println(backend.baseUrl());
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/mobile/images/")) {
                serveImage(exchange, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            if (!path.startsWith("/mobile/")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new HashMap<>();
            Map<String, Part> parts = new HashMap<>();
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params, parts);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String token = exchange.getRequestHeaders().getFirst("usertoken");
            JSONObject answer;
            synchronized (this) {
                answer = route(path.substring("/mobile/".length()), params, token == null ? "" : token.trim(), parts);
            }
            if (answer == null) {
                answer = answer(FAILURE, "Unknown request " + path, "");
                send(exchange, 404, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        byte[] image;
        synchronized (this) {
            image = uploads.get(name);
        }
        File file = new File(new File(dir, "images"), name);
        if (image == null && name.matches("[A-Za-z0-9._-]+") && file.isFile()) {
            image = Files.readAllBytes(file.toPath());
        }
        if (image == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> params) throws IOException {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static class Part {
        String fileName;
        byte[] data;
    }

    /** multipart/form-data: text parts go to params, file parts (with a filename) to parts. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Part> parts) {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            int next = indexOf(body, delimiter, partStart);
            int headersEnd = indexOf(body, headerEnd, partStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the next delimiter
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null && fileName != null) {
                Part part = new Part();
                part.fileName = fileName;
                part.data = data;
                parts.put(name, part);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- API ----

    private JSONObject route(String route, Map<String, String> p, String token, Map<String, Part> parts) throws Exception {
        switch (route) {
            case "user/login": return userLogin(p);
            case "lawyer/login": return lawyerLogin(p);
            case "user/forgotpassword": return forgotPassword(p);
            case "user/register": return registerUser(p);
            case "lawyer/registerNew": return registerLawyer(p);
            case "user/states": return list(seed.getJSONArray("states"), p, new String[]{}, "id", "state");
            case "user/districts": return list(seed.getJSONArray("districts"), p, new String[]{"state_id"}, "id", "district");
            case "user/courttypes": return list(seed.getJSONArray("court_types"), p, new String[]{}, "id", "type");
            case "user/courts": return courts(p);
            case "user/barassociations": return list(seed.getJSONArray("bar_associations"), p, new String[]{"state_id", "district_id"}, "id", "name");
            case "user/category": return list(seed.getJSONArray("categories"), p, new String[]{}, "id", "category_name", "category_image");
            case "user/contact": return contact(p);
            case "lawyer/details": return lawyerDetails(p);
            case "user/lawyers":
                if (find(users, "access_token", token) == null && find(lawyers, "access_token", token) == null) return expired();
                return lawyersList(p);
            default:
                break;
        }
        if (!route.startsWith("lawyer/") && !route.startsWith("payment/")) return null;
        JSONObject lawyer = find(lawyers, "access_token", token);
        switch (route) {
            case "lawyer/updatepassword": return lawyer == null ? expired() : updatePassword(lawyer, p);
            case "lawyer/profile": return lawyer == null ? expired() : answer(SUCCESS, "Profile details", profile(lawyer, token));
            case "lawyer/update": return lawyer == null ? expired() : updateProfile(lawyer, p);
            case "lawyer/imageupload": return lawyer == null ? expired() : imageUpload(lawyer, parts);
            case "lawyer/lawyerdndstatus": return lawyer == null ? expired() : setDnd(lawyer, p);
            case "lawyer/lawyerappointmentfee": return lawyer == null ? expired() : setFee(lawyer, p);
            case "lawyer/lawyerstatus": return lawyer == null ? expired() : setStatus(lawyer, p);
            case "payment/packages": return lawyer == null ? expired() : packages(p);
            case "payment/paytmtransaction": return lawyer == null ? expired() : newOrder(lawyer, p);
            case "payment/paytmtransactionstatus": return lawyer == null ? expired() : orderStatus(lawyer, p);
            default: return null;
        }
    }

    private JSONObject userLogin(Map<String, String> p) throws JSONException {
        JSONObject user = find(users, "mobile", get(p, "mobile"));
        if (user == null || !user.getString("password").equals(get(p, "password"))) {
            return answer(FAILURE, "Invalid mobile number or password", "");
        }
        JSONObject data = new JSONObject();
        for (String key : new String[]{"uid", "name", "mobile", "email", "access_token"}) data.put(key, user.getString(key));
        return answer(SUCCESS, "Login successful", data);
    }

    /** By mobile + password, or by bar_council_number + name ("Password": name is the password; "Username": the lawyer's name). */
    private JSONObject lawyerLogin(Map<String, String> p) throws JSONException {
        String barCouncil = get(p, "bar_council_number");
        JSONObject lawyer;
        boolean ok;
        if (!barCouncil.isEmpty()) {
            lawyer = find(lawyers, "bar_council_number", barCouncil);
            String name = get(p, "name");
            if ("Username".equals(get(p, "logintype"))) {
                ok = lawyer != null && !name.isEmpty() && (name.equalsIgnoreCase(lawyer.getString("username"))
                        || name.equalsIgnoreCase((lawyer.getString("first_name") + " " + lawyer.getString("last_name")).trim()));
            } else {
                ok = lawyer != null && !lawyer.getString("password").isEmpty() && lawyer.getString("password").equals(name);
            }
        } else {
            lawyer = find(lawyers, "mobile", get(p, "mobile"));
            ok = lawyer != null && !lawyer.getString("password").isEmpty() && lawyer.getString("password").equals(get(p, "password"));
        }
        if (!ok) return answer(FAILURE, "Invalid login details", "");
        JSONObject data = new JSONObject();
        data.put("id", lawyer.getString("id"));
        data.put("access_token", lawyer.getString("access_token"));
        data.put("bar_council_number", lawyer.getString("bar_council_number"));
        data.put("name", lawyer.getString("username"));
        data.put("mobile", lawyer.getString("mobile"));
        data.put("email", lawyer.getString("email"));
        data.put("payment_status", lawyer.getString("payment_status"));
        return answer(SUCCESS, "Login successful", data);
    }

    /** "mobile" holds a user's or lawyer's mobile, or (from LawyerLogin) a bar council number. */
    private JSONObject forgotPassword(Map<String, String> p) throws JSONException {
        String key = get(p, "mobile");
        JSONObject account = find(users, "mobile", key);
        if (account == null) account = find(lawyers, "mobile", key);
        if (account == null) account = find(lawyers, "bar_council_number", key);
        if (account == null) return answer(FAILURE, "No account is registered with " + (key.isEmpty() ? "this number" : key), "");
        String email = account.getString("email");
        String sentence = email.isEmpty() ? "Password reset instructions have been sent to your registered mobile number"
                : "Password reset instructions have been sent to " + email;
        return answer(SUCCESS, "Password reset requested", sentence);
    }

    private JSONObject updatePassword(JSONObject lawyer, Map<String, String> p) throws JSONException {
        if (get(p, "password").isEmpty()) return answer(FAILURE, "Password should not be empty", "");
        lawyer.put("password", get(p, "password"));
        lawyer.put("updated_date", now("yyyy-MM-dd HH:mm:ss"));
        return answer(SUCCESS, "Password updated successfully", "");
    }

    private JSONObject registerUser(Map<String, String> p) throws JSONException {
        if (get(p, "name").isEmpty() || get(p, "mobile").isEmpty() || get(p, "password").isEmpty()) {
            return answer(FAILURE, "Name, mobile number and password are required", "");
        }
        if (find(users, "mobile", get(p, "mobile")) != null) return answer(FAILURE, "This mobile number is already registered", "");
        JSONObject user = new JSONObject();
        user.put("uid", String.valueOf(maxId(users, "uid") + 1));
        for (String key : new String[]{"name", "mobile", "email", "password", "country_id", "state_id", "district_id"}) {
            user.put(key, get(p, key));
        }
        user.put("access_token", "user-" + UUID.randomUUID());
        users.put(user);
        return answer(SUCCESS, "Registration successful", "Registration successful. Please login with your mobile number and password");
    }

    private JSONObject registerLawyer(Map<String, String> p) throws JSONException {
        if (get(p, "name").isEmpty() || get(p, "mobile").isEmpty() || get(p, "password").isEmpty() || get(p, "bar_council_number").isEmpty()) {
            return answer(FAILURE, "Name, mobile number, password and bar council number are required", "");
        }
        if (find(lawyers, "mobile", get(p, "mobile")) != null) return answer(FAILURE, "This mobile number is already registered", "");
        if (find(lawyers, "bar_council_number", get(p, "bar_council_number")) != null) {
            return answer(FAILURE, "This bar council number is already registered", "");
        }
        JSONObject lawyer = new JSONObject(seed.getJSONObject("lawyer_defaults").toString());
        lawyer.put("id", String.valueOf(maxId(lawyers, "id") + 1));
        lawyer.put("username", get(p, "name"));
        lawyer.put("first_name", get(p, "name"));
        for (String key : new String[]{"mobile", "email", "password", "bar_council_number", "experience_type"}) lawyer.put(key, get(p, key));
        JSONObject state = find(seed.getJSONArray("states"), "id", get(p, "state_id"));
        JSONObject district = find(seed.getJSONArray("districts"), "id", get(p, "district_id"));
        lawyer.put("state", state == null ? "" : state.getString("state"));
        lawyer.put("city", district == null ? "" : district.getString("district"));
        lawyer.put("access_token", "lawyer-" + UUID.randomUUID());
        lawyer.put("created_at", now("yyyy-MM-dd HH:mm:ss"));
        lawyer.put("updated_date", now("yyyy-MM-dd HH:mm:ss"));
        lawyers.put(lawyer);
        return answer(SUCCESS, "Registration successful", "Registration successful. Please login with your mobile number and password");
    }

    /** Rows of a seed table whose filter keys match the request's (an absent or empty parameter does not filter), cut to the given keys. */
    private JSONObject list(JSONArray table, Map<String, String> p, String[] filters, String... keys) throws JSONException {
        if (!get(p, "country_id").isEmpty() && !get(p, "country_id").equals(seed.getJSONObject("country").getString("id"))) {
            return answer(SUCCESS, "No records found", new JSONArray());
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (matches(row, p, filters)) {
                JSONObject out = new JSONObject();
                for (String key : keys) out.put(key, row.get(key));
                data.put(out);
            }
        }
        return answer(SUCCESS, data.length() > 0 ? "Records found" : "No records found", data);
    }

    private JSONObject courts(Map<String, String> p) throws JSONException {
        JSONObject result = list(seed.getJSONArray("courts"), p, new String[]{"court_type_id", "state_id", "district_id"},
                "id", "court_type_id", "court_name");
        JSONArray data = result.getJSONObject("response").getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject court = data.getJSONObject(i);
            court.put("type", find(seed.getJSONArray("court_types"), "id", court.getString("court_type_id")).getString("type"));
            court.put("country", seed.getJSONObject("country").getString("name"));
        }
        return result;
    }

    private JSONObject contact(Map<String, String> p) throws JSONException {
        if (get(p, "title").isEmpty() || get(p, "message").isEmpty()) return answer(FAILURE, "Title and message are required", "");
        JSONObject message = new JSONObject();
        for (String key : new String[]{"title", "subject", "message", "mobile", "email"}) message.put(key, get(p, key));
        message.put("created_at", now("yyyy-MM-dd HH:mm:ss"));
        contactMessages.add(message);
        return answer(SUCCESS, "Message received", "Thank you for contacting us. We will get back to you soon");
    }

    private JSONObject lawyerDetails(Map<String, String> p) throws JSONException {
        JSONObject lawyer = find(lawyers, "id", get(p, "lawyer_id"));
        if (lawyer == null) return answer(FAILURE, "Advocate not found", "");
        return answer(SUCCESS, "Advocate details", publicLawyer(lawyer));
    }

    /** Filters category, court_id, type (gp/agp/pp/app), seniority, barassociation_id; pages by currentpage. */
    private JSONObject lawyersList(Map<String, String> p) throws JSONException {
        String type = get(p, "type").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        JSONArray directors = new JSONArray();
        for (int i = 0; i < lawyers.length(); i++) {
            JSONObject l = lawyers.getJSONObject(i);
            if (l.optBoolean("director")) directors.put(publicLawyer(l));
            if (!inList(l.getString("category_id"), get(p, "category"))) continue;
            if (!get(p, "court_id").isEmpty() && !l.getString("court_details").equals(get(p, "court_id"))) continue;
            if (!inList(l.getString("barassociation_id"), get(p, "barassociation_id"))) continue;
            if (!get(p, "seniority").isEmpty() && !l.getString("experience_type").equalsIgnoreCase(get(p, "seniority"))) continue;
            if (!type.isEmpty() && !(Arrays.asList("gp", "agp", "pp", "app").contains(type) && l.getString(type).equalsIgnoreCase("Yes"))) continue;
            found.add(l);
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(get(p, "currentpage")));
        } catch (NumberFormatException ignored) {
            // first page
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) data.put(publicLawyer(found.get(i)));
        JSONObject result = data.length() > 0 ? answer(SUCCESS, "Advocates found", data)
                : answer(FAILURE, page == 1 ? "No advocates found" : "No more advocates", data);
        result.getJSONObject("response").put("directors", directors);
        return result;
    }

    private JSONObject updateProfile(JSONObject lawyer, Map<String, String> p) throws JSONException {
        for (String key : UPDATE_KEYS) {
            if (p.containsKey(key)) lawyer.put(key, p.get(key));
        }
        if (p.containsKey("practiseworkingat")) lawyer.put("practise_working_at", p.get("practiseworkingat"));
        if (p.containsKey("practisecategory")) lawyer.put("practise_category", p.get("practisecategory"));
        lawyer.put("updated_date", now("yyyy-MM-dd HH:mm:ss"));
        return answer(SUCCESS, "Profile updated successfully", "");
    }

    private JSONObject imageUpload(JSONObject lawyer, Map<String, Part> parts) throws JSONException {
        Part image = parts.get("image");
        if (image == null || image.data.length == 0) return answer(FAILURE, "Please choose an image", "");
        String ext = image.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String name = "lawyer" + lawyer.getString("id") + "_" + (uploads.size() + 1) + ext;
        uploads.put(name, image.data);
        lawyer.put("profile_pic", name);
        JSONObject data = new JSONObject();
        data.put("profile_pic", name);
        return answer(SUCCESS, "Image uploaded successfully", data);
    }

    private JSONObject setDnd(JSONObject lawyer, Map<String, String> p) throws JSONException {
        String value = get(p, "lawyer_dnd_status");
        if (!value.equalsIgnoreCase("Yes") && !value.equalsIgnoreCase("No")) return answer(FAILURE, "DND status must be Yes or No", "");
        boolean on = value.equalsIgnoreCase("Yes");
        lawyer.put("dnd_status", on ? "Yes" : "No");
        return answer(SUCCESS, "Do Not Disturb is now " + (on ? "on" : "off"), "");
    }

    private JSONObject setFee(JSONObject lawyer, Map<String, String> p) throws JSONException {
        String fee = get(p, "lawyer_appointment_fee");
        if (!fee.matches("\\d+(\\.\\d{1,2})?")) return answer(FAILURE, "Please enter a valid appointment fee", "");
        lawyer.put("appointment_fee", fee);
        return answer(SUCCESS, "Appointment fee updated to " + fee + " Rs", "");
    }

    private JSONObject setStatus(JSONObject lawyer, Map<String, String> p) throws JSONException {
        String status = get(p, "lawyer_status");
        if (!LAWYER_STATUSES.contains(status)) return answer(FAILURE, "Unknown status " + status, "");
        lawyer.put("lawyer_status", status);
        return answer(SUCCESS, "Status changed to " + status, "");
    }

    private JSONObject packages(Map<String, String> p) throws JSONException {
        JSONArray list = seed.getJSONObject("packages").optJSONArray(get(p, "experience_type"));
        if (list == null || list.length() == 0) return answer(FAILURE, "No packages available", new JSONArray());
        return answer(SUCCESS, "Packages", new JSONArray(list.toString()));
    }

    private JSONObject newOrder(JSONObject lawyer, Map<String, String> p) throws Exception {
        String amount = get(p, "amount");
        if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) return answer(FAILURE, "Invalid amount", "");
        JSONObject paytm = seed.getJSONObject("paytm");
        String orderId = "ORDER" + lawyer.getString("id") + "_" + System.currentTimeMillis() + "_" + (++orderCount);
        JSONObject data = new JSONObject();
        data.put("MID", paytm.getString("MID"));
        data.put("ORDER_ID", orderId);
        data.put("CUST_ID", "CUST" + lawyer.getString("id"));
        data.put("INDUSTRY_TYPE_ID", paytm.getString("INDUSTRY_TYPE_ID"));
        data.put("CHANNEL_ID", paytm.getString("CHANNEL_ID"));
        data.put("TXN_AMOUNT", amount);
        data.put("WEBSITE", paytm.getString("WEBSITE"));
        data.put("CALLBACK_URL", baseUrl() + "payment/paytmcallback?ORDER_ID=" + orderId);
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"MID", "ORDER_ID", "CUST_ID", "INDUSTRY_TYPE_ID", "CHANNEL_ID", "TXN_AMOUNT", "WEBSITE", "CALLBACK_URL"}) {
            signed.append(data.getString(key)).append('|');
        }
        data.put("CHECKSUM", sha256(signed.append(paytm.getString("merchant_key")).toString()));
        JSONObject order = new JSONObject();
        order.put("lawyer_id", lawyer.getString("id"));
        order.put("amount", amount);
        order.put("state", "issued");
        orders.put(orderId, order);
        return answer(SUCCESS, "Order created", data);
    }

    /** Success only for TXN_SUCCESS of an issued, unsettled order of this lawyer; then the lawyer is paid. */
    private JSONObject orderStatus(JSONObject lawyer, Map<String, String> p) throws JSONException {
        JSONObject order = orders.get(get(p, "order_id"));
        if (order == null || !order.getString("lawyer_id").equals(lawyer.getString("id"))) return answer(FAILURE, "Unknown order", "");
        if (!order.getString("state").equals("issued")) return answer(FAILURE, "This order was already settled", "");
        String status = get(p, "transaction_status");
        order.put("state", status.isEmpty() ? "unknown" : status);
        order.put("transaction_id", get(p, "transaction_id"));
        order.put("response_code", get(p, "response_code"));
        order.put("transaction_date", get(p, "transaction_date"));
        if (!status.equals("TXN_SUCCESS")) return answer(FAILURE, "Payment failed (" + status + ")", "");
        try {
            if (Double.parseDouble(get(p, "transaction_amount")) != Double.parseDouble(order.getString("amount"))) {
                return answer(FAILURE, "The paid amount does not match the order", "");
            }
        } catch (NumberFormatException e) {
            return answer(FAILURE, "The paid amount does not match the order", "");
        }
        int count = 1;
        try {
            count = Integer.parseInt(get(p, "subscrption_year"));
        } catch (NumberFormatException ignored) {
            // one period
        }
        String unit = get(p, "subscrption_type");
        Calendar end = Calendar.getInstance();
        end.add(unit.toLowerCase(Locale.ROOT).startsWith("month") ? Calendar.MONTH : Calendar.YEAR, count);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        lawyer.put("payment_status", "Yes");
        lawyer.put("subscrption_type", (count + " " + unit).trim());
        lawyer.put("start_subscrption_date", day.format(new Date()));
        lawyer.put("end_subscrption_date", day.format(end.getTime()));
        return answer(SUCCESS, "Payment successful. Subscription valid till " + lawyer.getString("end_subscrption_date"), "");
    }

    // ---- records ----

    /** A lawyer as user/lawyers and lawyer/details show it: court and categories by name, no secrets. */
    private JSONObject publicLawyer(JSONObject lawyer) throws JSONException {
        JSONObject out = new JSONObject(lawyer.toString());
        out.remove("password");
        out.remove("access_token");
        out.remove("director");
        out.put("court_details", courtLabel(lawyer.getString("court_details")));
        out.put("category_id", names(seed.getJSONArray("categories"), lawyer.getString("category_id"), "category_name"));
        return out;
    }

    /** The lawyer's own record for lawyerHome: ids as stored, plus court_name, category_name, bar_id, bar_name. */
    private JSONObject profile(JSONObject lawyer, String token) throws JSONException {
        JSONObject out = new JSONObject(lawyer.toString());
        out.remove("password");
        out.remove("director");
        out.put("access_token", token);
        out.put("court_name", courtLabel(lawyer.getString("court_details")));
        out.put("category_name", names(seed.getJSONArray("categories"), lawyer.getString("category_id"), "category_name"));
        out.put("bar_id", lawyer.getString("barassociation_id"));
        out.put("bar_name", names(seed.getJSONArray("bar_associations"), lawyer.getString("barassociation_id"), "name"));
        return out;
    }

    private String courtLabel(String courtId) throws JSONException {
        JSONObject court = find(seed.getJSONArray("courts"), "id", courtId);
        if (court == null) return courtId;
        JSONObject state = find(seed.getJSONArray("states"), "id", court.getString("state_id"));
        JSONObject district = find(seed.getJSONArray("districts"), "id", court.getString("district_id"));
        return state.getString("state") + "/" + district.getString("district") + "/" + court.getString("court_name");
    }

    private String names(JSONArray table, String ids, String nameKey) throws JSONException {
        StringBuilder out = new StringBuilder();
        for (String id : ids.split(",")) {
            JSONObject row = find(table, "id", id.trim());
            if (row != null) out.append(out.length() > 0 ? ", " : "").append(row.getString(nameKey));
        }
        return out.toString();
    }

    // ---- helpers ----

    static JSONObject answer(String status, String message, Object data) throws JSONException {
        JSONObject response = new JSONObject();
        response.put("status", status);
        response.put("message", message);
        response.put("data", data);
        return new JSONObject().put("response", response);
    }

    static JSONObject expired() throws JSONException {
        return answer(UNAUTHORIZED, "Session expired. Please login again", "");
    }

    static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    /** The row whose key equals value (as text, ignoring case); null for an empty value. */
    static JSONObject find(JSONArray table, String key, String value) throws JSONException {
        if (value == null || value.trim().isEmpty()) return null;
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (row.optString(key).equalsIgnoreCase(value.trim())) return row;
        }
        return null;
    }

    static boolean matches(JSONObject row, Map<String, String> p, String[] keys) {
        for (String key : keys) {
            if (!get(p, key).isEmpty() && !row.optString(key).equals(get(p, key))) return false;
        }
        return true;
    }

    /** Whether a comma list holds every id of wanted (an empty wanted matches all). */
    static boolean inList(String list, String wanted) {
        if (wanted.isEmpty()) return true;
        List<String> have = new ArrayList<>();
        for (String id : list.split(",")) have.add(id.trim());
        for (String id : wanted.split(",")) {
            if (!id.trim().isEmpty() && !have.contains(id.trim())) return false;
        }
        return true;
    }

    static int maxId(JSONArray table, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < table.length(); i++) max = Math.max(max, Integer.parseInt(table.getJSONObject(i).getString(key)));
        return max;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
