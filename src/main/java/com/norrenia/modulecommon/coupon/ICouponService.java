/*
 * Marker service interface for the coupon module; it adds nothing to BaseService.
 */
package com.norrenia.modulecommon.coupon;

import com.norrenia.modulecommon.BaseService;

public interface ICouponService extends BaseService {
}
