package mem.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request as the handlers see it: method, path, query parameters and the body.
 */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final byte[] body;

    Req(String method, String path, String rawQuery, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // the app does not encode its values, so a '+' is a plus sign, not a space
                query.put(decode(key), decode(value));
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body as an object; an empty body (several POSTs send one) gives an empty object. */
    public JSONObject json() throws ApiError {
        String text = bodyText().trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            throw new ApiError(1003, "请求数据格式错误");
        }
    }
}
