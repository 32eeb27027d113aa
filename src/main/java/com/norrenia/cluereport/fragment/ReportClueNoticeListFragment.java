/*
 * Fetches every notice once when the view is created and lists their titles. Tapping a row opens
 * ReportClueNoticeDetailFragment inside DefaultFragmentActivity and passes the notice id. The list
 * has no paging or refresh: the RecyclerView gets its layout manager and adapter only after a
 * non-empty response arrives.
 */
package com.norrenia.cluereport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.CueNewsHttpHelper;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportCueNoticeModel;
import com.norrenia.cluereport.util.ToastTools;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ReportClueNoticeListFragment extends Fragment {
    private RecyclerView recyler;
    private CueNewsHttpHelper cueNewsHttpHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_notice_list_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());
        recyler = view.findViewById(R.id.cue_recycler_notice);
        view.findViewById(R.id.left_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getNoticeData();
    }

    private void getNoticeData() {
        // The request takes no parameters. The whole list arrives as a single JSON array.
        cueNewsHttpHelper.getNotices(new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String jsonStr) {
                Type type = new TypeToken<List<ReportCueNoticeModel>>() {
                }.getType();
                List<ReportCueNoticeModel> noticeModels = new Gson().fromJson(jsonStr, type);
                getNoticeSucceed(noticeModels);
            }

            @Override
            public void onError(Object tag, ApiException e) {
                ToastTools.showShort("公告获取失败");
            }
        });
    }

    private void getNoticeSucceed(List<ReportCueNoticeModel> noticeModels) {
        // A null or empty list never gets a layout manager or adapter; the user only sees the "no
        // notices" toast.
        if (noticeModels != null && noticeModels.size() >= 1) {
            recyler.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each row is bound to the notice title only.
            BaseQuickAdapter<ReportCueNoticeModel, BaseViewHolder> adapter = new BaseQuickAdapter<ReportCueNoticeModel, BaseViewHolder>(R.layout.cue_item_notice, noticeModels) {
                @Override
                protected void convert(BaseViewHolder helper, ReportCueNoticeModel item) {
                    helper.setText(R.id.cue_tv_notice_list, item.getTitle());
                }
            };
            recyler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    // Passes the public_main_colors value to DefaultFragmentActivity under this
                    // key.
                    intent.putExtra("com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_whitebar", ContextCompat.getColor(getContext(), R.color.public_main_colors));
                    // The position indexes the same noticeModels list that the adapter was built
                    // from. Its id is sent under the key the detail fragment reads as a long.
                    intent.putExtra(ReportClueNoticeDetailFragment.CUE_NOTICE_ID, noticeModels.get(position).getId());
                    // The detail fragment is named by its class name string and opened in a new
                    // DefaultFragmentActivity with this intent.
                    DefaultFragmentActivity.start(getContext(), ReportClueNoticeDetailFragment.class.getName(), intent);
                }
            });
        } else {
            ToastTools.showShort("暂无公告");
        }
    }

}
