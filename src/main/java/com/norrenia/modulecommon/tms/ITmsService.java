/*
 * Marker service interface for the tms module; it adds nothing to BaseService.
 */
package com.norrenia.modulecommon.tms;

import com.norrenia.modulecommon.BaseService;

public interface ITmsService extends BaseService {
}
