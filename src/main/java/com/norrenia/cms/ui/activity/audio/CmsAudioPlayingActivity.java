/*
 * Builds its whole screen in code: a title, a description and a scrolling list of the audios
 * passed in the intent, with the playing one shown in red. Tapping a row passes the list and the
 * chosen id to the home service's floating player and redraws the screen for that audio.
 */
package com.norrenia.cms.ui.activity.audio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.home.IHomeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio playing screen the floating player opens: the playing audio ("entity") and its list
 * ("entities"); a tap plays another one in the floating player.
 */
public class CmsAudioPlayingActivity extends AppCompatActivity {
    private LinearLayout list;
    private TextView title;
    private TextView desc;
    /**
     * Starts empty so the screen still draws when the "entities" extra is missing or is not a
     * List.
     */
    private List<FloatViewEntity> entities = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in raw pixels and the title size in sp.
        root.setPadding(32, 32, 32, 32);
        title = new TextView(this);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        desc = new TextView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(desc);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll);
        setContentView(root);
        Serializable all = getIntent().getSerializableExtra("entities");
        if (all instanceof List) {
            entities = (List<FloatViewEntity>) all;
        }
        // A missing "entity" extra gives null: the title and description stay empty and no row is
        // red.
        show((FloatViewEntity) getIntent().getSerializableExtra("entity"));
    }

    private void show(FloatViewEntity playing) {
        if (playing != null) {
            title.setText(playing.getTitle());
            desc.setText(playing.getDesc());
        }
        list.removeAllViews();
        for (FloatViewEntity entity : entities) {
            TextView row = new TextView(this);
            row.setText(entity.getTitle());
            row.setPadding(0, 24, 0, 24);
            // Rows are matched to the playing audio by id, so a different object with the same id
            // is still highlighted.
            row.setTextColor(playing != null && playing.getId() == entity.getId() ? Color.RED : Color.DKGRAY);
            row.setOnClickListener(v -> play(entity));
            list.addView(row);
        }
    }

    private void play(FloatViewEntity entity) {
        IHomeService home = RouteCenter.homeRouter();
        // Without a home service the tap does nothing and the highlight stays where it was.
        if (home == null) {
            return;
        }
        Intent intent = new Intent();
        // A fresh ArrayList is put in so the extra is a Serializable list whatever list type
        // entities holds.
        intent.putExtra("entities", new ArrayList<>(entities));
        intent.putExtra("audioId", entity.getId());
        home.showInnerRadioView(intent);
        show(entity);
    }
}
