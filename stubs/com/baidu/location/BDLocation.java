// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): only the callback's parameter type here; callers read the fix (from Android's LocationManager) elsewhere.
package com.baidu.location;

public class BDLocation {
}
