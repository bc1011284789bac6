/*
 * Answers the app's API methods from in-memory state and a JSON school file. For send, register,
 * login and getPackageList, call needs no token; for every other method it looks up the token and
 * returns code 101 when the token is unknown. Before the token-gated switch, an Answer set by a
 * test may reply itself, and only a null reply falls through to the built-in cases. Registration,
 * password reset and updatepassword need the six-digit code from send, which codeMatches removes
 * on first successful use; send also stores it as a system property so code() can read it. Each
 * login drops the user's previous token, so only the latest token is accepted. Marks from
 * modifyMarkReport and taskComplete feed getMarkReport, and sentences recorded by taskComplete
 * decide whether getTaskList counts a task as finished.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The app's own REST API (https://www.vendor.example/api/METHOD, the paths of the api package),
 * with users, tokens, verification codes, marks and finished tasks kept in memory, and grades,
 * versions, terms, units, sentences, books, classes, tasks and packages read from data/school.json.
 * Every answer is the envelope {code, msg, data}: 1 success, 101 login timed out (unknown token),
 * 102 no data, 0 refused.
 */
public class VendorApi {
    /** A test may answer an API method itself: given the method, its fields and the caller's user info, it returns the answer, or null. */
    public interface Answer {
        JsonObject answer(String method, Map<String, String> p, JsonObject info) throws Exception;
    }

    /** Set by tests only; while it is null, every method is answered below. */
    public static volatile Answer test;

    private static class User {
        String phone, password, token;
        final JsonObject info = new JsonObject();  // the UserInfo the app reads
        final JsonArray parents = new JsonArray();
        final List<double[]> marks = new ArrayList<>();  // time, then the seven amounts of modifyMarkReport
        final Set<String> spoken = new HashSet<>();  // work_id + "\n" + sentence of finished task items
    }

    private final JsonObject school;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    VendorApi() {
        try {
            school = JsonParser.parseString(new String(Files.readAllBytes(new File(StubServer.DIR, "data/school.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The verification code last sent to the phone, or null. */
    public static String code(String phone) {
        return System.getProperty("stub.code." + phone);
    }

    private static JsonObject answer(int code, String msg, Object data) {
        JsonObject o = StubServer.obj("code", code, "msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(String msg, Object data) {
        return answer(1, msg, data);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first item of the school list whose fields have the given values. */
    private JsonObject find(String list, String... keyValues) {
        for (JsonObject item : all(list, keyValues)) return item;
        return null;
    }

    private List<JsonObject> all(String list, String... keyValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : school.getAsJsonArray(list)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) match &= str(e.getAsJsonObject(), keyValues[i]).equals(keyValues[i + 1]);
            if (match) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private JsonObject login(User u) {
        tokens.remove(u.token);  // a new login ends the one before
        u.token = UUID.randomUUID().toString();
        tokens.put(u.token, u);
        boolean complete = !str(u.info, "grade_id").isEmpty() && !str(u.info, "version_id").isEmpty() && !str(u.info, "term_id").isEmpty();
        return StubServer.obj("token", u.token, "improve", complete ? 2 : 1);
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** What a parent's app calls after scanning the student's QR code (qrcodelink). */
    synchronized JsonObject bindParent(String studentId, String parentName) {
        for (User u : users.values()) {
            if (str(u.info, "id").equals(studentId) && parentName != null && !parentName.isEmpty()) {
                u.parents.add(StubServer.obj("parent_name", parentName));
                return ok("绑定成功", null);
            }
        }
        return answer(0, "学生不存在", null);
    }

    synchronized JsonObject call(String method, Map<String, String> p, String token) throws Exception {
        switch (method) {
            case "send": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) return answer(0, "手机号格式不正确", null);
                if ("1".equals(p.get("type")) && users.containsKey(phone)) return answer(0, "该手机号已注册", null);
                if (!"1".equals(p.get("type")) && !users.containsKey(phone)) return answer(0, "该手机号未注册", null);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.setProperty("stub.code." + phone, code);
                System.out.println("[stub] verification code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "register": {
                String phone = p.get("phone"), password = p.get("password");
                User u = users.get(phone);
                if ("2".equals(p.get("type"))) {
                    if (u == null) return answer(0, "该手机号未注册", null);
                } else if (u != null) {
                    return answer(0, "该手机号已注册", null);
                }
                if (password == null || password.isEmpty()) return answer(0, "请输入密码", null);
                if (!codeMatches(phone, p.get("code"))) return answer(0, "验证码错误", null);
                if (u == null) {
                    u = new User();
                    u.phone = phone;
                    JsonObject info = StubServer.obj("id", String.valueOf(10001 + users.size()), "name", phone, "sex", "", "age", "",
                            "is_vip", 2, "auth_end_time_date", "", "class_id", "", "class_name", "", "grade_id", "", "grade_name", "",
                            "version_id", "", "version_name", "", "term_id", "", "term_name", "");
                    for (Map.Entry<String, JsonElement> e : info.entrySet()) u.info.add(e.getKey(), e.getValue());
                    users.put(phone, u);
                }
                u.password = password;
                return ok("2".equals(p.get("type")) ? "密码已重置" : "注册成功", login(u));
            }
            case "login": {
                User u = users.get(p.get("account"));
                if (u == null) return answer(0, "账号不存在", null);
                if (!u.password.equals(p.get("password"))) return answer(0, "密码错误", null);
                return ok("登录成功", login(u));
            }
            case "getPackageList":  // needs no login
                return ok("ok", school.get("packages"));
            default:
        }
        User u = token == null ? null : tokens.get(token);
        if (u == null) return answer(101, "登录超时，请重新登录", null);
        Answer own = test;
        JsonObject tested = own == null ? null : own.answer(method, p, u.info);
        if (tested != null) return tested;
        switch (method) {
            case "getStudentInfo":
                return ok("ok", u.info);
            case "modifyLatlog":
                u.info.addProperty("latitude", p.get("latitude"));  // kept, though the app reads no location back
                u.info.addProperty("longitude", p.get("longitude"));
                u.info.addProperty("time", p.get("time"));
                return ok("ok", null);
            case "getMarkReport": {
                double from = number(p.get("start_time")), to = number(p.get("end_time"));
                double[] sum = new double[8];
                Set<String> days = new HashSet<>();
                for (double[] mark : u.marks) {
                    if (mark[0] < from || mark[0] > to) continue;
                    days.add(new SimpleDateFormat("yyyyMMdd").format(new Date((long) mark[0])));
                    for (int i = 1; i < 8; i++) sum[i] += mark[i];
                }
                if (days.isEmpty()) return answer(102, "暂无学习报告", null);
                String[] keys = {"", "word_num_total", "sentence_num_total", "speak_num_total", "mark_total_total", "fluent_total",
                        "hear_time_total", "oral_time_total"};
                JsonObject report = StubServer.obj("total_day", String.valueOf(days.size()), "student_id", str(u.info, "id"));
                for (int i = 1; i < 8; i++) report.addProperty(keys[i], String.valueOf(Math.round(sum[i])));
                return ok("ok", report);
            }
            case "qrcodelink":
                return ok("ok", "https://www.vendor.example/parent/bind?student=" + str(u.info, "id"));
            case "myClasses": {
                JsonObject c = find("classes", "class_id", str(u.info, "class_id"));
                if (c == null) return answer(102, "暂未加入班级", null);
                return ok("ok", StubServer.obj("teacher_name", str(c, "teacher_name"), "grade_name", str(c, "grade_name"),
                        "class_name", str(c, "class_name")));
            }
            case "modifyPersonInfo":
                for (String key : new String[]{"name", "sex", "age"}) {
                    if (p.get(key) != null) u.info.addProperty(key, p.get(key));
                }
                return ok("修改成功", null);
            case "myParents":
                return u.parents.size() == 0 ? answer(102, "暂无绑定的家长", null) : ok("ok", u.parents);
            case "getClassInfo": {
                JsonObject c = find("classes", "class_code", String.valueOf(p.get("class_code")));
                if (c == null) return answer(102, "未找到该班级", null);
                return ok("ok", StubServer.obj("grade_name", str(c, "grade_name"), "class_name", str(c, "class_name"),
                        "teacher_name", str(c, "teacher_name")));
            }
            case "bindClass": {
                JsonObject c = find("classes", "class_code", String.valueOf(p.get("class_code")));
                if (c == null) return answer(0, "未找到该班级", null);
                u.info.addProperty("class_id", str(c, "class_id"));
                u.info.addProperty("class_name", str(c, "grade_name") + str(c, "class_name"));
                return ok("加入班级成功", null);
            }
            case "updatepassword":
                if (!u.phone.equals(p.get("phone"))) return answer(0, "手机号与当前账号不符", null);
                if (p.get("password") == null || p.get("password").isEmpty()) return answer(0, "请输入新密码", null);
                if (!codeMatches(u.phone, p.get("code"))) return answer(0, "验证码错误", null);
                u.password = p.get("password");
                return ok("密码修改成功", null);
            case "gradeList":
                return ok("ok", school.get("grades"));
            case "versionList":
                return ok("ok", school.get("versions"));
            case "getTermList":
                return ok("ok", school.get("terms"));
            case "getLangTypeList":
                return ok("ok", school.get("langTypes"));
            case "infoModify": {
                String[][] fields = {{"grade", "grades", "grade_id", "grade_name"},
                        {"version", "versions", "textbook_version_id", "textbook_version_name"}, {"term", "terms", "term_id", "term_name"}};
                for (String[] f : fields) {
                    String id = p.get(f[0] + "_id");
                    if (id == null || id.isEmpty()) continue;  // not sent or not chosen yet: unchanged
                    JsonObject item = find(f[1], f[2], id);
                    if (item == null) return answer(0, "参数错误", null);
                    u.info.addProperty(f[0] + "_id", id);
                    u.info.addProperty(f[0] + "_name", str(item, f[3]));
                }
                return ok("设置成功", null);
            }
            case "getUnitList": {
                JsonArray units = new JsonArray();
                for (JsonObject unit : all("units", "grade_id", p.get("grade_id"), "version_id", p.get("version_id"), "term_id", p.get("term_id"))) {
                    units.add(StubServer.obj("unit_id", str(unit, "unit_id"), "unit_name", str(unit, "unit_name")));
                }
                return units.size() == 0 ? answer(102, "暂无单元", null) : ok("ok", units);
            }
            case "getTranslateApp": {
                JsonObject unit = find("units", "unit_id", String.valueOf(p.get("unit_id")));
                JsonArray list = unit == null ? null : unit.getAsJsonArray("2".equals(p.get("lang_type_id")) ? "words" : "sentences");
                if (list == null || list.size() == 0) return answer(102, "暂无资料", null);
                return ok("ok", StubServer.obj("list", list));
            }
            case "modifyMarkReport": {
                String[] keys = {"word_num", "sentence_num", "speak_num", "mark", "fluent", "hear_time", "oral_time"};
                double[] mark = new double[8];
                mark[0] = Long.getLong("stub.now", new Date().getTime());  // the clock the app reads, also when Robolectric fakes System time
                for (int i = 0; i < 7; i++) mark[i + 1] = number(p.get(keys[i]));
                u.marks.add(mark);
                return ok("提交成功", null);
            }
            case "getTaskList": {
                boolean done = "2".equals(p.get("type"));
                int page = (int) Math.max(1, number(p.get("page"))), limit = (int) Math.max(1, number(p.get("limit")));
                List<JsonObject> tasks = new ArrayList<>();
                for (JsonObject task : all("tasks", "class_id", str(u.info, "class_id"))) {
                    boolean finished = true;
                    for (JsonElement sentence : task.getAsJsonArray("content_list")) {
                        finished &= u.spoken.contains(str(task, "work_id") + "\n" + sentence.getAsString());
                    }
                    if (finished == done) tasks.add(task);
                }
                JsonArray pageItems = new JsonArray();
                for (int i = (page - 1) * limit; i < Math.min(tasks.size(), page * limit); i++) pageItems.add(tasks.get(i));
                return pageItems.size() == 0 ? answer(102, "暂无作业", null) : ok("ok", pageItems);
            }
            case "taskComplete": {
                JsonObject task = find("tasks", "work_id", String.valueOf(p.get("work_id")), "class_id", str(u.info, "class_id"));
                if (task == null || !task.getAsJsonArray("content_list").contains(StubServer.GSON.toJsonTree(p.get("content")))) {
                    return answer(0, "作业不存在", null);
                }
                u.spoken.add(p.get("work_id") + "\n" + p.get("content"));
                u.marks.add(new double[]{new Date().getTime(), 0, 0, number(p.get("speak_num")), number(p.get("mark")),
                        number(p.get("fluent")), 0, 0});
                return ok("提交成功", null);
            }
            case "getBookContentTwo": {
                JsonArray books = new JsonArray();
                for (JsonObject book : all("books", "grade_id", p.get("grade_id"), "term_id", p.get("term_id"), "version_id", p.get("version_id"))) {
                    books.add(book);
                }
                return books.size() == 0 ? answer(102, "暂无课文", null) : ok("ok", books);
            }
            case "wxAppPay": {
                JsonObject pack = find("packages", "package_id", String.valueOf(p.get("package_id")));
                if (pack == null) return answer(0, "套餐不存在", null);
                return answer(0, "微信支付暂不可用", null);
            }
            default:
                return answer(0, "接口不存在：" + method, null);
        }
    }
}
