package com.norrenia.procamera.entity;

import com.norrenia.modulecommon.procamera.model.ContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of paike videos: {"total": n, "data": [...]}.
 */
public class PaikeListDataBean {
    private long total;
    private ArrayList<ContentModel> data;

    public long getTotal() {
        return total;
    }

    public List<ContentModel> getData() {
        return data;
    }
}
