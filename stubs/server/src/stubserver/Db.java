// Stand-in for the school backend: the data model the stand-in server loads from stub-data.json.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Everything the stand-in server knows; times in the file are days from today plus a clock time. */
class Db {
    List<Teacher> teachers = new ArrayList<>();
    List<Clazz> classes = new ArrayList<>();
    List<Work> lessons = new ArrayList<>();
    List<Work> homework = new ArrayList<>();
    List<Cat> score_items = new ArrayList<>();
    List<Cat> comment_items = new ArrayList<>();
    List<Rec> records = new ArrayList<>();
    List<Rec> opinions = new ArrayList<>();

    static class Teacher {
        long id;
        int sex;
        String mobile, password, name, subject, face = "";
    }

    static class Clazz {
        long id, school_id;
        String grade, name, sn;
        List<Long> teachers = new ArrayList<>();
        List<Student> students = new ArrayList<>();
    }

    static class Student {
        long id;
        String name, initial, face = "";
    }

    /** A lesson (start = its time) or a homework (time = its deadline). */
    static class Work {
        long id, class_id, teacher_id, time;
        int days;
        String name, at = "08:00", start;
        List<Q> questions = new ArrayList<>();
    }

    /**
     * A question. Lessons use type analysis (the in-class tests), exam, explanation or competitive;
     * homework uses exam_type 1 single choice, 2 multiple choice, 3 written.
     */
    static class Q {
        long id;
        int exam_type;
        String type = "", kind = "", answer = "", pic = "", topic = "", solution = "";
        List<Reply> replies = new ArrayList<>();
    }

    /** A student's answer: v is the letters, "1"/"0" for competitive, or the image of a written one. */
    static class Reply {
        long id, s;
        String v = "";
        /** Mark of a written answer: -1 pending, 0 wrong, 1 half right, 2 right, 3 read. */
        int m = -1;
    }

    static class Cat {
        int id;
        String name;
        List<Item> items = new ArrayList<>();
    }

    static class Item {
        int id, score;
        String name, content, icon = "";
    }

    /** An evaluation record (student 0 = the whole class), or a feedback text in opinions. */
    static class Rec {
        long id, student, class_id, teacher, time;
        int item, cat, score, days;
        String name, type, icon = "", at = "08:00";
    }
}
