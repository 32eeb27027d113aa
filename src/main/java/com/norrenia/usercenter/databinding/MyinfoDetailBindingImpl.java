/*
 * Fills a user-profile screen from one UserBean. The constructor locates 69 views, clears their
 * binding tags and marks every binding dirty. setUserInfo stores a new bean, raises a dirty bit
 * and asks for a rebind. The scheduled executeBindings pass snapshots and clears the dirty bits
 * under the object lock, reads each bean field once, derives display values through Util helpers,
 * and pushes them into text, radio, visibility and image views. Dirty state lives in mDirtyFlags,
 * whose bits are listed in the flag mapping at the end: bit 0 means the bean changed and bit 1
 * means rebind everything.
 */
package com.norrenia.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrenia.usercenter.BR;
import com.norrenia.usercenter.R;

/**
 * Binds a single variable, userInfo; twelve views plus the root receive values from it, and the
 * other located views are only handed to the superclass constructor.
 */
public class MyinfoDetailBindingImpl extends MyinfoDetailBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 13 to 68 are found by id, leaving
     * slots 0 to 12 for views the library locates by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_finish_per, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.person_info_save, 15);
        sViewsWithIds.put(R.id.main_arrow, 16);
        sViewsWithIds.put(R.id.person_head_layout, 17);
        sViewsWithIds.put(R.id.tv_update_state_head, 18);
        sViewsWithIds.put(R.id.person_name_layout, 19);
        sViewsWithIds.put(R.id.person_name, 20);
        sViewsWithIds.put(R.id.tv_update_state_name, 21);
        sViewsWithIds.put(R.id.person_sign_layout, 22);
        sViewsWithIds.put(R.id.person_sign, 23);
        sViewsWithIds.put(R.id.tv_update_state_sign, 24);
        sViewsWithIds.put(R.id.person_sex_layout, 25);
        sViewsWithIds.put(R.id.sex_arrow, 26);
        sViewsWithIds.put(R.id.person_sex_group, 27);
        sViewsWithIds.put(R.id.person_birthday_layout, 28);
        sViewsWithIds.put(R.id.assrea_arrow, 29);
        sViewsWithIds.put(R.id.person_area_layout, 30);
        sViewsWithIds.put(R.id.area_arrow, 31);
        sViewsWithIds.put(R.id.person_area_tx, 32);
        sViewsWithIds.put(R.id.person_address_layout, 33);
        sViewsWithIds.put(R.id.addess_left, 34);
        sViewsWithIds.put(R.id.rigth_arrow, 35);
        sViewsWithIds.put(R.id.person_renzheng_ll, 36);
        sViewsWithIds.put(R.id.renzheng_arrow, 37);
        sViewsWithIds.put(R.id.person_renzheng_tx, 38);
        sViewsWithIds.put(R.id.person_phone_layout, 39);
        sViewsWithIds.put(R.id.telephone_btn, 40);
        sViewsWithIds.put(R.id.mail_arrow, 41);
        sViewsWithIds.put(R.id.person_department_layout, 42);
        sViewsWithIds.put(R.id.department_arrow, 43);
        sViewsWithIds.put(R.id.person_department_tx, 44);
        sViewsWithIds.put(R.id.person_certification_layout, 45);
        sViewsWithIds.put(R.id.certification_btn, 46);
        sViewsWithIds.put(R.id.certification_arrow, 47);
        sViewsWithIds.put(R.id.person_certification_tx, 48);
        sViewsWithIds.put(R.id.remove_user_container, 49);
        sViewsWithIds.put(R.id.person_blacklist_layout, 50);
        sViewsWithIds.put(R.id.blacklist_btn, 51);
        sViewsWithIds.put(R.id.blacklist_arrow, 52);
        sViewsWithIds.put(R.id.person_blacklist_tx, 53);
        sViewsWithIds.put(R.id.person_pwd_layout, 54);
        sViewsWithIds.put(R.id.person_pwd, 55);
        sViewsWithIds.put(R.id.pwd_arrow, 56);
        sViewsWithIds.put(R.id.person_thrid_layout, 57);
        sViewsWithIds.put(R.id.person_third_enter, 58);
        sViewsWithIds.put(R.id.third_container, 59);
        sViewsWithIds.put(R.id.per_weixin_icon, 60);
        sViewsWithIds.put(R.id.per_qq_icon, 61);
        sViewsWithIds.put(R.id.per_weibo_icon, 62);
        sViewsWithIds.put(R.id.pushTextV, 63);
        sViewsWithIds.put(R.id.push_switch, 64);
        sViewsWithIds.put(R.id.person_style_container, 65);
        sViewsWithIds.put(R.id.person_style_check, 66);
        sViewsWithIds.put(R.id.person_bottom_layout, 67);
        sViewsWithIds.put(R.id.person_logout_tx, 68);
    }
    /**
     * Root RelativeLayout from slot 0; it is held here because the superclass constructor receives
     * no parameter for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the root's view tree once and returns 69 slots, indices 0 to 68, which
     * matches the highest index, 68, in sViewsWithIds.
     */
    public MyinfoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    private MyinfoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, and a slot holding a
        // view of another type throws ClassCastException here. The 0 is the number of observable
        // local fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.TextView) bindings[53]
            , (android.widget.RelativeLayout) bindings[67]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.norrenia.core.widget.CircleButton) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[68]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.TextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RadioGroup) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[66]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.CheckBox) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[40]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the binding tags on the expression-bound views from slots 0 to 12 now that they
        // have been located.
        this.barManBtn.setTag(null);
        this.barNosexBtn.setTag(null);
        this.barWomanBtn.setTag(null);
        this.birthdayTxt.setTag(null);
        this.llMaininfo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personAddTx.setTag(null);
        this.personImgImg.setTag(null);
        this.personMainInfo.setTag(null);
        this.personNickTx.setTag(null);
        this.personSignTx.setTag(null);
        this.personTelephoneTx.setTag(null);
        this.sexTxt.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the rebind-all bit, so the
        // first pass writes every bound view even before setUserInfo is called; with no bean, that
        // pass binds default values.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs bit 0x2, discarding other pending bits. This is enough because
     * executeBindings treats 0x1 and 0x2 alike through the 0x3 mask, and requestRebind then
     * schedules that pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, from a setUserInfo or invalidateAll call until the
     * executeBindings pass that zeroes mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.userInfo, and the return value tells the caller whether the id belongs to
     * this layout. A non-null value of a type other than UserBean throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((com.norrenia.modulecommon.usercenter.model.Account.UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.norrenia.modulecommon.usercenter.model.Account.UserBean UserInfo) {
        // The bean reference is stored before bit 0x1 is raised, so the rebind requested below
        // reads the new value.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    /**
     * Returns false because no observable field is registered. Changing the same UserBean in place
     * does not refresh the views, so callers must call setUserInfo again to redraw.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the dirty bits under the same lock the setters use. A setUserInfo
        // arriving during this pass raises a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norrenia.modulecommon.usercenter.model.Account.UserBean userInfo = mUserInfo;
        java.lang.String userInfoNickname = null;
        long userInfoBirthday = 0;
        java.lang.String utilGetTimeStringUserInfoBirthday = null;
        boolean userInfoUpdateStatusEq1 = false;
        int userInfoUpdateStatus = 0;
        java.lang.String userInfoAvatarUrl = null;
        boolean userInfoDetail_addressJavaLangObjectNull = false;
        boolean userInfoUpdateStatusNe1 = false;
        int userInfoSex = 0;
        java.lang.String utilGetSexUserInfoSex = null;
        java.lang.String userInfoPhone_number = null;
        java.lang.String userInfoSignature = null;
        java.lang.String userInfoDetail_address = null;
        java.lang.String userInfoDetail_addressJavaLangObjectNullStringEmptyUserInfoDetail_address = null;
        java.lang.String utilGetShowPhoneUserInfoPhone_number = null;
        boolean userInfoSexEq2 = false;
        boolean userInfoSexEq0 = false;
        boolean userInfoSexEq1 = false;

        // Either bit 0x1 (bean changed) or bit 0x2 (rebind all) triggers a full recomputation;
        // there is no per-field tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every local keeps its default: null strings, birthday 0, update
                // status 0 and sex 0. As a result, the no-sex radio button ends up checked and the
                // address shows as empty.
                if (userInfo != null) {
                    // read userInfo.nickname
                    userInfoNickname = userInfo.getNickname();
                    // read userInfo.birthday
                    userInfoBirthday = userInfo.getBirthday();
                    // read userInfo.avatar_url
                    userInfoAvatarUrl = userInfo.getAvatar_url();
                    // read userInfo.update_status
                    userInfoUpdateStatus = userInfo.getUpdate_status();
                    // read userInfo.sex
                    userInfoSex = userInfo.getSex();
                    // read userInfo.detail_address
                    userInfoDetail_address = userInfo.getDetail_address();
                    // read userInfo.phone_number
                    userInfoPhone_number = userInfo.getPhone_number();
                    // read userInfo.signature
                    userInfoSignature = userInfo.getSignature();
                }


                // Formats the birthday as year-month-day, including the default 0 left by a null
                // bean.
                utilGetTimeStringUserInfoBirthday = com.norrenia.core.utils.Util.getTimeString("yyyy-MM-dd", userInfoBirthday);
                // read userInfo.update_status == 1
                userInfoUpdateStatusEq1 = (userInfoUpdateStatus) == (1);
                // read userInfo.update_status != 1
                userInfoUpdateStatusNe1 = (userInfoUpdateStatus) != (1);
                // read userInfo.sex == 1
                userInfoSexEq1 = (userInfoSex) == (1);
                // read userInfo.sex == 0
                userInfoSexEq0 = (userInfoSex) == (0);
                utilGetSexUserInfoSex = com.norrenia.core.utils.Util.getSex(userInfoSex);
                // read userInfo.sex == 2
                userInfoSexEq2 = (userInfoSex) == (2);
                // personTelephoneTx shows the result of Util.getShowPhone rather than the raw
                // number; a null number from a null bean is passed in as is.
                utilGetShowPhoneUserInfoPhone_number = com.norrenia.core.utils.Util.getShowPhone(userInfoPhone_number);
                // read userInfo.detail_address == null
                userInfoDetail_addressJavaLangObjectNull = (userInfoDetail_address) == (null);

            // Records which branch of the null-address choice was taken in the local bits 0x4 or
            // 0x8, per the flag mapping. These bits stay in the local copy and are not written
            // back to mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(userInfoDetail_addressJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // read userInfo.detail_address == null ? "" : userInfo.detail_address
                userInfoDetail_addressJavaLangObjectNullStringEmptyUserInfoDetail_address = ((userInfoDetail_addressJavaLangObjectNull) ? ("") : (userInfoDetail_address));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All twelve bound views are written together in every pass that reaches this point.
            // The 0, 0 and false passed to setImageUri are forwarded to that adapter unchanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.barManBtn, userInfoSexEq1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.barNosexBtn, userInfoSexEq0);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.barWomanBtn, userInfoSexEq2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayTxt, utilGetTimeStringUserInfoBirthday);
            com.norrenia.core.common_components.bindadapter.view.ViewAdapter.isVisible(this.llMaininfo, userInfoUpdateStatusEq1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personAddTx, userInfoDetail_addressJavaLangObjectNullStringEmptyUserInfoDetail_address);
            com.norrenia.core.common_components.bindadapter.image.ViewAdapter.setImageUri(this.personImgImg, userInfoAvatarUrl, 0, 0, false);
            com.norrenia.core.common_components.bindadapter.view.ViewAdapter.isVisible(this.personMainInfo, userInfoUpdateStatusNe1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personNickTx, userInfoNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personSignTx, userInfoSignature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personTelephoneTx, utilGetShowPhoneUserInfoPhone_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sexTxt, utilGetSexUserInfoSex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): userInfo.detail_address == null ? "" : userInfo.detail_address (false)
        flag 3 (0x8L): userInfo.detail_address == null ? "" : userInfo.detail_address (true)
    flag mapping end*/
}
