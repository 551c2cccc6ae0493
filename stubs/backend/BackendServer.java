/*
 * Stands in for the app's REST backend, which can't be had. A plain HTTP server on 127.0.0.1 that
 * answers every path of shared/api.md by path, whatever the host (the app reaches it through the
 * JVM's http.proxyHost/http.proxyPort setting). State is kept in memory (see Api); uploaded files
 * are kept in memory and served at http://127.0.0.1:PORT/files/NAME (and at /files/NAME on any host).
 * Calls the code makes over https come in through the JVM's socksProxyHost/socksProxyPort (see startTls);
 * clientSettings() gives every JVM setting that points a client here.
 *
 * What only the service's operators create comes from an optional JSON data file named at start;
 * nothing of it is built in. Layout (every key optional; objects are passed on with the keys api.md
 * gives for them, missing keys answer "" or 0):
 * {
 *   "files":         {"NAME": "path of a local file, relative to the data file"},   served at /files/NAME
 *   "users":         [{"Telephone", "Password", "UCode"?, "NickName", "UserHead", "Introduction", "Cover",
 *                     "IsAdmin", "IsFamous", "certType", "Integration" (points), "AvailableCash" (yuan)}],
 *                    accounts that exist at start (memberships, IsVip and CoverVip, are bought: none is set here)
 *   "ads":           {"launch": [Ad], "TopicDetial": [Ad]}                        /api/getADs by Type
 *   "topicTypes":    {"0": [{"TId","TCName"}], "1": [...], "2": [...], "3": [...], "4": [{"TId","TCName","ICoin"}],
 *                     "7": [...]}                                                  /api/getAllTopicType by Type;
 *                    a topic whose category is in list "2" is a headline post (图头条); a category id
 *                    also matches topics whose Mark holds its TCName
 *   "topicTags":     ["tag", ...]                                                 plus tags used by topics
 *   "circleTypes":   [{"CTCode","CName"}]
 *   "templates":     [{"CPId","TId" (category of list "7"),"PicName","PicUrl","PicUrlpng","MakeInfo" (object or
 *                     text),"PicPrice","CoverName","IsVip" (1 = VIP template),"CreateDate"}]
 *   "camps":         [{"CId","CampName","CPId","CampType","CampImg","TopCampImg","CampImg_PC","App_RuleUrl",
 *                     "PC_LinkUrl","CampMark","IsSelectOver","IsCharge","CampLevel","IsTop","CampPrizeMark",
 *                     "CampPrizeDesc","CampChargeType","StartDate","EndDate","CreateDate" (epoch s),
 *                     "Type" (1-4, the list filter), "FreeCount" (free entries per user, 0 = no limit),
 *                     "Prize" (price of one more entry), "NeedInfo" ("1" = contestant info required),
 *                     "CoverClass" ([{"id","name"}], the categories of a pictorial competition)}]
 *                    /shootMatchDetails_h5.html?CampID= shows one, its 参赛 button alerts {"type","data": camp}
 *   "tasks":         [{"TsCode","Title","ICoin","CoverImg","RuleUrl","Integration","CreateUCode","StartDate"}]
 *                    today's and coming contests (getTask), earlier days (getPastEvents)
 *   "rankingTypes":  [{"name","icon","tid","type" (1 circles, 2 stories, other users),
 *                     "by" (users: "likes" (default), "fans", "topics")}]
 *   "notices":       [{"Ncode","NImage","NLink","NTitle","NDetail","isEject","StartTime","EndTime","CreateDate",
 *                     "ImgWidth","ImgHeigth"}]
 *   "guides":        [{"Ugcode","Title","Content" (HTML of /userGuideDetail.html)}]
 *   "messages":      [{"title","intro","photo","time","type","url"}]           official messages
 *   "complaintTypes":["reason", ...]
 *   "version":       {"version","content","url","force"}
 * }
 * Ad = {"ACode","AName","AImage","AImage_iPhoneX","ALink","UrlType","ACountDown","AType","Describe","startTime",
 * "EndTime","CreateDate","CreateUCode","isDel","isLogin","Code"}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final AtomicInteger fileSeq = new AtomicInteger();
    private ServerSocket socks;
    private final Set<Socket> tunnels = ConcurrentHashMap.newKeySet();
    private static File tlsStore;

    /** One part of a multipart body that carried a file name. */
    static class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;
    }

    /** The fields (query, form or multipart) and file parts of one request. */
    static class Req {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();

        /** The field's value; "" when absent or when the client sent the text "null". */
        String p(String key) {
            String v = fields.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        /** Files sent as key, key[] or key[n]. */
        List<Part> files(String key) {
            List<Part> out = new ArrayList<>();
            for (Part part : parts) {
                if (part.name.equals(key) || part.name.startsWith(key + "[")) {
                    out.add(part);
                }
            }
            return out;
        }
    }

    private BackendServer(int port, File dataFile) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        if (dataFile != null) {
            try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> read = GSON.fromJson(in, Map.class);
                if (read != null) {
                    data = read;
                }
            }
            Object named = data.get("files");
            if (named instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) named).entrySet()) {
                    File f = new File(String.valueOf(e.getValue()));
                    if (!f.isAbsolute()) {
                        f = new File(dataFile.getAbsoluteFile().getParentFile(), f.getPath());
                    }
                    putFile(String.valueOf(e.getKey()), Files.readAllBytes(f.toPath()), null);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        api = new Api(this, data);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        startTls();
    }

    /**
     * The JDK sends https through a SOCKS proxy when socksProxyHost is set (and no https proxy). This port
     * answers SOCKS5, ends the TLS with a certificate for the app's *.example hosts (made once by keytool; the JVM
     * trusts it through javax.net.ssl.trustStore, which clients read when built) and passes the plain
     * request on to the HTTP port.
     */
    private void startTls() throws IOException {
        try {
            synchronized (BackendServer.class) {
                if (tlsStore == null) {
                    File store = File.createTempFile("backend-tls", ".p12");
                    store.delete();
                    store.deleteOnExit();
                    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                            "-alias", "backend", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=backend", "-ext",
                            "SAN=dns:*.example" + hostNames(), "-keystore",
                            store.getPath(), "-storetype", "PKCS12", "-storepass", "backend").inheritIO().start();
                    if (keytool.waitFor() != 0) {
                        throw new IOException("keytool failed");
                    }
                    tlsStore = store;
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(tlsStore.toPath())) {
                keys.load(in, "backend".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "backend".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            socks = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            pool.execute(() -> {
                while (!socks.isClosed()) {
                    try {
                        Socket s = socks.accept();
                        tunnels.add(s);
                        pool.execute(() -> tunnel(s, tls));
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            });
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The certificate's names for the hosts of the app's URLs: each second-level name and its subdomains. */
    private static String hostNames() {
        StringBuilder names = new StringBuilder();
        for (String domain : new String[]{"app", "app-backend", "circles", "contest", "livephoto", "partner", "photo-host",
                "photo-service", "photoapp", "photos", "photoservice", "photoshare", "picapp", "picshare", "sample-host",
                "selrevan", "site", "vendor"}) {
            names.append(",dns:").append(domain).append(".example,dns:*.").append(domain).append(".example");
        }
        return names.toString();
    }

    private void tunnel(Socket s, SSLContext tls) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            in.readByte();
            in.skipBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            in.readShort();
            in.readByte();
            int type = in.readByte();
            in.skipBytes((type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()) + 2);
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), port());
            pool.execute(() -> pipe(secure, plain));
            pipe(plain, secure);
        } catch (IOException e) {
            closeQuietly(s);
        } finally {
            tunnels.remove(s);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), with operator content from dataFileOrNull. */
    public static BackendServer start(int port, File dataFileOrNull) {
        try {
            return new BackendServer(port, dataFileOrNull);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The JVM settings that send a client's http here through the proxy setting, and its https through SOCKS,
     * trusting this server's certificate (clients read the trust store when they are built).
     */
    public Map<String, String> clientSettings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("http.proxyHost", "127.0.0.1");
        settings.put("http.proxyPort", String.valueOf(port()));
        settings.put("socksProxyHost", "127.0.0.1");
        settings.put("socksProxyPort", String.valueOf(socks.getLocalPort()));
        settings.put("javax.net.ssl.trustStore", tlsStore.getPath());
        settings.put("javax.net.ssl.trustStorePassword", "backend");
        settings.put("javax.net.ssl.trustStoreType", "PKCS12");
        return settings;
    }

    public void stop() {
        closeQuietly(socks);
        tunnels.forEach(BackendServer::closeQuietly);
        http.stop(0);
        pool.shutdownNow();
    }

    /** Args: [port] [dataFile]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("backend listening on 127.0.0.1:" + server.port());
    }

    /** Copies of the rows of one table of the server's state (users, topics, comments, likes, follows, ...). */
    public List<Map<String, Object>> list(String table) {
        return api.copy(table);
    }

    /** A copy of the user with this phone number, or null. */
    public Map<String, Object> user(String phone) {
        for (Map<String, Object> u : list("users")) {
            if (phone.equals(u.get("Telephone"))) {
                return u;
            }
        }
        return null;
    }

    /** The last SMS code issued for this phone number and not yet used, or null. */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    // ---- files ----

    /** Keeps an uploaded file and returns the URL it is served at. */
    String store(Part part) {
        String ext = ".bin";
        String type = sniff(part.bytes, part.type);
        if (type.endsWith("jpeg")) {
            ext = ".jpg";
        } else if (type.startsWith("image/")) {
            ext = "." + type.substring(6);
        }
        String name = "f" + fileSeq.incrementAndGet() + ext;
        putFile(name, part.bytes, type);
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    private void putFile(String name, byte[] bytes, String type) {
        files.put(name, bytes);
        fileTypes.put(name, type != null ? type : sniff(bytes, null));
    }

    private static String sniff(byte[] b, String declared) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        } else if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        } else if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        return declared != null && !declared.isEmpty() ? declared : "application/octet-stream";
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] bytes = files.get(name);
                if (bytes == null) {
                    send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, HttpURLConnection.HTTP_OK, fileTypes.get(name), bytes);
                }
                return;
            }
            Req req = parse(ex);
            Api.Handler h = api.routes.get(path);
            if (h == null && path.startsWith("/index.php/")) {
                h = api.routes.get(path.substring(10));
            }
            if (h == null && !path.startsWith("/api/")) {
                h = r -> api.page(path, r);
            }
            Object answer;
            if (h == null) {
                answer = Api.fail(404, "no such path: " + path);
            } else {
                synchronized (api) {
                    try {
                        answer = h.on(req);
                    } catch (Api.Fail f) {
                        answer = Api.fail(f.code, f.getMessage());
                    }
                }
            }
            boolean page = answer instanceof String;
            send(ex, HttpURLConnection.HTTP_OK, page ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    (page ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "application/json; charset=utf-8",
                    GSON.toJson(Api.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), req);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && b.find()) {
            parseMultipart(body, b.group(1), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Req req) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                req.fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern CTYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            int to = Math.max(from, next - 2);
            Matcher name = NAME.matcher(head.replace("\r\n", ";"));
            if (name.find()) {
                Matcher filename = FILENAME.matcher(head);
                if (filename.find()) {
                    Part part = new Part();
                    part.name = name.group(1);
                    part.filename = filename.group(1);
                    Matcher ct = CTYPE.matcher(head);
                    part.type = ct.find() ? ct.group(1) : null;
                    part.bytes = Arrays.copyOfRange(body, from, to);
                    req.parts.add(part);
                } else {
                    req.fields.put(name.group(1), new String(body, from, to - from, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
