package com.zalritix.utils;

import com.zalritix.bean.EvaluateItemList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommonUtil {

    /**
     * Sorts the students by initial, A to Z with any other initial (such as "#") after Z. Row 0 is
     * the whole class and stays first; students with the same initial keep their order.
     */
    public static void sortData(List<EvaluateItemList> list) {
        Collections.sort(list.subList(1, list.size()), new Comparator<EvaluateItemList>() {
            @Override
            public int compare(EvaluateItemList a, EvaluateItemList b) {
                return key(a).compareTo(key(b));
            }
        });
    }

    private static String key(EvaluateItemList item) {
        String initial = item.getInitial();
        return initial.matches("[A-Z]") ? initial : "[" + initial;
    }
}
