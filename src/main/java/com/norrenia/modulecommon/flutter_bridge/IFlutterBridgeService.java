/*
 * Marker service interface for the Flutter bridge module; it adds nothing to BaseService.
 */
package com.norrenia.modulecommon.flutter_bridge;

import com.norrenia.modulecommon.BaseService;

public interface IFlutterBridgeService extends BaseService {
}
