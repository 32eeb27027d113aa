package com.norrenia.serviceaccounts.net.request;

import com.norrenia.serviceaccounts.net.response.AttachmentsResponse;

/**
 * An uploaded file as the server returns it; its id goes with the post.
 */
public class AttachmentFile extends AttachmentsResponse {
}
