package com.zalritix.ui.adatper;

/**
 * One in-class test answer row. select is 0 until chosen, then 1 to 5 for answers A to E.
 */
public class ItemBO {
    private int select;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
