/*
 * Registers the archive endpoints on the router and answers them from two kinds of state. Health
 * and disease archives live in this class's maps and get ids from its own counters. Patients,
 * ownership, electronic records and questionnaires come from Accounts. BackendServer pages the
 * lists and turns a photo's storage key into its URL. Handlers throw ApiError to refuse a request,
 * and no handler changes anything before its checks have passed.
 */
package mem.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer API's archive endpoints: each patient's health archive (made empty on its first read), the
 * allergy list, the member's disease archives with their photos, the electronic medical records and the
 * questionnaires. A photo is kept under its storage key and read back as the storage's download URL.
 */
class ArchiveApi {
    /**
     * Each save copies these from the body, and a field the body leaves out is stored as null, so
     * an update replaces all of them rather than merging.
     */
    private static final String[] DISEASE_FIELDS = {"consultinghrs", "diagnostician", "diagHospital", "diagDept",
            "diagnose", "description", "expertAdvice"};

    private final Accounts accounts;
    private final BackendServer server;
    private final JSONArray allergies;
    /**
     * The counters only grow, so a deleted archive's id is never given out again.
     */
    private long nextHealthRdId = 80001;
    private long nextMedicalRdId = 90001;
    /** Health archives by patientId. */
    private final Map<Long, JSONObject> healthArchives = new HashMap<>();
    /** Disease archives by medicalRdId, their attachList holding {key, type}. */
    private final Map<Long, JSONObject> diseaseArchives = new LinkedHashMap<>();

    ArchiveApi(Accounts accounts, BackendServer server, JSONArray allergies) {
        this.accounts = accounts;
        this.server = server;
        this.allergies = allergies;
    }

    void routes(Router router) {
        String c = BackendServer.CUSTOMER_API;
        router.add("GET", c + "/users/healthRd", req -> healthArchive(longParam(req, "patientId")));
        router.add("PUT", c + "/users/healthRd/update", req -> {
            updateHealthArchive(req.json());
            // The answer's data is just true; the archive is read back through the GET.
            return true;
        });
        router.add("GET", c + "/users/healthRd/nkdaList", req -> allergies);
        // Only archives whose createBy is this member are listed. reversed() applies to the whole
        // chain, so the newest createDate comes first and, on an equal date, the higher id comes
        // first (90002 before 90001).
        router.add("PUT", c + "/users/medicalRd/userId", req -> {
            long userId = Accounts.userId(req);
            accounts.member(userId);
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject archive : diseaseArchives.values()) {
                if (archive.getLongValue("createBy") == userId) {
                    own.add(toClient(archive));
                }
            }
            own.sort(Comparator.comparing((JSONObject a) -> a.getLongValue("createDate"))
                    .thenComparing(a -> a.getLongValue("medicalRdId")).reversed());
            return BackendServer.page(own, req.json());
        });
        router.add("GET", c + "/users/medicalRd/medicalRdId", req -> toClient(diseaseArchive(longParam(req, "medicalRdId"))));
        router.add("PUT", c + "/users/medicalRd/insert", req -> {
            JSONObject body = req.json();
            // This stops an insert from overwriting an existing archive by carrying its id.
            if (body.getLong("medicalRdId") != null) {
                throw new ApiError(1003, "新增病历不能带病历ID");
            }
            JSONObject archive = new JSONObject(true);
            // The id is taken before saveDiseaseArchive runs its checks, so a refused insert
            // stores nothing but still uses up that id.
            archive.put("medicalRdId", nextMedicalRdId++);
            archive.put("createDate", System.currentTimeMillis());
            saveDiseaseArchive(archive, body);
            diseaseArchives.put(archive.getLong("medicalRdId"), archive);
            return archive.getLong("medicalRdId");
        });
        router.add("PUT", c + "/users/medicalRd/update", req -> {
            JSONObject body = req.json();
            Long id = body.getLong("medicalRdId");
            if (id == null) {
                throw new ApiError(1003, "缺少病历ID");
            }
            // diseaseArchive refuses an unknown id first, and saveDiseaseArchive then refuses a
            // createBy other than the stored one.
            saveDiseaseArchive(diseaseArchive(id), body);
            return id;
        });
        router.add("PUT", c + "/users/medicalRd/delete", req -> {
            JSONArray ids = req.json().getJSONArray("idList");
            if (ids == null || ids.isEmpty()) {
                throw new ApiError(1003, "缺少病历ID");
            }
            // Every id is checked before any is removed, so a list such as [90001, 99999] fails
            // with 1002 and leaves 90001 in place.
            for (Object id : ids) {
                diseaseArchive(((Number) id).longValue());
            }
            for (Object id : ids) {
                diseaseArchives.remove(((Number) id).longValue());
            }
            return true;
        });
        router.add("POST", c + "/customer/emedicalrd/selectUserEmedicalrd", req -> {
            List<JSONObject> records = newestFirst(accounts.medicalRecords(Accounts.userId(req)), "createDate");
            return BackendServer.page(records, req.json());
        });
        router.add("POST", c + "/customer/emedicalrd/deleteUserEmedicalrd", req -> {
            accounts.deleteMedicalRecord(longParam(req, "elecId"));
            return true;
        });
        router.add("PUT", c + "/qnrinfo/custQnr", req -> {
            List<JSONObject> questionnaires = newestFirst(accounts.questionnaires(Accounts.userId(req)), "sentDate");
            return BackendServer.page(questionnaires, req.json());
        });
    }

    /** The patient's health archive; the first read makes an empty one. */
    private JSONObject healthArchive(long patientId) throws ApiError {
        // An unknown patient throws here, before an empty archive could be made for it.
        accounts.patient(patientId);
        JSONObject archive = healthArchives.get(patientId);
        if (archive == null) {
            archive = new JSONObject(true);
            archive.put("healthRdId", nextHealthRdId++);
            archive.put("patientId", patientId);
            healthArchives.put(patientId, archive);
        }
        return archive;
    }

    /** The app sends the whole archive as it shows it, empty fields left out: it replaces the kept one. */
    private void updateHealthArchive(JSONObject body) throws ApiError {
        Long patientId = body.getLong("patientId");
        JSONObject kept = patientId == null ? null : healthArchives.get(patientId);
        // An archive exists only after its first read, so an update must follow a GET. A body
        // without healthRdId gives null, which never equals the kept id, and is refused.
        if (kept == null || !kept.getLong("healthRdId").equals(body.getLong("healthRdId"))) {
            throw new ApiError(1002, "健康档案不存在");
        }
        // The ids are put first and the loop skips keys already present, so the body cannot change
        // them. Fields missing from the body are dropped: kept {height, allergy} updated with
        // {height} leaves no allergy.
        JSONObject archive = new JSONObject(true);
        archive.put("healthRdId", kept.getLong("healthRdId"));
        archive.put("patientId", patientId);
        for (Map.Entry<String, Object> field : body.entrySet()) {
            if (!archive.containsKey(field.getKey())) {
                archive.put(field.getKey(), field.getValue());
            }
        }
        healthArchives.put(patientId, archive);
    }

    private JSONObject diseaseArchive(long medicalRdId) throws ApiError {
        JSONObject archive = diseaseArchives.get(medicalRdId);
        if (archive == null) {
            throw new ApiError(1002, "病历档案不存在");
        }
        return archive;
    }

    /** Sets the archive's patient, fields and photos from the body; each photo's key must be a stored file. */
    private void saveDiseaseArchive(JSONObject archive, JSONObject body) throws ApiError {
        Long patientId = body.getLong("patientId");
        Long createBy = body.getLong("createBy");
        if (patientId == null || createBy == null) {
            throw new ApiError(1003, "缺少就诊人或用户ID");
        }
        // patientOwner throws 1002 for an unknown patient. The patient must belong to createBy. On
        // update the stored createBy must match too, while on insert the archive has no createBy
        // yet.
        if (accounts.patientOwner(patientId) != createBy
                || (archive.containsKey("createBy") && archive.getLongValue("createBy") != createBy)) {
            throw new ApiError(1003, "无权修改该病历档案");
        }
        // All photos are checked before any field of the archive is written, so a failing key
        // leaves an existing archive unchanged.
        JSONArray attachList = new JSONArray();
        JSONArray sent = body.getJSONArray("attachList");
        if (sent != null) {
            for (Object one : sent) {
                JSONObject file = (JSONObject) one;
                String key = file.getString("key");
                // The result is discarded. Only key and type are stored, and toClient asks for the
                // URL again on each read.
                server.downloadUrl(key);
                JSONObject kept = new JSONObject(true);
                kept.put("key", key);
                kept.put("type", file.getInteger("type"));
                attachList.add(kept);
            }
        }
        archive.put("patientId", patientId);
        // The name is copied at save time, so a later rename of the patient does not show in the
        // archive until it is saved again.
        archive.put("patientName", accounts.patient(patientId).getString("patientName"));
        archive.put("createBy", createBy);
        for (String field : DISEASE_FIELDS) {
            archive.put(field, body.get(field));
        }
        archive.put("attachList", attachList);
    }

    /** The archive as the app reads it: each photo with the URL it is shown from. */
    private JSONObject toClient(JSONObject archive) throws ApiError {
        // A copy is returned, with a new attachList of copied entries, so adding filePath never
        // touches the stored archive.
        JSONObject out = new JSONObject(true);
        out.putAll(archive);
        JSONArray attachList = new JSONArray();
        for (Object one : archive.getJSONArray("attachList")) {
            JSONObject file = new JSONObject(true);
            file.putAll((JSONObject) one);
            file.put("filePath", server.downloadUrl(file.getString("key")));
            attachList.add(file);
        }
        out.put("attachList", attachList);
        return out;
    }

    /** Items kept oldest first, the newest first by their date (the later kept first on the same date). */
    private static List<JSONObject> newestFirst(JSONArray items, String dateKey) {
        // The kept order is reversed first, and List.sort is stable, so ties keep that reversed
        // order. For example, kept A(5), B(5), C(3) becomes C, B, A, which sorts to B, A, C.
        List<JSONObject> list = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            list.add(items.getJSONObject(i));
        }
        list.sort(Comparator.comparing((JSONObject i) -> i.getLongValue(dateKey)).reversed());
        return list;
    }

    /**
     * A missing parameter (null.trim() throws) and a non-number both end here as 1003.
     */
    private static long longParam(Req req, String name) throws ApiError {
        try {
            return Long.parseLong(req.query.get(name).trim());
        } catch (RuntimeException e) {
            throw new ApiError(1003, "缺少参数 " + name);
        }
    }
}
