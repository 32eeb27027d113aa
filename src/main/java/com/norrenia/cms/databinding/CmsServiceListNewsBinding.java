/*
 * Fills a service-card row from the ContentCmsEntry set as viewModel: the author name and avatar
 * from its fields map, the formatted publish time and the thumbnails. Each setVariable call stores
 * the value and rebinds at once, so the views always match the last entry set.
 */
package com.norrenia.cms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrenia.cms.BR;
import com.norrenia.cms.R;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Binding of the service cards cms_service_list_{none,single,group}_news: the author, the time
 * and the pictures of the entry bound as viewModel.
 */
public class CmsServiceListNewsBinding extends ViewDataBinding {
    /**
     * The group image ids in order; the i-th view gets the i-th thumbnail URL.
     */
    private static final int[] GROUP_IMAGES = {R.id.cms_group_image1, R.id.cms_group_image2, R.id.cms_group_image3};
    private ContentCmsEntry viewModel;
    private Object showModeBean;

    public CmsServiceListNewsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Unknown variable ids return false without rebinding, as ViewDataBinding.setVariable
        // expects.
        if (variableId == BR.viewModel) {
            viewModel = (ContentCmsEntry) value;
        } else if (variableId == BR.showModeBean) {
            showModeBean = value;
        } else {
            return false;
        }
        executeBindings();
        return true;
    }

    public Object getShowModeBean() {
        return showModeBean;
    }

    @Override
    protected void executeBindings() {
        // Nothing is drawn until a viewModel is set, so setting only showModeBean leaves the views
        // as they are.
        if (viewModel == null) {
            return;
        }
        View root = getRoot();
        Map<String, Object> fields = viewModel.getFieldsMap();
        TextView name = root.findViewById(R.id.replay_user_name);
        // A missing map or a missing author_name key shows an empty name rather than the text
        // "null".
        name.setText(fields == null || fields.get("author_name") == null ? "" : String.valueOf(fields.get("author_name")));
        TextView time = root.findViewById(R.id.common_time);
        // publish_time is read as epoch milliseconds; zero or a negative value clears the text.
        time.setText(viewModel.getPublish_time() <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(viewModel.getPublish_time())));
        ImageView head = root.findViewById(R.id.head_img);
        ImageManager.getImageLoader().loadImage(head, fields == null || fields.get("author_avatar") == null ? null : String.valueOf(fields.get("author_avatar")), true);
        List<String> thumbs = viewModel.getThumbnail_urls();
        ImageView thumbnail = root.findViewById(R.id.image_thumbnail);
        // Not every card layout holds these views, so a missing one (null from findViewById) is
        // skipped; the name, time and head views are used unguarded and must exist in each layout.
        if (thumbnail != null) {
            // The first thumbnail URL is used; with a null or empty list the entry's single thumb
            // is loaded instead.
            ImageManager.getImageLoader().loadImage(thumbnail, thumbs != null && !thumbs.isEmpty() ? thumbs.get(0) : viewModel.getThumb());
            root.findViewById(R.id.image_play).setVisibility(viewModel.showVideoPlay() ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < GROUP_IMAGES.length; i++) {
            ImageView image = root.findViewById(GROUP_IMAGES[i]);
            if (image != null) {
                // Example: with two thumbnails, image1 and image2 get them and image3 is loaded
                // with null.
                ImageManager.getImageLoader().loadImage(image, thumbs != null && thumbs.size() > i ? thumbs.get(i) : null);
            }
        }
    }

    @Override
    public void invalidateAll() {
        executeBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
