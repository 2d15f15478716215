// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), written from the app's calls.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/** Selects tabs of a built PageBottomTabLayout and reports selections to its listeners. */
public class NavigationController {
    private final PageBottomTabLayout layout;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected;

    NavigationController(PageBottomTabLayout layout) {
        this.layout = layout;
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void setSelect(int index) {
        int old = selected;
        selected = index;
        layout.showSelected(index);
        for (OnTabItemSelectedListener l : listeners) {
            if (index == old) l.onRepeat(index);
            else l.onSelected(index, old);
        }
    }
}
