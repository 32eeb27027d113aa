/*
 * Model whose nested Messages type exposes only a read-only total count.
 */
package com.norrenia.core.common_components.push;

/** Unread-message summary of GET /public/users/current/messages. */
public class PushMeesageModel {

    public static class Messages {
        private long total;

        public long getTotal() {
            return total;
        }
    }
}
