package com.norrenia.serviceaccounts;

/**
 * ButterKnife's R2: constant copies of the view ids named in @BindView/@OnClick. The values only
 * key the annotations; the _ViewBinding classes look the views up through R.id.
 */
public final class R2 {
    public static final class id {
        public static final int button_search1 = 3801;
        public static final int button_search2 = 3802;
        public static final int follow = 3803;
        public static final int fragment_tab_layout = 3804;
        public static final int head_image = 3805;
        public static final int image_avatar = 3806;
        public static final int image_more = 3807;
        public static final int recycler_content = 3808;
        public static final int text_content = 3809;
        public static final int text_dianzan = 3810;
        public static final int text_name = 3811;
        public static final int text_reply = 3812;
        public static final int follow_count = 3813;
        public static final int text_reply_change = 3814;
        public static final int account_name = 3815;
        public static final int text_root_content = 3816;
        public static final int text_tag = 3817;
        public static final int text_time = 3818;
        public static final int view_pager = 3819;
    }
}
