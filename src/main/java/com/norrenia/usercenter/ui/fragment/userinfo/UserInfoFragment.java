/*
 * Shows a profile through a data-binding layout. The id comes from the arguments: 0 or no
 * arguments means the signed-in user, loaded through GeneralApi, and any other id is fetched from
 * public/users/{id}. Only the own profile gets edit dialogs. A save sends one changed field, sets
 * saved and reloads, and from then on each load writes the profile back into the stored account.
 */
package com.norrenia.usercenter.ui.fragment.userinfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.api.GeneralApi;
import com.norrenia.usercenter.api.requestbody.ChangeUserInfoRequest;
import com.norrenia.usercenter.databinding.FragChangeMainInfoBinding;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * A user's avatar, nickname and signature from the server (id in KEY_PARAM); without an id the
 * signed-in user's, whose name and signature rows open an edit dialog.
 */
public class UserInfoFragment extends Fragment {

    /**
     * Fetches any user's public profile by id; it is used only when the id is not 0.
     */
    interface UserApi {
        @GET("public/users/{id}")
        Observable<Account.UserBean> getUser(@Path("id") long id);
    }

    private FragChangeMainInfoBinding binding;
    /**
     * Set after the first successful edit and never reset, so every later load also refreshes the
     * stored account.
     */
    private boolean saved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragChangeMainInfoBinding.inflate(inflater, container, false);
        // Bundle.getLong returns 0 for a missing key, so arguments without KEY_PARAM also mean the
        // own profile.
        long userId = getArguments() == null ? 0 : getArguments().getLong(DefaultFragmentActivity.KEY_PARAM);
        if (userId == 0) {
            // The row's current text becomes the dialog's starting text.
            binding.personNameLayout.setOnClickListener(v -> edit("昵称", binding.personNickTx.getText(), true));
            binding.personSignLayout.setOnClickListener(v -> edit("签名", binding.personSignTx.getText(), false));
        }
        load(userId);
        return binding.getRoot();
    }

    private void load(long userId) {
        // For example, routePersonHomeFragment with id 42 takes the UserApi branch, while
        // routeBindUserInfo passes no id and takes getUserInfo.
        Observable<Account.UserBean> user = userId == 0 ? GeneralApi.getInstance().getUserInfo()
                : RxHttpUtils.createApi("", UserApi.class).getUser(userId);
        user.compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<Account.UserBean>() {
            @Override
            protected void onSuccess(Account.UserBean u) {
                binding.personNickTx.setText(u.getNickname());
                binding.personSignTx.setText(u.getSignature());
                Util.LoadThumebImage(binding.personImgImg, u.getAvatar_url(), null);
                // False on the first load, so just showing the profile leaves the stored account
                // alone. After a save, the reload stores the updated user under the current token.
                if (saved) {
                    Account account = new Account();
                    account.setUser(u);
                    AppUserManager.getInstance().login(AppUserManager.getInstance().getCurrentToken(), account);
                }
            }
        });
    }

    /**
     * nickname chooses which single field the request carries; the other stays null.
     */
    private void edit(String title, CharSequence text, boolean nickname) {
        EditText input = new EditText(requireContext());
        input.setText(text);
        new AlertDialog.Builder(requireContext()).setTitle(title).setView(input)
                .setPositiveButton("保存", (d, w) -> {
                    ChangeUserInfoRequest request = new ChangeUserInfoRequest();
                    if (nickname) {
                        request.nickname = input.getText().toString();
                    } else {
                        request.signature = input.getText().toString();
                    }
                    GeneralApi.getInstance().changeUserInfo(request).compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<String>() {
                                @Override
                                protected void onSuccess(String s) {
                                    // The reload refreshes the rows and, with saved now true, also
                                    // stores the new user.
                                    saved = true;
                                    load(0);
                                }
                            });
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
