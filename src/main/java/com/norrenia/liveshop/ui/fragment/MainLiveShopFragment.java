/*
 * Shows the live rooms in a plain ListView. onCreateView binds an ArrayAdapter to the rooms list,
 * and onViewCreated then fetches the first page from the live server and refills that same list. A
 * tap passes the room's id and password flag to CommonHelper.goLiveShopRoom.
 */
package com.norrenia.liveshop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.liveshop.app.LiveShopHelper;
import com.norrenia.liveshop.ui.CommonHelper;

import java.util.ArrayList;
import java.util.List;

/** Live-shopping home: the live rooms from the server ({live}/rooms); a tap enters the room. */
public class MainLiveShopFragment extends Fragment {

    /**
     * The adapter wraps this very list. Clearing it, refilling it and calling notifyDataSetChanged
     * is therefore all that updates the rows.
     */
    private final List<Room> rooms = new ArrayList<>();
    private ArrayAdapter<Room> adapter;

    /** One live room of the list. */
    public static class Room {
        /**
         * Gson fills these fields by name from the JSON of each room.
         */
        long id;
        String title;
        boolean password;

        @Override
        public String toString() {
            return title;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rooms);
        listView.setAdapter(adapter);
        // The click looks the room up by its position in the same list the adapter shows.
        listView.setOnItemClickListener((parent, view, position, id) ->
                CommonHelper.goLiveShopRoom(getActivity(), rooms.get(position).id, rooms.get(position).password));
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests page 1 with 20 rooms, sending the current user's token. Rooms past the
        // twentieth are never loaded.
        HttpUtil.doGet(LiveShopHelper.getInstance().getLiveUrl() + "/rooms?page=1&size=20", AppUserManager.getInstance().getCurrentToken(),
                new IHttpResponseListener() {
                    @Override
                    public void onComplete(Object tag, String response) {
                        // The list is replaced rather than appended to, so loading again cannot
                        // duplicate rows.
                        rooms.clear();
                        rooms.addAll(new Gson().<List<Room>>fromJson(response, new TypeToken<List<Room>>() {
                        }.getType()));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Object tag, ApiException e) {
                        // A failed request is only logged, and the list keeps whatever it held
                        // before.
                        e.printStackTrace();
                    }
                });
    }
}
