package mem.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's download of a new version: GET /apk/&lt;verCode&gt;.apk, the address that the version's mainUrl and
 * bkUrl give, answers the bytes of the package put there, with no envelope. A number of downloads can be made to
 * fail first (HTTP 503), as an unreachable first address does, so that the app's fallback to the second is used.
 */
public class SettingsApi {
    private final Map<String, byte[]> packages = new HashMap<>();
    private final List<String> downloads = new ArrayList<>();
    private int failing;

    /** Serves these bytes as the package of this version. */
    public synchronized void putPackage(String verCode, byte[] apk) {
        packages.put(verCode + ".apk", apk);
    }

    /** The next count downloads answer 503. */
    public synchronized void failNextDownloads(int count) {
        failing = count;
    }

    /** Each download asked for so far, as "&lt;status&gt; &lt;file name&gt;". */
    public synchronized List<String> downloads() {
        return new ArrayList<>(downloads);
    }

    /** Answers GET /apk/&lt;name&gt;. */
    void download(HttpExchange ex, String name) throws IOException {
        byte[] apk;
        int status;
        synchronized (this) {
            apk = packages.get(name);
            if (!"GET".equals(ex.getRequestMethod())) {
                status = 405;
            } else if (failing > 0) {
                failing--;
                status = 503;
            } else {
                status = apk == null ? 404 : 200;
            }
            downloads.add(status + " " + name);
        }
        byte[] out = status == 200 ? apk : ("{\"error\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/vnd.android.package-archive" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            ex.getResponseBody().write(out);
        }
    }
}
