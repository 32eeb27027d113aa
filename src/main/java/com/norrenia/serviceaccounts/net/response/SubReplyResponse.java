package com.norrenia.serviceaccounts.net.response;

import java.util.List;

/**
 * One page of the sub-replies of a root reply.
 */
public class SubReplyResponse {
    private long total;
    private List<SubReply> data;

    public long getTotal() {
        return total;
    }

    public List<SubReply> getData() {
        return data;
    }
}
