/*
 * Carries the room id to the full-screen live room as a Serializable intent payload. roomId stays
 * 0 until setRoomId is called.
 */
package com.norrenia.lzcms.liveroom.model;

import java.io.Serializable;

/** Intent payload of the full-screen live room. */
public class FullScreenRoomIntentData implements Serializable {
    private long roomId;

    public FullScreenRoomIntentData() {
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
