package mem.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The consultation, task and chat endpoints of the customer API, and the message API's two chat-history uploads:
 * disease tags, a quick-ask consultation applied for, its task created with the chat account of the doctor who
 * answers it, the member's consultations and services (one store of the member's applications, whose unfinished
 * ones the home page lists), the customer-service account, the chat history the app uploads. The staff who answer chats come from the seed's chatStaff; services (and other tasks the service's
 * staff open) are added through {@link #addTask}. Callers hold the server's lock.
 */
public class ChatApi {
    /** applyType of a quick-ask consultation; status while it runs and once closed. */
    public static final int QUICK_ASK = 1;
    public static final int IN_PROGRESS = 100;
    public static final int CLOSED = 104;

    /** Application statuses that end it: cancelled, evaluated, closed, order failed, diagnosed. */
    private static final Collection<Integer> FINISHED = Arrays.asList(101, 103, 104, 205, 222);

    private static final Map<BackendServer, ChatApi> OF_SERVER = new WeakHashMap<>();

    private final BackendServer server;
    private final Accounts accounts;
    private final JSONObject seed;
    private long nextAppId = 70001;
    private long nextTaskId = 1;
    /** The consultations and services by appId, as TaskResult plus userId, diseases and images. */
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();
    /** The uploaded chat messages by trdMsgCode, as UploadChatMessageBean. */
    private final Map<String, JSONObject> history = new LinkedHashMap<>();

    ChatApi(BackendServer server, Accounts accounts, JSONObject seed) {
        this.server = server;
        this.accounts = accounts;
        this.seed = seed;
        synchronized (OF_SERVER) {
            OF_SERVER.put(server, this);
        }
    }

    /** The chat endpoints of this server, for tests that play the service's staff. */
    public static ChatApi of(BackendServer server) {
        synchronized (OF_SERVER) {
            return OF_SERVER.get(server);
        }
    }

    void routes(Router router) {
        String c = BackendServer.CUSTOMER_API;
        router.add("GET", c + "/consult/query/diseases", req -> seed.getJSONArray("diseases"));
        router.add("POST", c + "/consult/apply", this::apply);
        router.add("GET", c + "/consult/application/detail", req -> task(longParam(req, "appId")));
        router.add("GET", c + "/consult/task/create", req -> {
            JSONObject task = task(longParam(req, "appId"));
            if (task.getLongValue("userId") != Accounts.userId(req)) {
                throw new ApiError(1003, "该咨询不属于当前用户");
            }
            return doctorInfo(assign(task));
        });
        router.add("GET", c + "/consult/chat/close", req -> {
            close(byTaskCode(req.query.get("taskCode")).getLongValue("appId"));
            return null;
        });
        router.add("GET", c + "/consult/chat/history", req -> history(longParam(req, "appId")));
        router.add("PUT", c + "/myQuarys/myQuary", req -> {
            return page(Accounts.userId(req), true, req.json());
        });
        router.add("POST", c + "/customer/my/getMyServices", req -> {
            JSONObject body = req.json();
            return page(member(body.getLongValue("userId")), false, body);
        });
        router.add("GET", c + "/application/unfinished/list", req -> {
            long userId = member(Accounts.userId(req));
            JSONArray unfinished = new JSONArray();
            for (JSONObject task : tasks.values()) {
                if (task.getLongValue("userId") == userId && !FINISHED.contains(task.getIntValue("status"))) {
                    unfinished.add(row(task));
                }
            }
            return unfinished;
        });
        router.add("GET", c + "/chat/assign/eAssistant", req -> {
            accounts.member(Accounts.userId(req));
            JSONObject staff = staff("service", Accounts.userId(req));
            JSONObject answer = new JSONObject(true);
            answer.put("easemobAccount", staff.getString("easemobAccount"));
            answer.put("custId", staff.getLong("custId"));
            return answer;
        });
        router.add("POST", c + "/chat/history", this::searchHistory);
        String m = "/message/api/v1/saveChatMessage";
        router.add("POST", m + "/saveChatMessageHistory", req -> {
            save(req.json());
            return null;
        });
        router.add("POST", m + "/saveListChatMessageHistory", req -> {
            JSONArray list = req.json().getJSONArray("list");
            if (list == null || list.isEmpty()) {
                throw new ApiError(200001, "没有要保存的消息");
            }
            for (int i = 0; i < list.size(); i++) {
                save(list.getJSONObject(i));
            }
            return null;
        });
    }

    /** b: QuickAskApplyBean {diseases, images, patientId, userId, problemDesc}; d: {appId}. */
    private Object apply(Req req) throws ApiError {
        JSONObject body = req.json();
        long userId = member(body.getLongValue("userId"));
        JSONObject patient = null;
        JSONArray patients = accounts.patients(userId);
        for (int i = 0; i < patients.size(); i++) {
            if (patients.getJSONObject(i).getLongValue("patientId") == body.getLongValue("patientId")) {
                patient = patients.getJSONObject(i);
            }
        }
        if (patient == null) {
            throw new ApiError(1003, "请选择问诊人");
        }
        String desc = body.getString("problemDesc");
        if (desc == null || desc.trim().isEmpty()) {
            throw new ApiError(1003, "请填写病情描述");
        }
        JSONArray diseases = new JSONArray();
        JSONArray known = seed.getJSONArray("diseases");
        JSONArray asked = body.getJSONArray("diseases");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            for (int k = 0; k < known.size(); k++) {
                if (known.getJSONObject(k).getLongValue("disId") == asked.getLongValue(i)) {
                    diseases.add(known.getJSONObject(k));
                }
            }
        }
        JSONObject task = newTask(userId, QUICK_ASK, IN_PROGRESS, desc);
        task.put("patientId", patient.getLong("patientId"));
        task.put("givenName", patient.getString("patientName"));
        task.put("diseases", diseases);
        JSONArray images = body.getJSONArray("images");
        task.put("images", images == null ? new JSONArray() : images);
        JSONObject answer = new JSONObject(true);
        answer.put("appId", task.getLong("appId"));
        return answer;
    }

    /**
     * A consultation or service of the member that the service's staff opened (applyType 1 quick ask, 3 serious
     * illness, 4 accompanied visit, ...), with this status; it comes first in the member's lists.
     */
    public JSONObject addTask(long userId, int applyType, int status, String description) throws ApiError {
        synchronized (server) {
            member(userId);
            return newTask(userId, applyType, status, description);
        }
    }

    /** A task for the member's default patient (the apply names its own). */
    private JSONObject newTask(long userId, int applyType, int status, String description) throws ApiError {
        JSONObject task = new JSONObject(true);
        long appId = nextAppId++;
        task.put("appId", appId);
        task.put("userId", userId);
        task.put("applyDate", System.currentTimeMillis());
        task.put("applyType", applyType);
        task.put("description", description);
        task.put("status", status);
        task.put("isDefaultAccount", 0);
        task.put("isWorkTime", 1);
        task.put("problemDesc", description);
        JSONArray patients = accounts.patients(userId);
        for (int i = 0; i < patients.size(); i++) {
            if (i == 0 || patients.getJSONObject(i).getIntValue("byDefault") == 1) {
                task.put("patientId", patients.getJSONObject(i).getLong("patientId"));
                task.put("givenName", patients.getJSONObject(i).getString("patientName"));
            }
        }
        tasks.put(appId, task);
        return task;
    }

    /** The task of a consultation, made on the first call: the doctor with the fewest open tasks answers it. */
    private JSONObject assign(JSONObject task) throws ApiError {
        if (task.getString("taskCode") == null) {
            JSONObject doctor = staff("doctor", task.getLongValue("appId"));
            String taskCode = "T" + String.format("%08d", nextTaskId++);
            task.put("taskCode", taskCode);
            task.put("lastTaskCode", taskCode);
            task.put("easemobAccount", doctor.getString("easemobAccount"));
            task.put("custId", doctor.getLong("custId"));
            task.put("assigneeId", doctor.getLong("custId"));
        }
        return task;
    }

    private static JSONObject doctorInfo(JSONObject task) {
        JSONObject info = new JSONObject(true);
        info.put("custId", task.getLong("custId"));
        info.put("easemobAccount", task.getString("easemobAccount"));
        info.put("taskCode", task.getString("taskCode"));
        info.put("isWorkTime", task.getIntValue("isWorkTime"));
        info.put("isDefaultAccount", task.getIntValue("isDefaultAccount"));
        return info;
    }

    /** The staff member of this role with the fewest open tasks (ties: by the key). */
    private JSONObject staff(String role, long key) throws ApiError {
        List<JSONObject> candidates = new ArrayList<>();
        JSONArray all = seed.getJSONArray("chatStaff");
        for (int i = 0; i < all.size(); i++) {
            if (role.equals(all.getJSONObject(i).getString("role"))) {
                candidates.add(all.getJSONObject(i));
            }
        }
        if (candidates.isEmpty()) {
            throw new ApiError(1002, "暂无可分配的人员");
        }
        JSONObject best = null;
        int bestLoad = Integer.MAX_VALUE;
        for (int i = 0; i < candidates.size(); i++) {
            JSONObject one = candidates.get((int) ((key + i) % candidates.size()));
            int load = 0;
            for (JSONObject task : tasks.values()) {
                if (one.getString("easemobAccount").equals(task.getString("easemobAccount")) && task.getIntValue("status") != CLOSED) {
                    load++;
                }
            }
            if (load < bestLoad) {
                best = one;
                bestLoad = load;
            }
        }
        return best;
    }

    /** Closes the consultation, as the doctor who answered it does (one is assigned if the task had none yet). */
    public void close(long appId) throws ApiError {
        synchronized (server) {
            assign(task(appId)).put("status", CLOSED);
        }
    }

    /** The chat messages uploaded for this consultation (appId 0: customer service), in their send order. */
    public JSONArray history(long appId) {
        synchronized (server) {
            JSONArray out = new JSONArray();
            for (JSONObject message : history.values()) {
                if (message.getLongValue("appId") == appId) {
                    out.add(message);
                }
            }
            out.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("sendTime"), ((JSONObject) b).getLongValue("sendTime")));
            return out;
        }
    }

    /** b: ChatHistoryBean {appId?, buzzType, content?, custId?, pageNumber, pageSize, userId, trdMsgCode?}. */
    private Object searchHistory(Req req) throws ApiError {
        JSONObject q = req.json();
        long userId = member(q.getLongValue("userId"));
        JSONArray found = new JSONArray();
        for (JSONObject message : history.values()) {
            boolean mine = message.getLongValue("senderId") == userId || message.getLongValue("receiverId") == userId;
            if (mine && (q.getLong("appId") == null || q.getLongValue("appId") == message.getLongValue("appId"))
                    && (q.getInteger("buzzType") == null || q.getIntValue("buzzType") == message.getIntValue("buzzType"))
                    && (q.getLong("custId") == null || q.getLongValue("custId") == message.getLongValue("senderId")
                        || q.getLongValue("custId") == message.getLongValue("receiverId"))
                    && (q.getString("trdMsgCode") == null || q.getString("trdMsgCode").equals(message.getString("trdMsgCode")))
                    && (q.getString("content") == null || text(message).contains(q.getString("content")))) {
                found.add(message);
            }
        }
        return BackendServer.page(found, q);
    }

    private static String text(JSONObject message) {
        JSONObject content = message.getJSONObject("content");
        String text = content == null ? null : content.getString("content");
        return text == null ? "" : text;
    }

    /** Keeps an uploaded message (once per trdMsgCode); its consultation's last message time moves on. */
    private void save(JSONObject message) throws ApiError {
        if (message == null || message.getString("trdMsgCode") == null || message.getString("trdMsgCode").isEmpty()) {
            throw new ApiError(200001, "消息编号不能为空");
        }
        if (message.getJSONObject("content") == null || message.getInteger("msgType") == null) {
            throw new ApiError(200002, "消息内容不能为空");
        }
        long appId = message.getLongValue("appId");
        if (appId != 0 && !tasks.containsKey(appId)) {
            throw new ApiError(200003, "咨询不存在");
        }
        history.put(message.getString("trdMsgCode"), message);
    }

    /** The member's quick asks (quickAsk) or other services, newest first, as Page&lt;TaskResult&gt;. */
    private JSONObject page(long userId, boolean quickAsk, JSONObject paging) throws ApiError {
        accounts.member(userId);
        JSONArray mine = new JSONArray();
        List<JSONObject> all = new ArrayList<>(tasks.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject task = all.get(i);
            if (task.getLongValue("userId") == userId && (task.getIntValue("applyType") == QUICK_ASK) == quickAsk) {
                mine.add(row(task));
            }
        }
        return BackendServer.page(mine, paging);
    }

    /** A task as TaskResult, without the stand-in's own keys. */
    private static JSONObject row(JSONObject task) {
        JSONObject row = new JSONObject(true);
        row.putAll(task);
        row.remove("userId");
        row.remove("diseases");
        row.remove("images");
        return row;
    }

    /** A consultation or service as the service keeps it: TaskResult with userId, diseases and images. */
    public JSONObject consultation(long appId) throws ApiError {
        synchronized (server) {
            return task(appId);
        }
    }

    private JSONObject task(long appId) throws ApiError {
        JSONObject task = tasks.get(appId);
        if (task == null) {
            throw new ApiError(1002, "咨询不存在");
        }
        return task;
    }

    private JSONObject byTaskCode(String taskCode) throws ApiError {
        for (JSONObject task : tasks.values()) {
            if (taskCode != null && taskCode.equals(task.getString("taskCode"))) {
                return task;
            }
        }
        throw new ApiError(1002, "任务不存在");
    }

    private long member(long userId) throws ApiError {
        accounts.member(userId);
        return userId;
    }

    private static long longParam(Req req, String name) throws ApiError {
        try {
            return Long.parseLong(req.query.get(name).trim());
        } catch (RuntimeException e) {
            throw new ApiError(1003, "缺少参数" + name);
        }
    }
}
