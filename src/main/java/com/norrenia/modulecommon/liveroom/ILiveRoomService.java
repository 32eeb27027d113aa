/*
 * Marker service interface for the live room module; it adds nothing to BaseService.
 */
package com.norrenia.modulecommon.liveroom;

import com.norrenia.modulecommon.BaseService;

public interface ILiveRoomService extends BaseService {
}
