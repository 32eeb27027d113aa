/*
 * Result callbacks for LocationManager's locate.
 */
package com.norrenia.core.common_components.location;

import com.baidu.location.BDLocation;

public interface OnLocationListener {
    void onLocateSuccess(BDLocation info);

    /**
     * Receives ERROR_NO_PROVIDER when no provider is enabled.
     */
    void onLocateFail(int errCode);
}
