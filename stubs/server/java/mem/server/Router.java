package mem.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Method + path -> handler. A handler returns the envelope's data (null allowed) or throws ApiError.
 */
public class Router {

    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void add(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public Handler find(String method, String path) {
        return routes.get(method + " " + path);
    }
}
