/*
 * Builds a phone field and a bind button in code, without a layout file. On tap the number is sent
 * to the server; on success the profile is fetched again, saved locally under the current token,
 * and the hosting activity closes.
 */
package com.norrenia.usercenter.ui.fragment.userinfo;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.api.GeneralApi;
import com.norrenia.usercenter.api.requestbody.BindPhoneRequest;

/**
 * Binds a phone number to the signed-in user through the server and keeps it in the saved account.
 */
public class BindPhoneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText phone = new EditText(requireContext());
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button bind = new Button(requireContext());
        bind.setText("绑定");
        // The number is trimmed of surrounding spaces and sent as typed.
        bind.setOnClickListener(v -> bind(phone.getText().toString().trim()));
        root.addView(phone);
        root.addView(bind);
        return root;
    }

    private void bind(String number) {
        BindPhoneRequest request = new BindPhoneRequest();
        request.phone_number = number;
        // flatMap runs getUserInfo only after bindPhone emits, so the profile is read after the
        // bind. An error in either step skips onSuccess.
        GeneralApi.getInstance().bindPhone(request)
                .flatMap(s -> GeneralApi.getInstance().getUserInfo())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Account.UserBean>() {
                    @Override
                    protected void onSuccess(Account.UserBean user) {
                        // A new Account with only the fetched user set is passed to login together
                        // with the token already held, keeping the session while updating the
                        // stored user.
                        Account account = new Account();
                        account.setUser(user);
                        AppUserManager.getInstance().login(AppUserManager.getInstance().getCurrentToken(), account);
                        ToastUtils.showToast("绑定成功");
                        // getActivity returns null once the fragment is detached, so the check
                        // avoids a crash when the request finishes after the user has left.
                        if (getActivity() != null) getActivity().finish();
                    }
                });
    }
}
