package com.norrenia.modulecommon;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Root of every module service; init(Context) comes from IProvider and runs once at registration.
 */
public interface BaseService extends IProvider {
}
