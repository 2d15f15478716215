// Stand-in for the school backend: serves the app's mobile/* calls from stub-data.json, in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import stubserver.Db.Cat;
import stubserver.Db.Clazz;
import stubserver.Db.Item;
import stubserver.Db.Q;
import stubserver.Db.Rec;
import stubserver.Db.Reply;
import stubserver.Db.Row;
import stubserver.Db.Student;
import stubserver.Db.Teacher;
import stubserver.Db.Work;

/**
 * Answers {"code":"1"|"0","message":...,"data":...} to POST /mobile/NAME (form fields) and GET
 * /mobile/automaticLogin. Times are seconds since the epoch, but a lesson's start_time is
 * "yyyy-MM-dd HH:mm" text. The access_token comes as a form field or query parameter. GET /files/NAME serves a picture shipped beside the data file.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 3;
    /** Rows a page of the lists that ask for more when scrolled to their end: more than a screen holds. */
    private static final int SCREEN = 10;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年M月");
    private static final String[] KINDS = {"answer_true", "answer_false", "answer_halfpair", "unanswered", "pending_review", "already_read"};
    private final HttpServer http;
    private final Map<String, Teacher> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Db db;
    private long nextId;

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in school backend on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the data file, forgetting every write, token and SMS code. */
    public synchronized void reset() throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, Db.class);
        }
        tokens.clear();
        codes.clear();
        nextId = 100000;
        for (List<Work> works : Arrays.asList(db.lessons, db.homework)) {
            for (Work w : works) {
                w.time = at(w.days, w.at);
                for (Q q : w.questions) for (Reply r : q.replies) r.id = nextId++;
            }
        }
        // records of today are never later than now, so those the app adds come out newest
        for (Rec r : db.records) r.time = Math.max(at(r.days, "00:00"), Math.min(at(r.days, r.at), now() - 1));
    }

    /** The SMS code last made for this phone, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The feedback texts received, oldest first. */
    public synchronized List<String> opinions() {
        return db.opinions.stream().map(r -> r.name).collect(Collectors.toList());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        InputStream file = path.startsWith("/files/") ? StubServer.class.getResourceAsStream("/" + path.substring(7)) : null;
        if (file != null) {
            try (InputStream in = file) {
                send(ex, 200, "image/png", in.readAllBytes());
            }
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).lines().collect(Collectors.joining()), p);
        Map<String, Object> reply;
        synchronized (this) {
            try {
                reply = path.startsWith("/mobile/") ? call(path.substring(8), p) : null;
            } catch (RuntimeException e) {
                reply = fail("参数错误");
            }
        }
        send(ex, reply != null ? 200 : 404, "application/json; charset=utf-8",
                GSON.toJson(reply != null ? reply : fail("接口不存在")).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** The address of a picture of the data file ("face", a written answer's "v"), or "" for none. */
    private String file(String name) {
        return name.isEmpty() ? "" : "http://127.0.0.1:" + getPort() + "/files/" + name;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private Map<String, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "login": return login(p);
            case "automaticLogin": return automaticLogin(p);
            case "verification_code": return verificationCode(p);
            case "retrieve_password": return retrievePassword(p);
            case "edit_password": return editPassword(p);
            case "opinion": return opinion(p);
            case "get_group": return getGroup(p);
            case "groupwork": return groupwork(p);
            case "get_courselist": return courseList(p, false);
            case "courseList": return courseList(p, true);
            case "add_course": return saveCourse(p, new Work());
            case "update_course": return saveCourse(p, find(db.lessons, p.get("course_id")));
            case "getStatistics": return "rank".equals(p.get("type")) ? rank(p) : statistics(p);
            case "detailStatistics": return detailStatistics(p);
            case "gethomeworklist": return homeworkList(p);
            case "homeworkdetail": return homeworkDetail(p);
            case "answerdetails": return answerDetails(p);
            case "getcorrectiondetail": return correctionDetail(p);
            case "correctionwork": return correctionWork(p);
            case "evaluate_students_list": return evaluateStudents(p);
            case "evaluate_score_item": return items(db.score_items, true);
            case "evaluate_comment_item": return items(db.comment_items, false);
            case "evaluate_appraise": return addRecord(p, true);
            case "evaluate_comment": return addRecord(p, false);
            case "overall_merit":
            case "overall_merit_student": return overallMerit(p);
            case "comment_list": return commentList(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> login(Map<String, String> p) {
        Teacher t = byMobile(p.get("mobile"));
        if (t == null) return fail("该账号不存在");
        if (!t.password.equals(p.get("password"))) return fail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t);
        return ok("登录成功", loginBean(t, token));
    }

    private Map<String, Object> automaticLogin(Map<String, String> p) {
        Teacher t = teacher(p);
        return t == null ? fail("登录已过期，请重新登录") : ok("登录成功", loginBean(t, p.get("access_token")));
    }

    private Map<String, Object> loginBean(Teacher t, String token) {
        return m("access_token", token, "teacher_id", "" + t.id, "mobile", t.mobile, "teacher_name", t.name,
                "sex", t.sex, "subject_name", t.subject, "face_url", file(t.face));
    }

    private Map<String, Object> verificationCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (byMobile(mobile) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        // The code is only printed to the console here and no text message reaches the phone,
        // unlike the real backend, whose reply "验证码已发送" says the code was sent to that number.
        System.out.println("[SMS to " + mobile + "] 您的验证码是" + code + "，请勿告诉他人。");
        return ok("验证码已发送", null);
    }

    private Map<String, Object> retrievePassword(Map<String, String> p) {
        Teacher t = byMobile(p.get("mobile"));
        String code = codes.get(p.get("mobile"));
        if (t == null || code == null || !code.equals(p.get("code"))) return fail("验证码错误");
        codes.remove(t.mobile);
        t.password = p.get("password");
        return ok("密码重置成功", null);
    }

    private Map<String, Object> editPassword(Map<String, String> p) {
        Teacher t = teacher(p);
        if (t == null) return fail("请先登录");
        if (!t.password.equals(p.get("oldpassword"))) return fail("原密码错误");
        t.password = p.get("password");
        return ok("密码修改成功", null);
    }

    private Map<String, Object> opinion(Map<String, String> p) {
        Teacher t = teacher(p);
        if (t == null) return fail("请先登录");
        Rec r = new Rec();
        r.teacher = t.id;
        r.name = p.get("content");
        r.time = now();
        db.opinions.add(r);
        return ok("感谢您的反馈", null);
    }

    // ---------------------------------------------------------------- classes and lessons

    private Map<String, Object> getGroup(Map<String, String> p) {
        List<Object> groups = new ArrayList<>();
        for (Clazz c : db.classes) {
            if (c.teachers.contains(parseId(p.get("teacher_id")))) {
                groups.add(m("exam_group_id", "" + c.id, "grade_name", c.grade, "group_name", c.name, "studentcount", c.students.size()));
            }
        }
        return ok(groups.isEmpty() ? "暂无班级" : "获取成功", m("groupList", groups));
    }

    private Map<String, Object> groupwork(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        List<Work> homework = homeworkOf(c);
        int submitted = 0, right = 0, answers = 0;
        List<Object> rows = new ArrayList<>();
        for (Work h : homework) {
            submitted += submitted(h).size();
            int[] n = correct(h);
            right += n[0];
            answers += n[1];
            rows.add(homeworkRow(c, h));
        }
        return ok("获取成功", m("submissionrate", "" + pct(submitted, homework.size() * c.students.size()),
                "studentworkcount", submitted, "workcorrect", "" + pct(right, answers), "list", rows));
    }

    private Map<String, Object> courseList(Map<String, String> p, boolean held) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        List<Work> lessons = new ArrayList<>();
        for (Work l : db.lessons) if (l.class_id == c.id && (!held || l.time <= now())) lessons.add(l);
        lessons.sort(Comparator.comparingLong((Work l) -> held ? -l.time : l.time));
        List<Object> rows = new ArrayList<>();
        for (Work l : screenful(lessons, p)) {
            String start = MINUTE.format(time(l.time));
            rows.add(held ? m("id", l.id, "course_name", l.name, "start_time", start, "quantity", tests(l).size())
                    : m("id", "" + l.id, "course_name", l.name, "start_time", start,
                    "examnum", tests(l).stream().map(q -> q.answer).collect(Collectors.toList())));
        }
        String msg = !rows.isEmpty() ? "获取成功" : held ? "暂无上课记录" : "暂无课程";
        return ok(msg, m(held ? "list" : "courseList", rows));
    }

    /** add_course (a new lesson) or update_course; examnumber holds the test answers, e.g. "A,C,B". */
    private Map<String, Object> saveCourse(Map<String, String> p, Work l) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (l == null) return fail("课程不存在");
        if (c == null) return fail("班级不存在");
        boolean add = l.id == 0;
        if (add) {
            l.id = nextId++;
            db.lessons.add(l);
        }
        l.class_id = c.id;
        l.name = p.get("course_name").trim();
        l.time = LocalDateTime.parse(p.get("start_time").substring(0, 16), MINUTE).atZone(ZONE).toEpochSecond();
        // tests keep their replies while the answer list still reaches them
        List<Q> tests = tests(l), questions = new ArrayList<>();
        for (String a : p.get("examnumber").split(",")) {
            if (a.trim().isEmpty()) continue;
            Q q = questions.size() < tests.size() ? tests.get(questions.size()) : new Q();
            if (q.id == 0) {
                q.id = nextId++;
                q.type = "analysis";
                q.kind = "单选题";
            }
            q.answer = a.trim();
            questions.add(q);
        }
        for (Q q : l.questions) if (!"analysis".equals(q.type)) questions.add(q);
        l.questions = questions;
        return ok(add ? "添加成功" : "修改成功", null);
    }

    /**
     * Per lesson (id) for types analysis, exam, explanation and competitive; with a page parameter
     * only that page of the questions, the totals still over all of them.
     */
    private Map<String, Object> statistics(Map<String, String> p) {
        Work l = find(db.lessons, p.get("id"));
        if (l == null) return fail("课程不存在");
        Clazz c = clazz(l);
        int n = c.students.size(), slots = 0, right = 0, replied = 0;
        List<Object> questions = new ArrayList<>();
        for (Q q : l.questions) {
            if (!q.type.equals(p.get("type"))) continue;
            List<Reply> rights = rights(q);
            slots += n;
            right += rights.size();
            replied += q.replies.size();
            questions.add(m("id", q.id, "type", q.kind, "replyPercent", "" + pct(q.replies.size(), n),
                    "correctPercent", "" + pct(rights.size(), n),
                    "replyStudents", names(c, q.replies, true), "rightStudents", names(c, rights, true)));
        }
        if (questions.isEmpty()) return fail("暂无数据");
        return ok("获取成功", m("questions", screenful(questions, p),
                "totalCorrect", pct(right, slots), "totalWrong", pct(replied - right, slots),
                "totalAbandon", pct(slots - replied, slots)));
    }

    /** Per class (id): each student's answers in the lessons and evaluation points, best first. */
    private Map<String, Object> rank(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("id"));
        if (c == null) return fail("班级不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Student s : c.students) {
            int answered = 0, right = 0;
            for (Work l : db.lessons) {
                for (Q q : l.questions) {
                    Reply r = reply(q, s.id);
                    if (r == null) continue;
                    answered++;
                    if (right(q, r)) right++;
                }
            }
            int[] sum = sum(records(s.id, c.id, 0));
            rows.add(m("name", s.name, "avatar", file(s.face), "answeredQuantity", answered,
                    "correctPercent", "" + pct(right, answered), "score", sum[0] - sum[1]));
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> -(Integer) r.get("score")));
        return ok(rows.isEmpty() ? "暂无学生" : "获取成功", m("list", screenful(rows, p)));
    }

    /** One lesson question (id): who answered, who did not, and who chose each option. */
    private Map<String, Object> detailStatistics(Map<String, String> p) {
        for (Work l : db.lessons) {
            Q q = find(l.questions, p.get("id"));
            if (q == null) continue;
            Clazz c = clazz(l);
            List<Object> options = new ArrayList<>();
            if (q.type.equals("analysis") || q.type.equals("exam")) {
                StringBuilder given = new StringBuilder("ABCD" + q.answer);
                for (Reply r : q.replies) given.append(r.v);
                for (char letter : letters(given.toString()).toCharArray()) {
                    List<Reply> chose = new ArrayList<>();
                    for (Reply r : q.replies) if (r.v.indexOf(letter) >= 0) chose.add(r);
                    options.add(m("option", "" + letter, "info", chose.size() + "人", "students", names(c, chose, true)));
                }
            }
            int n = c.students.size();
            return ok("获取成功", m("type", q.kind, "pic", q.pic, "screenShot", q.pic, "correctAnswer", q.answer,
                    "replyPercent", pct(q.replies.size(), n), "correctPercent", pct(rights(q).size(), n),
                    "replyStudents", names(c, q.replies, true), "unReplyStudents", names(c, q.replies, false), "options", options));
        }
        return fail("题目不存在");
    }

    // ---------------------------------------------------------------- homework

    private Map<String, Object> homeworkList(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        Map<Object, List<Object>> byMonth = new LinkedHashMap<>();
        for (Work h : page(homeworkOf(c), p)) {
            Map<String, Object> row = homeworkRow(c, h);
            byMonth.computeIfAbsent(row.get("month"), k -> new ArrayList<>()).add(row);
        }
        List<Object> months = new ArrayList<>();
        byMonth.forEach((month, rows) -> months.add(m("month", month, "list", rows)));
        return ok(months.isEmpty() ? "没有更多作业了" : "获取成功", m("list", months));
    }

    private Map<String, Object> homeworkRow(Clazz c, Work h) {
        int pending = 0;
        for (Q q : h.questions) pending += pending(q);
        return m("id", h.id, "homework_name", h.name, "finish_time", h.time, "student_num", c.students.size(),
                "counts", h.questions.size(), "studenthomework_count", submitted(h).size(), "month", MONTH.format(time(h.time)),
                "is_correction", pending > 0 ? 1 : h.time > now() ? 2 : 0);
    }

    private Map<String, Object> homeworkDetail(Map<String, String> p) {
        Work h = find(db.homework, p.get("homework_id"));
        if (h == null) return fail("作业不存在");
        Clazz c = clazz(h);
        List<Long> submitted = submitted(h);
        List<Object> objective = new ArrayList<>(), written = new ArrayList<>(), missing = new ArrayList<>();
        for (Q q : h.questions) {
            (q.exam_type == 3 ? written : objective).add(m("id", q.id, "exam_type", q.exam_type,
                    "unreviewed_count", pending(q), "correct", pct(rights(q).size(), submitted.size())));
        }
        for (Student s : c.students) if (!submitted.contains(s.id)) missing.add(m("student_name", s.name));
        int[] correct = correct(h);
        Map<String, Object> detail = m("homework_name", h.name, "finish_time", h.time, "student_num", c.students.size(),
                "correct_rate", "" + pct(correct[0], correct[1]), "studenthomework_count", submitted.size(),
                "submission", "" + pct(submitted.size(), c.students.size()));
        return ok("获取成功", m("detail", detail, "data", m("objective", objective, "explanation", written), "unsubmitted", missing));
    }

    /** One homework question: the students under each mark, with their share of the class. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> answerDetails(Map<String, String> p) {
        Q q = question(p);
        if (q == null) return fail("题目不存在");
        Clazz c = clazz(find(db.homework, p.get("homework_id")));
        Map<String, Object> student = new LinkedHashMap<>(), proportion = new LinkedHashMap<>();
        for (String kind : KINDS) student.put(kind, new ArrayList<>());
        for (Student s : c.students) {
            Reply r = reply(q, s.id);
            ((List<Object>) student.get(r == null ? "unanswered" : kind(q, r))).add(m("id", "" + s.id, "student_name", s.name));
        }
        for (String kind : KINDS) proportion.put(kind, "" + pct(((List<?>) student.get(kind)).size(), c.students.size()));
        student.put("proportion", proportion);
        return ok("获取成功", m("detail", m("topic", q.topic, "answer", q.answer, "solution", q.solution), "student", student));
    }

    /** One student's written answer, with the previous and next answering students and how many remain. */
    private Map<String, Object> correctionDetail(Map<String, String> p) {
        Q q = question(p);
        if (q == null) return fail("题目不存在");
        long student = parseId(p.get("student_id"));
        if (student == 0) return fail("没有更多学生了");
        Reply r = reply(q, student);
        return r == null ? fail("该学生未作答") : ok("获取成功", correction(q, r));
    }

    /** Stores the mark is_correct on the answer d_id of the student student_id. */
    private Map<String, Object> correctionWork(Map<String, String> p) {
        for (Work h : db.homework) {
            for (Q q : h.questions) {
                for (Reply r : q.replies) {
                    if (r.id != parseId(p.get("d_id")) || r.s != parseId(p.get("student_id"))) continue;
                    r.m = Integer.parseInt(p.get("is_correct"));
                    return ok("批阅成功", correction(q, r));
                }
            }
        }
        return fail("作答不存在");
    }

    private Map<String, Object> correction(Q q, Reply r) {
        List<Reply> order = new ArrayList<>(q.replies);
        order.sort(Comparator.comparingLong(x -> x.s));
        int i = order.indexOf(r);
        return m("id", r.id, "homework_image", file(r.v), "is_correct", r.m, "student_name", student(r.s).name, "count", order.size() - i,
                "p_id", i > 0 ? "" + order.get(i - 1).s : "", "n_id", i < order.size() - 1 ? "" + order.get(i + 1).s : "");
    }

    // ---------------------------------------------------------------- evaluation

    /** Row 0 is the whole class (student_id = the class id); totals are summed over all records. */
    private Map<String, Object> evaluateStudents(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        List<Object> rows = new ArrayList<>();
        rows.add(evaluationRow(c.id, c.grade + c.name, "", "#", sum(records(0, c.id, 0))));
        for (Student s : c.students) rows.add(evaluationRow(s.id, s.name, file(s.face), s.initial, sum(records(s.id, c.id, 0))));
        return ok("获取成功", m("anyStudents", !c.students.isEmpty(), "list", rows));
    }

    private static Map<String, Object> evaluationRow(long id, String name, String face, String initial, int[] sum) {
        return m("student_id", id, "student_name", name, "total_add_score", "" + sum[0], "total_minus_score", "" + sum[1],
                "final_score", "" + (sum[0] - sum[1]), "face", face, "initial", initial);
    }

    private Map<String, Object> items(List<Cat> cats, boolean score) {
        List<Object> list = new ArrayList<>();
        for (Cat cat : cats) {
            List<Object> items = new ArrayList<>();
            for (Item it : cat.items) {
                items.add(score ? m("id", it.id, "name", it.name, "icon_url", it.icon, "score", it.score) : m("id", it.id, "content", it.name));
            }
            list.add(m("name", cat.name, "item", items));
        }
        return ok("获取成功", m("list", list));
    }

    /** evaluate_appraise (a score item) or evaluate_comment (a comment item) for student_id, or group_id for the class. */
    private Map<String, Object> addRecord(Map<String, String> p, boolean score) {
        Teacher t = teacher(p);
        if (t == null) return fail("请先登录");
        Clazz c = scope(p);
        if (c == null) return fail("班级不存在");
        for (Cat cat : score ? db.score_items : db.comment_items) {
            for (Item it : cat.items) {
                if (!String.valueOf(it.id).equals(p.get(score ? "scoreItemId" : "commentItemId"))) continue;
                Rec r = new Rec();
                r.student = parseId(p.get("student_id"));
                r.class_id = c.id;
                r.teacher = t.id;
                r.cat = cat.id;
                r.name = it.name;
                r.score = it.score;
                r.icon = it.icon;
                r.time = now();
                db.records.add(r);
                return ok("点评成功", null);
            }
        }
        return fail("点评项不存在");
    }

    /** Sums for student_id (or the class, group_id) since the start of period date, per score category. */
    private Map<String, Object> overallMerit(Map<String, String> p) {
        Clazz c = scope(p);
        if (c == null) return fail("班级不存在");
        List<Rec> recs = records(parseId(p.get("student_id")), c.id, periodStart(p.get("date")));
        int[] total = sum(recs);
        List<Object> categories = new ArrayList<>();
        for (Cat cat : db.score_items) {
            int net = 0, size = 0;
            for (Rec r : recs) {
                if (r.cat != cat.id) continue;
                net += r.score;
                size += Math.abs(r.score);
            }
            categories.add(m("score_category_name", cat.name, "score", "" + net, "percentage", "" + pct(size, total[0] + total[1])));
        }
        Map<String, Object> score = m("total_add_score", total[0], "total_minus_score", total[1], "final_score", total[0] - total[1]);
        return ok("获取成功", m("score", score, "category", categories, "comment_num", recs.size()));
    }

    /** The records of student_id (or the class, group_id) in period date, newest first, a page at a time. */
    private Map<String, Object> commentList(Map<String, String> p) {
        Clazz c = scope(p);
        if (c == null) return fail("班级不存在");
        List<Rec> recs = records(parseId(p.get("student_id")), c.id, periodStart(p.get("date")));
        recs.sort(Comparator.comparingLong((Rec r) -> -r.time));
        List<Object> rows = new ArrayList<>();
        for (Rec r : page(recs, p)) {
            rows.add(m("student_name", r.student != 0 ? student(r.student).name : c.grade + c.name, "score_item_name", r.name,
                    "score", "" + r.score, "create_time", r.time, "teacher_name", find(db.teachers, "" + r.teacher).name,
                    "icon_url", r.icon));
        }
        return ok(rows.isEmpty() ? "没有更多记录了" : "获取成功", m("list", rows));
    }

    // ---------------------------------------------------------------- helpers

    /** The class's homework, latest deadline first. */
    private List<Work> homeworkOf(Clazz c) {
        List<Work> list = new ArrayList<>();
        for (Work h : db.homework) if (h.class_id == c.id) list.add(h);
        list.sort(Comparator.comparingLong((Work h) -> -h.time));
        return list;
    }

    /** The question homework_question_id of homework homework_id, or null. */
    private Q question(Map<String, String> p) {
        Work h = find(db.homework, p.get("homework_id"));
        return h == null ? null : find(h.questions, p.get("homework_question_id"));
    }

    /** Students who answered at least one question of the homework. */
    private static List<Long> submitted(Work h) {
        List<Long> ids = new ArrayList<>();
        for (Q q : h.questions) for (Reply r : q.replies) if (!ids.contains(r.s)) ids.add(r.s);
        return ids;
    }

    /** {right answers, answers} over the homework's questions. */
    private static int[] correct(Work h) {
        int[] n = new int[2];
        for (Q q : h.questions) {
            n[0] += rights(q).size();
            n[1] += q.replies.size();
        }
        return n;
    }

    /** Written answers not yet marked. */
    private static int pending(Q q) {
        return q.exam_type == 3 ? (int) q.replies.stream().filter(r -> r.m < 0).count() : 0;
    }

    private static List<Q> tests(Work lesson) {
        List<Q> tests = new ArrayList<>();
        for (Q q : lesson.questions) if ("analysis".equals(q.type)) tests.add(q);
        return tests;
    }

    private static Reply reply(Q q, long student) {
        for (Reply r : q.replies) if (r.s == student) return r;
        return null;
    }

    private static List<Reply> rights(Q q) {
        List<Reply> list = new ArrayList<>();
        for (Reply r : q.replies) if (right(q, r)) list.add(r);
        return list;
    }

    private static boolean right(Q q, Reply r) {
        if ("competitive".equals(q.type)) return "1".equals(r.v);
        return !"explanation".equals(q.type) && "answer_true".equals(kind(q, r));
    }

    /** The answers-detail list a reply belongs to; a choice is right or wrong, only a written answer half right. */
    private static String kind(Q q, Reply r) {
        if (q.exam_type == 3) return r.m < 0 ? "pending_review" : new String[]{"answer_false", "answer_halfpair", "answer_true", "already_read"}[r.m];
        return letters(q.answer).equals(letters(r.v)) ? "answer_true" : "answer_false";
    }

    /** The distinct letters of s, upper case, in order. */
    private static String letters(String s) {
        TreeSet<Character> set = new TreeSet<>();
        for (char ch : s.toUpperCase().toCharArray()) if (Character.isLetter(ch)) set.add(ch);
        StringBuilder b = new StringBuilder();
        for (char ch : set) b.append(ch);
        return b.toString();
    }

    /** {"name"} of each student of the class who has (answered) or has not a reply among replies. */
    private static List<Object> names(Clazz c, List<Reply> replies, boolean answered) {
        List<Object> list = new ArrayList<>();
        for (Student s : c.students) if (replies.stream().anyMatch(r -> r.s == s.id) == answered) list.add(m("name", s.name));
        return list;
    }

    /** Records of a student, or of the class itself when student is 0, made at or after from. */
    private List<Rec> records(long student, long classId, long from) {
        List<Rec> list = new ArrayList<>();
        for (Rec r : db.records) if (r.student == student && r.class_id == classId && r.time >= from) list.add(r);
        return list;
    }

    /** {points added, points deducted}. */
    private static int[] sum(List<Rec> recs) {
        int[] sum = new int[2];
        for (Rec r : recs) sum[r.score >= 0 ? 0 : 1] += Math.abs(r.score);
        return sum;
    }

    /** Start of period date: 1 today, 2 this week, 3 this month, else the term. */
    private long periodStart(String date) {
        LocalDate d = LocalDate.now(ZONE);
        d = "1".equals(date) ? d : "2".equals(date) ? d.with(DayOfWeek.MONDAY) : "3".equals(date) ? d.withDayOfMonth(1) : d.plusDays(db.term);
        return d.atStartOfDay(ZONE).toEpochSecond();
    }

    /** The class of student_id, or group_id when no student is given. */
    private Clazz scope(Map<String, String> p) {
        long student = parseId(p.get("student_id"));
        return student != 0 ? classOf(student) : find(db.classes, p.get("group_id"));
    }

    private Teacher teacher(Map<String, String> p) {
        return tokens.get(p.get("access_token"));
    }

    private Teacher byMobile(String mobile) {
        for (Teacher t : db.teachers) if (t.mobile.equals(mobile)) return t;
        return null;
    }

    private Student student(long id) {
        return find(classOf(id).students, "" + id);
    }

    private Clazz classOf(long student) {
        for (Clazz c : db.classes) if (find(c.students, "" + student) != null) return c;
        return null;
    }

    /** The class of a lesson or homework. */
    private Clazz clazz(Work w) {
        return find(db.classes, "" + w.class_id);
    }

    /** The element whose id is id, or null. */
    private static <T extends Row> T find(List<T> list, String id) {
        for (T t : list) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    /** The page of three that the page parameter asks for. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        return page(all, p, PAGE);
    }

    /** The page of SCREEN rows that the page parameter asks for, or all rows when it asks for none. */
    private static <T> List<T> screenful(List<T> all, Map<String, String> p) {
        return p.containsKey("page") ? page(all, p, SCREEN) : all;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
        int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    private static long parseId(String s) {
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
    }

    private static int pct(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100f / whole);
    }

    private static LocalDateTime time(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDateTime();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long at(int days, String time) {
        return LocalDate.now(ZONE).plusDays(days).atTime(LocalTime.parse(time)).atZone(ZONE).toEpochSecond();
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = m("code", "1", "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return m("code", "0", "message", message);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
