package com.norrenia.usercenter;

/**
 * ButterKnife's R2: constant copies of the view ids named in @BindView (MutiAttentionFragment uses
 * the values literally). The _ViewBinding classes look the views up through R.id.
 */
public final class R2 {
    public static final class id {
        public static final int view_pager = 4555;
        public static final int fragment_tab_layout = 4556;
    }
}
