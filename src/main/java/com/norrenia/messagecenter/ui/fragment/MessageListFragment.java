/*
 * Lists the signed-in user's messages in a RecyclerView. onCreateView sets up the list and starts
 * load(). load() fetches /public/messages with the current token, replaces the shared messages
 * list and calls show(), which refreshes the adapter and toggles the empty view. Tapping a row
 * passes its category to MessageClickFactory, and the returned action handles the message.
 */
package com.norrenia.messagecenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.utils.GsonUtil;
import com.norrenia.home.R;
import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.messagecenter.messageclick.MessageClickFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message centre: the signed-in user's messages from the server; a tap runs the message
 * category's click action.
 */
public class MessageListFragment extends Fragment {

    /**
     * Shared by load(), which refills it, and MessageAdapter, which reads it. The adapter holds no
     * copy of its own.
     */
    private final List<AbsMessageBean> messages = new ArrayList<>();
    private RecyclerView list;
    private TextView empty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        list = view.findViewById(R.id.message_list);
        empty = view.findViewById(R.id.message_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new MessageAdapter());
        // The request starts each time the view is created, so coming back to the fragment loads
        // the messages again.
        load();
        return view;
    }

    private void load() {
        // Fetches from the portal server with the current user's token.
        HttpUtil.doGet(AppApiManager.getInstance().getPotrtServerUrl() + "/public/messages",
                AppUserManager.getInstance().getCurrentToken(), new IHttpResponseListener() {
                    @Override
                    public void onComplete(Object tag, String response) {
                        // The response is read as a JSON array of messages. A null result leaves
                        // the list empty rather than throwing.
                        AbsMessageBean[] data = GsonUtil.json2obj(response, AbsMessageBean[].class);
                        messages.clear();
                        if (data != null) {
                            messages.addAll(Arrays.asList(data));
                        }
                        // show() runs after both success and failure, so the empty view always
                        // reflects what the list holds once a response arrives.
                        show();
                    }

                    @Override
                    public void onError(Object tag, ApiException e) {
                        // On failure the messages list is left as it was. A first load that fails
                        // therefore shows the empty view.
                        show();
                    }
                });
    }

    private void show() {
        // Without a view there is nothing to refresh.
        if (list == null) {
            return;
        }
        // The whole list is redrawn, because load() may have replaced every item.
        list.getAdapter().notifyDataSetChanged();
        // The empty view shows only when there are no messages, for example after an empty array,
        // an unreadable response or a failed first load.
        empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used. Each bind then finds
            // its views through itemView.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AbsMessageBean bean = messages.get(position);
            ((TextView) holder.itemView.findViewById(R.id.message_item_title)).setText(bean.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.message_item_content)).setText(bean.getContent());
            // A null category becomes "" before the lookup. The listener captures this position's
            // bean, so a rebound row acts on its new message.
            holder.itemView.setOnClickListener(v -> MessageClickFactory
                    .createMessageClick(bean.getCategory() == null ? "" : bean.getCategory())
                    .onMessageClick(v.getContext(), bean));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
