// Stand-in for the school backend: serves the app's mobile/* calls from stub-data.json, in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import stubserver.Db.Cat;
import stubserver.Db.Clazz;
import stubserver.Db.Item;
import stubserver.Db.Q;
import stubserver.Db.Rec;
import stubserver.Db.Reply;
import stubserver.Db.Student;
import stubserver.Db.Teacher;
import stubserver.Db.Work;

/**
 * Answers {"code":"1"|"0","message":...,"data":...} to POST /mobile/NAME (form fields) and GET
 * /mobile/automaticLogin. Times are seconds since the epoch. The access_token comes as a form
 * field, query parameter or header.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 3;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private final HttpServer http;
    private final Map<String, Long> tokens = new HashMap<>();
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
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        if (in == null) {
            in = new FileInputStream(System.getProperty("stub.data", "stubs/server/data/stub-data.json"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream i = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        db = GSON.fromJson(bytes.toString("UTF-8"), Db.class);
        tokens.clear();
        codes.clear();
        nextId = 100000;
        for (Work w : all()) {
            w.time = at(w.days, w.at);
            w.start = time(w.time).toString().replace('T', ' ').substring(0, 16);
            for (Q q : w.questions) for (Reply r : q.replies) r.id = nextId++;
        }
        // records of today are never later than now, so those the app adds come out newest
        for (Rec r : db.records) r.time = Math.max(at(r.days, "00:00"), Math.min(at(r.days, r.at), now() - 1));
    }

    /** The SMS code last made for this phone, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
        parse(body.toString("UTF-8"), p);
        String header = ex.getRequestHeaders().getFirst("access_token");
        if (header != null) p.putIfAbsent("access_token", header);
        String path = ex.getRequestURI().getPath();
        Map<String, Object> reply;
        synchronized (this) {
            try {
                reply = path.startsWith("/mobile/") ? call(path.substring(8), p) : null;
            } catch (RuntimeException e) {
                reply = fail("参数错误");
            }
        }
        byte[] out = GSON.toJson(reply != null ? reply : fail("接口不存在")).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply != null ? 200 : 404, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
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
            case "add_course": return saveCourse(p, null);
            case "update_course": return saveCourse(p, find(db.lessons, p.get("course_id")));
            case "getStatistics": return "rank".equals(p.get("type")) ? rank(p) : statistics(p);
            case "detailStatistics": return detailStatistics(p);
            case "gethomeworklist": return homeworkList(p);
            case "homeworkdetail": return homeworkDetail(p);
            case "answerdetails": return answerDetails(p);
            case "getcorrectiondetail": return correctionDetail(p);
            case "correctionwork": return correctionWork(p);
            case "evaluate_students":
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
        tokens.put(token, t.id);
        return ok("登录成功", loginBean(t, token));
    }

    private Map<String, Object> automaticLogin(Map<String, String> p) {
        Teacher t = teacher(p);
        return t == null ? fail("登录已过期，请重新登录") : ok("登录成功", loginBean(t, p.get("access_token")));
    }

    private static Map<String, Object> loginBean(Teacher t, String token) {
        return m("access_token", token, "teacher_id", "" + t.id, "mobile", t.mobile, "teacher_name", t.name,
                "sex", t.sex, "subject_name", t.subject, "face_url", t.face);
    }

    private Map<String, Object> verificationCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (byMobile(mobile) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是" + code + "，请勿告诉他人。");
        return ok("验证码已发送", m());
    }

    private Map<String, Object> retrievePassword(Map<String, String> p) {
        Teacher t = byMobile(p.get("mobile"));
        if (t == null) return fail("该手机号未注册");
        String code = codes.get(t.mobile);
        if (code == null || !code.equals(p.get("code"))) return fail("验证码错误");
        if (!password(p.get("password"))) return fail("密码至少6位");
        codes.remove(t.mobile);
        t.password = p.get("password");
        return ok("密码重置成功", null);
    }

    private Map<String, Object> editPassword(Map<String, String> p) {
        Teacher t = teacher(p);
        if (t == null) return fail("请先登录");
        if (!t.password.equals(p.get("oldpassword"))) return fail("原密码错误");
        if (!password(p.get("password"))) return fail("密码至少6位");
        t.password = p.get("password");
        return ok("密码修改成功", null);
    }

    private Map<String, Object> opinion(Map<String, String> p) {
        Teacher t = teacher(p);
        if (t == null) return fail("请先登录");
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) return fail("请输入反馈内容");
        Rec r = new Rec();
        r.id = nextId++;
        r.teacher = t.id;
        r.name = content;
        r.time = now();
        db.opinions.add(r);
        return ok("感谢您的反馈", null);
    }

    // ---------------------------------------------------------------- classes and lessons

    private Map<String, Object> getGroup(Map<String, String> p) {
        List<Object> groups = new ArrayList<>();
        for (Clazz c : db.classes) {
            if (!c.teachers.contains(parseId(p.get("teacher_id")))) continue;
            List<Object> homework = new ArrayList<>();
            for (Work h : homeworkOf(c)) {
                homework.add(m("exam_group_id", "" + c.id, "homework_name", h.name, "counts", h.questions.size(), "homework_id", h.id));
            }
            groups.add(m("exam_group_id", "" + c.id, "grade_name", c.grade, "group_name", c.name, "school_id", c.school_id,
                    "studentcount", c.students.size(), "homework", homework));
        }
        return ok(groups.isEmpty() ? "暂无班级" : "获取成功", m("groupList", groups));
    }

    private Map<String, Object> groupwork(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        int submitted = 0, answers = 0, right = 0;
        List<Object> rows = new ArrayList<>();
        for (Work h : homeworkOf(c)) {
            submitted += submitted(h).size();
            for (Q q : h.questions) {
                answers += q.replies.size();
                right += rights(q).size();
            }
            rows.add(homeworkRow(c, h));
        }
        return ok("获取成功", m("submissionrate", "" + pct(submitted, homeworkOf(c).size() * c.students.size()),
                "studentworkcount", submitted, "workcorrect", "" + pct(right, answers), "list", rows));
    }

    private Map<String, Object> courseList(Map<String, String> p, boolean held) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        List<Work> lessons = new ArrayList<>();
        for (Work l : db.lessons) if (l.class_id == c.id && (!held || l.time <= now())) lessons.add(l);
        lessons.sort(held ? Comparator.comparingLong((Work l) -> -l.time) : Comparator.comparingLong((Work l) -> l.time));
        List<Object> rows = new ArrayList<>();
        for (Work l : lessons) {
            rows.add(held ? m("id", l.id, "course_name", l.name, "start_time", l.start, "quantity", tests(l).size())
                    : m("id", "" + l.id, "course_name", l.name, "start_time", l.start, "examnum", answers(l)));
        }
        String msg = !rows.isEmpty() ? "获取成功" : held ? "暂无上课记录" : "暂无课程";
        return ok(msg, m(held ? "list" : "courseList", rows));
    }

    /** add_course (lesson null) or update_course; examnumber holds the test answers, e.g. "A,C,B". */
    private Map<String, Object> saveCourse(Map<String, String> p, Work lesson) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (lesson == null && p.containsKey("course_id")) return fail("课程不存在");
        if (c == null) return fail("班级不存在");
        String name = p.get("course_name");
        if (name == null || name.trim().isEmpty()) return fail("请输入课程名称");
        String start = p.get("start_time");
        if (start == null || !start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) return fail("上课时间格式错误");
        Work l = lesson;
        if (l == null) {
            l = new Work();
            l.id = nextId++;
            db.lessons.add(l);
        }
        l.class_id = c.id;
        l.teacher_id = parseId(p.get("teacher_id"));
        l.name = name.trim();
        l.start = start.substring(0, 16);
        l.time = LocalDateTime.parse(l.start.replace(' ', 'T')).atZone(ZONE).toEpochSecond();
        List<Q> tests = tests(l);
        List<Q> questions = new ArrayList<>();
        String answers = p.get("examnumber") == null ? "" : p.get("examnumber");
        for (String a : answers.split(",")) {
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
        return ok(lesson == null ? "添加成功" : "修改成功", null);
    }

    /** Per lesson (id) for types analysis, exam, explanation and competitive. */
    private Map<String, Object> statistics(Map<String, String> p) {
        Work l = find(db.lessons, p.get("id"));
        if (l == null) return fail("课程不存在");
        Clazz c = find(db.classes, "" + l.class_id);
        int n = c.students.size(), slots = 0, right = 0, replied = 0;
        List<Object> questions = new ArrayList<>();
        for (Q q : l.questions) {
            if (!q.type.equals(p.get("type"))) continue;
            List<Reply> rights = rights(q);
            slots += n;
            right += rights.size();
            replied += q.replies.size();
            questions.add(m("id", q.id, "type", q.kind, "replyPercent", "" + pct(q.replies.size(), n),
                    "correctPercent", "" + pct(rights.size(), n), "screenShot", q.pic,
                    "replyStudents", people(c, q.replies), "rightStudents", people(c, rights)));
        }
        if (questions.isEmpty()) return fail("暂无数据");
        return ok("获取成功", m("type", p.get("type"), "questions", questions, "totalCorrect", pct(right, slots),
                "totalWrong", pct(replied - right, slots), "totalAbandon", pct(slots - replied, slots)));
    }

    /** Per class (id): each student's answers in the lessons and evaluation points, best first. */
    private Map<String, Object> rank(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("id"));
        if (c == null) return fail("班级不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Student s : c.students) {
            int answered = 0, right = 0;
            for (Work l : db.lessons) {
                if (l.class_id != c.id) continue;
                for (Q q : l.questions) {
                    for (Reply r : q.replies) {
                        if (r.s != s.id) continue;
                        answered++;
                        if (right(q, r)) right++;
                    }
                }
            }
            int[] sum = sum(records(s.id, c.id, 0));
            rows.add(m("name", s.name, "avatar", s.face, "answeredQuantity", answered,
                    "correctPercent", "" + pct(right, answered), "score", sum[0] - sum[1]));
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> -(Integer) r.get("score")));
        return ok(rows.isEmpty() ? "暂无学生" : "获取成功", m("type", "rank", "list", rows));
    }

    /** One lesson question (id): who answered, who did not, and who chose each option. */
    private Map<String, Object> detailStatistics(Map<String, String> p) {
        for (Work l : db.lessons) {
            for (Q q : l.questions) {
                if (!String.valueOf(q.id).equals(p.get("id"))) continue;
                Clazz c = find(db.classes, "" + l.class_id);
                List<Object> options = new ArrayList<>();
                if (q.type.equals("analysis") || q.type.equals("exam")) {
                    TreeSet<Character> letters = new TreeSet<>();
                    for (char ch : ("ABCD" + q.answer).toCharArray()) if (Character.isLetter(ch)) letters.add(ch);
                    for (Reply r : q.replies) for (char ch : r.v.toCharArray()) if (Character.isLetter(ch)) letters.add(ch);
                    for (char letter : letters) {
                        List<Reply> chose = new ArrayList<>();
                        for (Reply r : q.replies) if (r.v.indexOf(letter) >= 0) chose.add(r);
                        options.add(m("option", "" + letter, "info", chose.size() + "人", "students", people(c, chose)));
                    }
                }
                List<Object> unreplied = new ArrayList<>();
                for (Student s : c.students) if (reply(q, s.id) == null) unreplied.add(person(s));
                return ok("获取成功", m("type", q.kind, "pic", q.pic, "screenShot", q.pic, "correctAnswer", q.answer,
                        "replyPercent", pct(q.replies.size(), c.students.size()),
                        "correctPercent", pct(rights(q).size(), c.students.size()),
                        "replyStudents", people(c, q.replies), "unReplyStudents", unreplied, "options", options));
            }
        }
        return fail("题目不存在");
    }

    // ---------------------------------------------------------------- homework

    private Map<String, Object> homeworkList(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        List<Work> all = homeworkOf(c);
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        List<Map<String, Object>> months = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(all.size(), page * PAGE); i++) {
            Map<String, Object> row = homeworkRow(c, all.get(i));
            if (months.isEmpty() || !months.get(months.size() - 1).get("month").equals(row.get("month"))) {
                months.add(m("month", row.get("month"), "list", new ArrayList<>()));
            }
            ((List<Object>) months.get(months.size() - 1).get("list")).add(row);
        }
        return ok(months.isEmpty() ? "没有更多作业了" : "获取成功", m("list", months));
    }

    private Map<String, Object> homeworkRow(Clazz c, Work h) {
        int pending = 0;
        for (Q q : h.questions) for (Reply r : q.replies) if (q.exam_type == 3 && r.m < 0) pending++;
        int state = pending > 0 ? 1 : h.time > now() ? 2 : 0;
        return m("id", h.id, "homework_name", h.name, "finish_time", h.time, "student_num", c.students.size(),
                "counts", h.questions.size(), "studenthomework_count", submitted(h).size(),
                "month", DateTimeFormatter.ofPattern("yyyy年M月").format(time(h.time)),
                "is_correction", state, "type", 2);
    }

    private Map<String, Object> homeworkDetail(Map<String, String> p) {
        Work h = find(db.homework, p.get("homework_id"));
        if (h == null) return fail("作业不存在");
        Clazz c = find(db.classes, "" + h.class_id);
        List<Long> submitted = submitted(h);
        int answers = 0, right = 0;
        List<Object> objective = new ArrayList<>(), written = new ArrayList<>(), missing = new ArrayList<>();
        for (Q q : h.questions) {
            int pending = 0;
            for (Reply r : q.replies) if (q.exam_type == 3 && r.m < 0) pending++;
            answers += q.replies.size();
            right += rights(q).size();
            (q.exam_type == 3 ? written : objective).add(m("id", q.id, "exam_type", q.exam_type, "correct_count", rights(q).size(),
                    "unreviewed_count", pending, "correct", pct(rights(q).size(), submitted.size())));
        }
        for (Student s : c.students) if (!submitted.contains(s.id)) missing.add(m("student_name", s.name, "face", s.face));
        Map<String, Object> detail = m("id", h.id, "teacher_id", "" + h.teacher_id, "homework_name", h.name, "finish_time", h.time,
                "student_num", c.students.size(), "correct_rate", "" + pct(right, answers), "counts", h.questions.size(),
                "studenthomework_count", submitted.size(), "submission", "" + pct(submitted.size(), c.students.size()));
        return ok("获取成功", m("detail", detail, "data", m("objective", objective, "explanation", written), "unsubmitted", missing));
    }

    private static final String[] KINDS = {"answer_true", "answer_false", "answer_halfpair", "unanswered", "pending_review", "already_read"};

    /** One homework question: the students under each mark, with their share of the class. */
    private Map<String, Object> answerDetails(Map<String, String> p) {
        Work h = find(db.homework, p.get("homework_id"));
        Q q = h == null ? null : find(h.questions, p.get("homework_question_id"));
        if (q == null) return fail("题目不存在");
        Clazz c = find(db.classes, "" + h.class_id);
        Map<String, Object> student = new LinkedHashMap<>(), proportion = new LinkedHashMap<>();
        for (String kind : KINDS) student.put(kind, new ArrayList<>());
        for (Student s : c.students) {
            Reply r = reply(q, s.id);
            ((List<Object>) student.get(r == null ? "unanswered" : kind(q, r))).add(m("id", "" + s.id, "student_name", s.name, "face", s.face));
        }
        for (String kind : KINDS) proportion.put(kind, "" + pct(((List<?>) student.get(kind)).size(), c.students.size()));
        student.put("proportion", proportion);
        return ok("获取成功", m("detail", m("topic", q.topic, "answer", q.answer, "solution", q.solution), "student", student));
    }

    /** One student's written answer, with the previous and next answering students and how many remain. */
    private Map<String, Object> correctionDetail(Map<String, String> p) {
        Work h = find(db.homework, p.get("homework_id"));
        Q q = h == null ? null : find(h.questions, p.get("homework_question_id"));
        if (q == null) return fail("题目不存在");
        if (parseId(p.get("student_id")) == 0) return fail("没有更多学生了");
        Reply r = reply(q, parseId(p.get("student_id")));
        return r == null ? fail("该学生未作答") : ok("获取成功", correction(h, q, r));
    }

    private Map<String, Object> correctionWork(Map<String, String> p) {
        for (Work h : db.homework) {
            for (Q q : h.questions) {
                for (Reply r : q.replies) {
                    if (r.id != parseId(p.get("d_id"))) continue;
                    int mark = Integer.parseInt(p.get("is_correct"));
                    if (mark < 0 || mark > 3) return fail("批阅结果无效");
                    r.m = mark;
                    return ok("批阅成功", correction(h, q, r));
                }
            }
        }
        return fail("作答不存在");
    }

    private Map<String, Object> correction(Work h, Q q, Reply r) {
        List<Reply> order = new ArrayList<>(q.replies);
        order.sort(Comparator.comparingLong(x -> x.s));
        int i = order.indexOf(r);
        Student s = student(r.s);
        return m("id", r.id, "homework_image", r.v, "is_correct", r.m, "status", r.m < 0 ? 0 : 1,
                "student_name", s == null ? "" : s.name, "count", order.size() - i,
                "p_id", i > 0 ? "" + order.get(i - 1).s : "", "n_id", i < order.size() - 1 ? "" + order.get(i + 1).s : "");
    }

    // ---------------------------------------------------------------- evaluation

    /** Row 0 is the whole class (student_id = the class id); totals are summed over all records. */
    private Map<String, Object> evaluateStudents(Map<String, String> p) {
        Clazz c = find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        List<Object> rows = new ArrayList<>();
        rows.add(evaluationRow(c.id, c.grade + c.name, "", "#", sum(records(0, c.id, 0))));
        for (Student s : c.students) rows.add(evaluationRow(s.id, s.name, s.face, s.initial, sum(records(s.id, c.id, 0))));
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
                items.add(score ? m("id", it.id, "name", it.name, "icon_url", it.icon, "score", it.score) : m("id", it.id, "content", it.content));
            }
            list.add(m("name", cat.name, "item", items));
        }
        return ok("获取成功", m("list", list));
    }

    /** evaluate_appraise (a score item) or evaluate_comment (a comment item) for student_id, or group_id for the class. */
    private Map<String, Object> addRecord(Map<String, String> p, boolean score) {
        Teacher t = teacher(p);
        if (t == null) return fail("请先登录");
        String itemId = p.get(score ? "scoreItemId" : "commentItemId");
        Item item = null;
        Cat cat = null;
        for (Cat ct : score ? db.score_items : db.comment_items) {
            for (Item it : ct.items) {
                if (String.valueOf(it.id).equals(itemId)) {
                    item = it;
                    cat = ct;
                }
            }
        }
        if (item == null) return fail("点评项不存在");
        Rec r = new Rec();
        if (p.get("student_id") != null) {
            r.student = parseId(p.get("student_id"));
            Clazz c = classOf(r.student);
            if (c == null) return fail("学生不存在");
            r.class_id = c.id;
        } else {
            Clazz c = find(db.classes, p.get("group_id"));
            if (c == null) return fail("班级不存在");
            r.class_id = c.id;
        }
        r.id = nextId++;
        r.teacher = t.id;
        r.item = item.id;
        r.cat = score ? cat.id : 0;
        r.name = score ? item.name : item.content;
        r.score = score ? item.score : 0;
        r.type = !score ? "3" : item.score >= 0 ? "1" : "2";
        r.icon = score ? item.icon : "";
        r.time = now();
        db.records.add(r);
        return ok("点评成功", null);
    }

    /** Sums for student_id (or the class, group_id) since the start of period date: 1 today, 2 week, 3 month, else term. */
    private Map<String, Object> overallMerit(Map<String, String> p) {
        long sid = parseId(p.get("student_id"));
        Clazz c = sid != 0 ? classOf(sid) : find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        long from = periodStart(p.get("date"));
        List<Rec> recs = records(sid, c.id, from);
        int[] total = sum(recs);
        String date = time(from).toLocalDate().toString();
        Map<String, Object> score = m("id", c.id, "class_sn", c.sn, "date", date, "class_id", c.id, "school_id", c.school_id,
                "class_name", c.grade + c.name, "student_quantity", c.students.size(), "total_add_score", total[0],
                "total_minus_score", total[1], "final_score", total[0] - total[1]);
        List<Object> categories = new ArrayList<>();
        for (Cat cat : db.score_items) {
            int net = 0, size = 0;
            for (Rec r : recs) {
                if (r.cat != cat.id) continue;
                net += r.score;
                size += Math.abs(r.score);
            }
            categories.add(m("id", cat.id, "class_id", c.id, "class_name", c.grade + c.name, "school_id", c.school_id, "date", date,
                    "score_category_id", cat.id, "score_category_name", cat.name, "score", "" + net,
                    "percentage", "" + pct(size, total[0] + total[1])));
        }
        return ok("获取成功", m("score", score, "category", categories, "comment_num", recs.size()));
    }

    private Map<String, Object> commentList(Map<String, String> p) {
        long sid = parseId(p.get("student_id"));
        Clazz c = sid != 0 ? classOf(sid) : find(db.classes, p.get("group_id"));
        if (c == null) return fail("班级不存在");
        List<Rec> recs = records(sid, c.id, periodStart(p.get("date")));
        recs.sort(Comparator.comparingLong((Rec r) -> -r.time));
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(recs.size(), page * PAGE); i++) {
            Rec r = recs.get(i);
            Student s = student(r.student);
            Teacher t = null;
            for (Teacher x : db.teachers) if (x.id == r.teacher) t = x;
            rows.add(m("student_id", "" + (r.student != 0 ? r.student : c.id), "student_name", s != null ? s.name : c.grade + c.name,
                    "score_item_name", r.name, "score_type", r.type, "score", "" + r.score, "create_time", r.time,
                    "teacher_name", t == null ? "" : t.name, "icon_url", r.icon,
                    "date", time(r.time).toLocalDate().toString()));
        }
        return ok(rows.isEmpty() ? "没有更多记录了" : "获取成功", m("list", rows));
    }

    // ---------------------------------------------------------------- helpers

    private List<Work> all() {
        List<Work> all = new ArrayList<>(db.lessons);
        all.addAll(db.homework);
        return all;
    }

    /** The class's homework, latest deadline first. */
    private List<Work> homeworkOf(Clazz c) {
        List<Work> list = new ArrayList<>();
        for (Work h : db.homework) if (h.class_id == c.id) list.add(h);
        list.sort(Comparator.comparingLong((Work h) -> -h.time));
        return list;
    }

    /** Students who answered at least one question of the homework. */
    private static List<Long> submitted(Work h) {
        List<Long> ids = new ArrayList<>();
        for (Q q : h.questions) for (Reply r : q.replies) if (!ids.contains(r.s)) ids.add(r.s);
        return ids;
    }

    private static List<Q> tests(Work lesson) {
        List<Q> tests = new ArrayList<>();
        for (Q q : lesson.questions) if ("analysis".equals(q.type)) tests.add(q);
        return tests;
    }

    private static List<String> answers(Work lesson) {
        List<String> answers = new ArrayList<>();
        for (Q q : tests(lesson)) answers.add(q.answer);
        return answers;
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

    /** The answers-detail list a reply belongs to. */
    private static String kind(Q q, Reply r) {
        if (q.exam_type == 3) return r.m < 0 ? "pending_review" : new String[]{"answer_false", "answer_halfpair", "answer_true", "already_read"}[r.m];
        String answer = letters(q.answer), given = letters(r.v);
        if (answer.equals(given)) return "answer_true";
        boolean part = !given.isEmpty();
        for (char ch : given.toCharArray()) part &= answer.indexOf(ch) >= 0;
        return q.exam_type == 2 && part ? "answer_halfpair" : "answer_false";
    }

    private static String letters(String s) {
        TreeSet<Character> set = new TreeSet<>();
        for (char ch : s.toUpperCase().toCharArray()) if (Character.isLetter(ch)) set.add(ch);
        StringBuilder b = new StringBuilder();
        for (char ch : set) b.append(ch);
        return b.toString();
    }

    private List<Object> people(Clazz c, List<Reply> replies) {
        List<Object> list = new ArrayList<>();
        for (Student s : c.students) if (replies.stream().anyMatch(r -> r.s == s.id)) list.add(person(s));
        return list;
    }

    private static Map<String, Object> person(Student s) {
        return m("name", s.name, "avatar", s.face);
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

    private static long periodStart(String date) {
        LocalDate d = LocalDate.now(ZONE);
        if ("2".equals(date)) d = d.with(DayOfWeek.MONDAY);
        else if ("3".equals(date)) d = d.withDayOfMonth(1);
        else if (!"1".equals(date)) d = d.getMonthValue() >= 9 ? LocalDate.of(d.getYear(), 9, 1)
                : d.getMonthValue() >= 2 ? LocalDate.of(d.getYear(), 2, 1) : LocalDate.of(d.getYear() - 1, 9, 1);
        return d.atStartOfDay(ZONE).toEpochSecond();
    }

    private Teacher teacher(Map<String, String> p) {
        Long id = tokens.get(p.get("access_token"));
        for (Teacher t : db.teachers) if (id != null && t.id == id) return t;
        return null;
    }

    private Teacher byMobile(String mobile) {
        for (Teacher t : db.teachers) if (t.mobile.equals(mobile)) return t;
        return null;
    }

    private Student student(long id) {
        Clazz c = classOf(id);
        if (c != null) for (Student s : c.students) if (s.id == id) return s;
        return null;
    }

    private Clazz classOf(long student) {
        for (Clazz c : db.classes) for (Student s : c.students) if (s.id == student) return c;
        return null;
    }

    /** The element whose id field equals id, or null. */
    private static <T> T find(List<T> list, String id) {
        for (T t : list) {
            long value = t instanceof Clazz ? ((Clazz) t).id : t instanceof Work ? ((Work) t).id : ((Q) t).id;
            if (String.valueOf(value).equals(id)) return t;
        }
        return null;
    }

    private static long parseId(String s) {
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
    }

    private static boolean password(String s) {
        return s != null && s.length() >= 6;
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
