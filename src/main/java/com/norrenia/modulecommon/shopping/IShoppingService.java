/*
 * Marker service interface for the shopping module; it adds nothing to BaseService.
 */
package com.norrenia.modulecommon.shopping;

import com.norrenia.modulecommon.BaseService;

public interface IShoppingService extends BaseService {
}
