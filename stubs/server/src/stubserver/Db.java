// Stand-in for the school backend: the data model the stand-in server loads from stub-data.json.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Everything the stand-in server knows; times in the file are days from today plus a clock time. */
class Db {
    /** The day the term began, in days from today. */
    int term;
    List<Teacher> teachers;
    List<Clazz> classes;
    List<Work> lessons, homework;
    List<Cat> score_items, comment_items;
    List<Rec> records, opinions = new ArrayList<>();

    static class Row {
        long id;
    }

    static class Teacher extends Row {
        int sex;
        String mobile, password, name, subject, face = "";
    }

    static class Clazz extends Row {
        String grade, name;
        List<Long> teachers;
        List<Student> students;
    }

    static class Student extends Row {
        String name, initial, face = "";
    }

    /** A lesson (time = its start) or a homework (time = its deadline). */
    static class Work extends Row {
        long class_id, time;
        int days;
        String name, at;
        List<Q> questions = new ArrayList<>();
    }

    /**
     * A question. Lessons use type analysis (the in-class tests), exam, explanation or competitive;
     * homework uses exam_type 1 single choice, 2 multiple choice, 3 written.
     */
    static class Q extends Row {
        int exam_type;
        String type = "", kind, answer = "", pic = "", topic, solution;
        List<Reply> replies = new ArrayList<>();
    }

    /** A student's answer: v is the letters, "1"/"0" for competitive, or the image of a written one. */
    static class Reply extends Row {
        long s;
        String v = "";
        /** Mark of a written answer: -1 pending, 0 wrong, 1 half right, 2 right, 3 read. */
        int m = -1;
    }

    /** A category of score items (id > 0) or of comment items (id 0, no score). */
    static class Cat extends Row {
        String name;
        List<Item> items;
    }

    static class Item extends Row {
        int score;
        String name, icon = "";
    }

    /** An evaluation record (student 0 = the whole class, cat = its score category), or a feedback text in opinions. */
    static class Rec {
        long student, class_id, teacher, time, cat;
        int score, days;
        String name, icon = "", at;
    }
}
