/*
 * Fills a container with square thumbnails for a list of attachment ids. It clears the container,
 * fetches the attachments in one request and, when the answer arrives, adds one center-cropped
 * image view per attachment. Each view reports a click with its index, the attachment and every
 * url. The container's tag holds the comma-joined ids of the latest bind, which is what lets a
 * late answer be discarded.
 */
package com.norrenia.serviceaccounts.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.AttachmentsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads attachments by id and shows them as thumbnails in a grid.
 */
public class AttachmentViewManager {

    public interface onItemClickListener<T> {
        void onItemClick(int position, T attachment, List<String> mediaUrls);
    }

    public static void attacheToGridLayout(Context context, ViewGroup container, List<Long> attachmentIds, onItemClickListener<AttachmentsResponse> listener) {
        container.removeAllViews();
        if (attachmentIds == null || attachmentIds.isEmpty()) {
            container.setVisibility(View.GONE);
            // Clearing the tag makes any answer still in flight for an earlier bind fail the tag
            // check in the callback.
            container.setTag(null);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Ids [3, 7] become "3,7", the form the attachments request takes.
        String ids = TextUtils.join(",", attachmentIds);
        // A recycled row may be bound again before the answer arrives; only the latest ids are shown.
        container.setTag(ids);
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getAttachments(ids))
                .subscribe(list -> {
                    if (!ids.equals(container.getTag())) return;
                    List<String> urls = new ArrayList<>();
                    for (AttachmentsResponse a : list) urls.add(a.getUrl());
                    // 80 dp in pixels, truncated by the cast: at density 2.75 this is 220.
                    int size = (int) (context.getResources().getDisplayMetrics().density * 80);
                    for (int i = 0; i < list.size(); i++) {
                        final int position = i;
                        ImageView image = new ImageView(context);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        image.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
                        ImageManager.getImageLoader().loadImage(image, list.get(i).getUrl());
                        // position indexes both list and urls, which are filled in the same order.
                        image.setOnClickListener(v -> listener.onItemClick(position, list.get(position), urls));
                        container.addView(image);
                    }
                }, e -> {
                });
    }
}
