// Stand-in for the screen-cast SDK's bind callback (the SDK is a device service, not served here).
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
