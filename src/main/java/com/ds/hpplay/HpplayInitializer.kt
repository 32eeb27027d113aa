/*
 * Binds the screen-casting SDK using an app id and secret from string resources, and logs whether
 * binding succeeded.
 */
package com.ds.hpplay

import android.content.Context
import android.util.Log
import com.hpplay.sdk.source.api.LelinkSourceSDK

/**
 * 乐播投屏初始化工具
 * 从 strings.xml 读取凭证
 */
object HpplayInitializer {
    fun init(context: Context) {
        val appId = context.getString(R.string.hpplay_app_id)
        val appSecret = context.getString(R.string.hpplay_app_secret)
        // init returns nothing, and the callback only logs the outcome, so callers cannot detect a
        // failed binding.
        LelinkSourceSDK.getInstance().bindSdk(
            context, appId, appSecret
        ) { success ->
            Log.d("HpplayInitializer", if (success) "投屏初始化成功" else "投屏初始化失败")
        }
    }
}
