/*
 * A clue type with id and name; select is the mutable flag the type dialog reads to preselect a
 * row and rewrites on each tap.
 */
package com.norrenia.cluereport.model;

public class ReportCueTypesBean {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
