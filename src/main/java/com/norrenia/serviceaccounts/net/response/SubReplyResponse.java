package com.norrenia.serviceaccounts.net.response;

/**
 * One page of the sub-replies of a root reply.
 */
public class SubReplyResponse extends BaseListResponse<SubReply> {
}
