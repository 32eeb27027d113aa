package com.norrenia.cluereport.model;

import java.util.List;

/**
 * Page envelope { "data": [...] } of the clue server's paged replies.
 */
public class ReportCueBaseModel<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
