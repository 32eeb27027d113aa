/*
 * Marker service interface for the report-back module; it adds nothing to BaseService.
 */
package com.norrenia.modulecommon.reportback;

import com.norrenia.modulecommon.BaseService;

public interface IReportBackService extends BaseService {
}
