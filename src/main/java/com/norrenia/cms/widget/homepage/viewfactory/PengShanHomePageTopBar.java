/*
 * Top bar with a search button, a message button and a dot that shows when the user has messages
 * in category 0 with state 1. init wires the buttons and fetches messages once through the base
 * getMessages. It also subscribes to RxBus, so a tab message update broadcast triggers another
 * fetch. Each result shows or hides the dot. Both subscriptions are disposed in
 * onDetachedFromWindow.
 */
package com.norrenia.cms.widget.homepage.viewfactory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norrenia.cms.R;
import com.norrenia.cms.widget.homepage.AbsHomePageTopBar;
import com.norrenia.core.common_components.push.PushMeesageModel.Messages;
import com.norrenia.core.common_components.theme.LocalThemeConfig;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PengShanHomePageTopBar extends AbsHomePageTopBar {
    private ImageView mIvLogo;
    private View top_message_point;
    private Disposable messageSubscription;

    public PengShanHomePageTopBar(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pengshan_honmepager_top_bar, this, true);
        top_message_point = findViewById(R.id.top_message_point);
        mIvLogo = findViewById(R.id.home_fragment_iv_logo);
        findViewById(R.id.top_search_ll).setOnClickListener(v -> onSearchClick());
        findViewById(R.id.top_message_ll).setOnClickListener(v -> onMessageClick());
        // Runs inside the superclass constructor; the context field it uses was set by the base
        // constructor before init.
        getMessageData();
        // This subscription is in addition to the base class's login subscription; both are
        // disposed when the bar is detached.
        initAction();
    }

    @Override
    public String getInitActionCode() {
        // Replaces the base "home,news" action code.
        return "news";
    }

    public void initAction() {
        messageSubscription = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (intent != null) {
                        String action = intent.getAction();
                        // Only this action triggers a refetch; other Intents on the bus, including
                        // login and logout, are ignored here.
                        if (TextUtils.equals("com.norrenia.lscms.app.util.TAB_MESSAGE_UPDATE", action)) {
                            getMessageData();
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // super disposes the base login subscription first, then this one is disposed.
        messageSubscription.dispose();
    }

    public void getMessageData() {
        getMessages(context, 0, 1, new DataRequest.DataCallback<Messages>() {
            @Override
            public void onSuccess(boolean isResultOk, Messages messages) {
                // A total of 0, a null result (including a parse failure in getMessages) or a
                // failed request all hide the dot.
                if (messages != null && messages.getTotal() != 0L) {
                    top_message_point.setVisibility(VISIBLE);
                } else {
                    top_message_point.setVisibility(GONE);
                }
            }

            @Override
            public void onFail(ApiException ex) {
                top_message_point.setVisibility(GONE);
            }
        });
    }

    @Override
    public void onThemeChanged(LocalThemeConfig localThemeConfig) {
        super.onThemeChanged(localThemeConfig);
        int topTextColor = localThemeConfig.topTxtColor;

        Context context = getContext();
        String logoUrl = localThemeConfig.topIconUrl;
        if (!TextUtils.isEmpty(logoUrl) && context != null) {
            if (mIvLogo != null) {
                mIvLogo.setVisibility(VISIBLE);
                // Hands the URL and the bundled R.mipmap.pengshan_home_top_logo resource to
                // Util.LoadImageErrorUrl; an empty URL leaves the logo as it is.
                Util.LoadImageErrorUrl(mIvLogo, logoUrl, null, R.mipmap.pengshan_home_top_logo, true);
            }
        }
    }
}
