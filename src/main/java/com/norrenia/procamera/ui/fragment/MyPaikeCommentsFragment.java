package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.model.BaseListModel;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.procamera.R;
import com.norrenia.procamera.api.PaikeApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's comments on paike videos, newest first; a tap opens the video.
 */
public class MyPaikeCommentsFragment extends Fragment {
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<Comment, BaseViewHolder> adapter;
    private int page;

    /** One comment: {id, content, create_time (ms), content_id, content_title}. */
    public static class Comment {
        private long id;
        private String content;
        private long create_time;
        private long content_id;
        private String content_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.paike_video_list_fragment, container, false);
        refreshLayout = root.findViewById(R.id.paike_list_refresh);
        root.findViewById(R.id.paike_list_back).setVisibility(View.GONE);
        RecyclerView recyclerView = root.findViewById(R.id.paike_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.paike_comment_item) {
            @Override
            protected void convert(BaseViewHolder helper, Comment item) {
                helper.setText(R.id.paike_comment_content, item.content);
                helper.setText(R.id.paike_comment_video, "评论了：" + item.content_title);
                helper.setText(R.id.paike_comment_time, Util.getTimeFormatText("", item.create_time));
            }
        };
        adapter.setOnItemClickListener((a, view, position) ->
                RouteCenter.procameraRouter().navigationPaikeDetailFrag(requireActivity(), adapter.getItem(position).content_id));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
        return root;
    }

    private void load(int wanted) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", wanted);
        params.put("size", PAGE_SIZE);
        PaikeApi.getInstance().getMyComments(params).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseListModel<Comment>>() {
                    @Override
                    protected void onSuccess(BaseListModel<Comment> list) {
                        page = wanted;
                        if (wanted == 1) {
                            adapter.setNewData(list.getData() == null ? new ArrayList<>() : new ArrayList<>(list.getData()));
                        } else if (list.getData() != null) {
                            adapter.addData(list.getData());
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(adapter.getData().size() < list.getTotal());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
