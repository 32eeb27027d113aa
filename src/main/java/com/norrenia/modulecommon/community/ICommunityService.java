/*
 * Marker service interface for the community module; it adds nothing to BaseService.
 */
package com.norrenia.modulecommon.community;

import com.norrenia.modulecommon.BaseService;

public interface ICommunityService extends BaseService {
}
