package mem.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The members the backend stand-in knows: profiles (CustomerInfoBean), passwords (the md5 as the app sends it),
 * login accounts, phones and third-party ids, the SMS codes it issued, the tokens it issued, the chat account of
 * each member, and each member's patients (a default one made at registration). Callers hold the server's lock.
 */
public class Accounts {
    private long nextUserId = 10001;
    private long nextPatientId = 50001;
    private final Map<Long, JSONObject> members = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> byAccount = new HashMap<>();
    private final Map<String, Long> byThirdParty = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final Map<Long, JSONObject> chatAccounts = new HashMap<>();
    private final Map<Long, JSONArray> patients = new HashMap<>();
    private final Map<Long, List<Long>> followedDiseases = new HashMap<>();
    private long nextElecId = 70001;
    private long nextQnrId = 60001;
    /** Each member's electronic medical records (MedicalInfoBean) and questionnaires, made on the web side. */
    private final Map<Long, JSONArray> medicalRecords = new HashMap<>();
    private final Map<Long, JSONArray> questionnaires = new HashMap<>();
    private final Map<Long, Set<Long>> readInfos = new HashMap<>();
    private final Map<Long, Set<Long>> collectedInfos = new HashMap<>();

    /** A new member with this login account and password md5; a taken account is refused. */
    public synchronized JSONObject register(String loginAccount, String passwordMd5, String nickName, int agreemntFlag) throws ApiError {
        if (loginAccount == null || loginAccount.isEmpty()) {
            throw new ApiError(1003, "账号不能为空");
        }
        if (byAccount.containsKey(loginAccount) || findByPhone(loginAccount) != null) {
            throw new ApiError(1000, "该账号已被注册");
        }
        JSONObject member = newMember(nickName, agreemntFlag);
        member.put("loginAccount", loginAccount);
        byAccount.put(loginAccount, member.getLong("userId"));
        if (passwordMd5 != null && !passwordMd5.isEmpty()) {
            passwords.put(member.getLong("userId"), passwordMd5.toLowerCase());
        }
        return member;
    }

    /** The member of this platform's id, made on its first sign-in (with no phone yet). */
    public synchronized JSONObject thirdParty(String type, String openId, String nickName, String avatar, Integer sex) throws ApiError {
        if (openId == null || openId.isEmpty()) {
            throw new ApiError(1003, "缺少第三方账号");
        }
        Long userId = byThirdParty.get(type + ":" + openId);
        if (userId != null) {
            return members.get(userId);
        }
        JSONObject member = newMember(nickName, 1);
        member.put("avatar", avatar);
        member.put("sex", sex == null || sex == 0 ? null : sex);
        byThirdParty.put(type + ":" + openId, member.getLong("userId"));
        return member;
    }

    private JSONObject newMember(String nickName, int agreemntFlag) {
        long userId = nextUserId++;
        JSONObject member = new JSONObject(true);
        member.put("userId", userId);
        member.put("nickName", nickName);
        member.put("agreemntFlag", agreemntFlag);
        members.put(userId, member);
        JSONObject chat = new JSONObject(true);
        chat.put("easemobAccount", "mem" + userId);
        chat.put("easemobPassword", UUID.randomUUID().toString().replace("-", ""));
        chatAccounts.put(userId, chat);
        JSONArray own = new JSONArray();
        own.add(newPatient(nickName == null || nickName.isEmpty() ? "本人" : nickName, null, null, 1, 1));
        patients.put(userId, own);
        return member;
    }

    /**
     * A patient of a member (relationship 1 = self); byDefault 1 marks the default one. Its sex is 0 while
     * unknown: the app's patient list reads it unboxed.
     */
    public synchronized JSONObject newPatient(String name, Integer sex, Integer age, int relationship, int byDefault) {
        JSONObject patient = new JSONObject(true);
        patient.put("patientId", nextPatientId++);
        patient.put("patientName", name);
        patient.put("sex", sex == null ? 0 : sex);
        patient.put("age", age);
        patient.put("relationship", relationship);
        patient.put("byDefault", byDefault);
        patient.put("avatar", null);
        return patient;
    }

    public synchronized JSONArray patients(long userId) throws ApiError {
        member(userId);
        return patients.get(userId);
    }

    public synchronized JSONObject member(long userId) throws ApiError {
        JSONObject member = members.get(userId);
        if (member == null) {
            throw new ApiError(1100005, "用户不存在");
        }
        return member;
    }

    /** The member with this login account, or whose cellphone or bound phone it is. */
    public synchronized JSONObject findByAccount(String account) {
        Long userId = byAccount.get(account);
        return userId != null ? members.get(userId) : findByPhone(account);
    }

    public synchronized JSONObject findByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (JSONObject member : members.values()) {
            if (phone.equals(member.getString("cellphone")) || phone.equals(member.getString("bindedPhone"))) {
                return member;
            }
        }
        return null;
    }

    /** Changes the login account, keeping the index right; a taken account is refused. */
    public synchronized void setLoginAccount(long userId, String loginAccount) throws ApiError {
        JSONObject member = member(userId);
        Long owner = byAccount.get(loginAccount);
        if (owner != null && owner != userId) {
            throw new ApiError(1000, "该账号已被使用");
        }
        byAccount.remove(member.getString("loginAccount"));
        byAccount.put(loginAccount, userId);
        member.put("loginAccount", loginAccount);
    }

    public synchronized boolean hasPassword(long userId) {
        return passwords.containsKey(userId);
    }

    public synchronized void setPassword(long userId, String passwordMd5) throws ApiError {
        if (passwordMd5 == null || passwordMd5.isEmpty()) {
            throw new ApiError(1003, "密码不能为空");
        }
        passwords.put(userId, passwordMd5.toLowerCase());
    }

    /** Throws unless the md5 is the member's password. */
    public synchronized void checkPassword(long userId, String passwordMd5) throws ApiError {
        String stored = passwords.get(userId);
        if (stored == null || passwordMd5 == null || !stored.equals(passwordMd5.toLowerCase())) {
            throw new ApiError(1100004, "账号或密码错误");
        }
    }

    /** A new six-digit code for this phone; the latest one issued is the one that counts. */
    public synchronized String issueCode(String cellphone) throws ApiError {
        if (cellphone == null || !cellphone.matches("1\\d{10}")) {
            throw new ApiError(1003, "手机号格式不正确");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        smsCodes.put(cellphone, code);
        return code;
    }

    /** The code last issued for this phone, as the phone would show it; null if none. */
    public synchronized String lastCode(String cellphone) {
        return smsCodes.get(cellphone);
    }

    /** Throws unless the code is the one issued for this phone; a code serves once. */
    public synchronized void checkCode(String cellphone, String code) throws ApiError {
        String issued = smsCodes.get(cellphone);
        if (issued == null) {
            throw new ApiError(1100002, "验证码已失效，请重新获取");
        }
        if (!issued.equals(code)) {
            throw new ApiError(1100003, "验证码错误");
        }
        smsCodes.remove(cellphone);
    }

    /** The LoginDataBean of a sign-in: new tokens, the member and its chat account. */
    public synchronized JSONObject loginData(JSONObject member, int loginFlag) {
        long userId = member.getLongValue("userId");
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JSONObject data = new JSONObject(true);
        data.put("accessToken", access);
        data.put("refreshToken", refresh);
        data.put("loginFlag", loginFlag);
        data.put("customerInfo", member);
        data.put("easemobInfo", chatAccounts.get(userId));
        return data;
    }

    public synchronized JSONObject chatAccount(long userId) throws ApiError {
        member(userId);
        return chatAccounts.get(userId);
    }

    /** A new access token for a refresh token that this server issued. */
    public synchronized String renew(long userId, String refreshToken) throws ApiError {
        Long owner = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (owner == null || owner != userId) {
            throw new ApiError(1005, "登录已过期，请重新登录");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userId);
        return access;
    }

    /** Ends the member's tokens. */
    public synchronized void logout(long userId) {
        accessTokens.values().removeIf(id -> id == userId);
        refreshTokens.values().removeIf(id -> id == userId);
    }

    /** The member named by the request's userId, id or custId parameter. */
    public synchronized JSONObject of(Req req) throws ApiError {
        return member(userId(req));
    }

    static long userId(Req req) throws ApiError {
        for (String name : new String[]{"userId", "id", "custId"}) {
            String value = req.query.get(name);
            if (value != null && !value.isEmpty() && !"null".equals(value)) {
                try {
                    return Long.parseLong(value.trim());
                } catch (NumberFormatException e) {
                    throw new ApiError(1003, "参数错误");
                }
            }
        }
        throw new ApiError(1003, "缺少用户ID");
    }

    /** Binds the phone to the member; a phone that another member has is refused. */
    public synchronized void bindPhone(long userId, String phone) throws ApiError {
        JSONObject member = member(userId);
        JSONObject owner = findByPhone(phone);
        if (owner != null && owner != member) {
            throw new ApiError(1100001, "该手机号已被其他账号使用");
        }
        member.put("bindedPhone", phone);
    }

    /** The disease categories that the member follows, replacing those it followed before. */
    public synchronized void followDiseases(long userId, List<Long> categoryIds) throws ApiError {
        member(userId);
        followedDiseases.put(userId, new ArrayList<>(categoryIds));
    }

    public synchronized List<Long> followedDiseases(long userId) {
        List<Long> followed = followedDiseases.get(userId);
        return followed == null ? new ArrayList<Long>() : new ArrayList<>(followed);
    }

    /** The member whose patient this is. */
    public synchronized long patientOwner(long patientId) throws ApiError {
        for (Map.Entry<Long, JSONArray> own : patients.entrySet()) {
            for (Object patient : own.getValue()) {
                if (((JSONObject) patient).getLongValue("patientId") == patientId) {
                    return own.getKey();
                }
            }
        }
        throw new ApiError(1002, "就诊人不存在");
    }

    public synchronized JSONObject patient(long patientId) throws ApiError {
        for (Object patient : patients.get(patientOwner(patientId))) {
            if (((JSONObject) patient).getLongValue("patientId") == patientId) {
                return (JSONObject) patient;
            }
        }
        throw new ApiError(1002, "就诊人不存在");
    }

    /** An electronic medical record of one of the member's patients, with the URLs of its files. */
    public synchronized JSONObject addMedicalRecord(long patientId, String description, String... fileUrls) throws ApiError {
        JSONObject patient = patient(patientId);
        JSONObject record = new JSONObject(true);
        record.put("elecId", nextElecId++);
        record.put("appId", null);
        record.put("patientId", patientId);
        record.put("patientName", patient.getString("patientName"));
        record.put("medicalRdDesc", description);
        record.put("createDate", System.currentTimeMillis());
        JSONArray files = new JSONArray();
        for (String url : fileUrls) {
            JSONObject file = new JSONObject(true);
            file.put("filePath", url);
            files.add(file);
        }
        record.put("fileList", files);
        medicalRecords.computeIfAbsent(patientOwner(patientId), k -> new JSONArray()).add(record);
        return record;
    }

    /** The member's electronic medical records, oldest first. */
    public synchronized JSONArray medicalRecords(long userId) throws ApiError {
        member(userId);
        return medicalRecords.computeIfAbsent(userId, k -> new JSONArray());
    }

    public synchronized void deleteMedicalRecord(long elecId) throws ApiError {
        for (JSONArray records : medicalRecords.values()) {
            if (records.removeIf(r -> ((JSONObject) r).getLongValue("elecId") == elecId)) {
                return;
            }
        }
        throw new ApiError(1002, "病历资料不存在");
    }

    /** A questionnaire sent to one of the member's patients, not yet answered. */
    public synchronized JSONObject addQuestionnaire(long patientId, String title, String brief, String source) throws ApiError {
        patient(patientId);
        JSONObject questionnaire = new JSONObject(true);
        questionnaire.put("custQnrId", nextQnrId++);
        questionnaire.put("patientId", patientId);
        questionnaire.put("title", title);
        questionnaire.put("brief", brief);
        questionnaire.put("source", source);
        questionnaire.put("sentDate", System.currentTimeMillis());
        questionnaire.put("answerDate", null);
        questionnaires.computeIfAbsent(patientOwner(patientId), k -> new JSONArray()).add(questionnaire);
        return questionnaire;
    }

    /** The member's questionnaires, oldest first. */
    public synchronized JSONArray questionnaires(long userId) throws ApiError {
        member(userId);
        return questionnaires.computeIfAbsent(userId, k -> new JSONArray());
    }

    /** Marks the article read by the member. */
    public synchronized void markRead(long userId, long infoId) throws ApiError {
        member(userId);
        readInfos.computeIfAbsent(userId, id -> new HashSet<>()).add(infoId);
    }

    public synchronized boolean hasRead(long userId, long infoId) {
        return readInfos.getOrDefault(userId, Collections.emptySet()).contains(infoId);
    }

    /** Adds the article to the member's collection (as the article page does), latest first. */
    public synchronized void collect(long userId, long infoId) throws ApiError {
        member(userId);
        Set<Long> collected = collectedInfos.computeIfAbsent(userId, id -> new LinkedHashSet<>());
        collected.remove(infoId);
        List<Long> rest = new ArrayList<>(collected);
        collected.clear();
        collected.add(infoId);
        collected.addAll(rest);
    }

    /** The ids of the member's collected articles, latest first. */
    public synchronized List<Long> collected(long userId) throws ApiError {
        member(userId);
        return new ArrayList<>(collectedInfos.getOrDefault(userId, Collections.emptySet()));
    }
}
