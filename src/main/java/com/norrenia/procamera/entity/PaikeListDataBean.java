package com.norrenia.procamera.entity;

import com.norrenia.core.model.BaseListModel;
import com.norrenia.modulecommon.procamera.model.ContentModel;

/**
 * One page of paike videos: {"total": n, "data": [...]}.
 */
public class PaikeListDataBean extends BaseListModel<ContentModel> {
}
