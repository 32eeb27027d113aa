/*
 * Hosts the main live-shopping screen as a child fragment in this fragment's frame container and
 * passes this fragment's hide and show changes on to that child.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.liveshop.ui.fragment.MainLiveShopFragment;
import com.ds.app.R;

/**
 * 直播购物父类fragment
 **/

public class LiveShopParentFragment extends Fragment {
    /**
     * Child placed in the container; null until onViewCreated runs.
     */
    private Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_shop_parent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation makes a fresh child, and replace removes any child already in the
        // container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment=new MainLiveShopFragment())
                .commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show are forwarded to the child by hand; this is skipped before the child
        // exists.
        if (fragment!=null){
            fragment.onHiddenChanged(hidden);
        }
    }
}
