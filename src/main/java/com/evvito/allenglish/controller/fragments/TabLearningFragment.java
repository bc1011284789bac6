/*
 * Menu tab whose rows open other screens of the app. Only the bookmark, dictionary and about rows
 * get a click listener; bookmark opens NoteActivity, dictionary opens TranslateActivity and about
 * opens AboutActivity. The other rows have no listener, so tapping them does nothing.
 */
package com.evvito.allenglish.controller.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.AboutActivity;
import com.valvolin.translator.activity.NoteActivity;
import com.valvolin.translator.activity.TranslateActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Learning tab: entries open the app's screens of the same purpose (bookmarks are the notes, the
 * dictionary is the word lookup screen); entries without such a screen do nothing.
 */
public class TabLearningFragment extends Fragment implements View.OnClickListener {
    TextView mBilingualReading;
    TextView mBookmark;
    TextView mEnglishVideoLearning;
    TextView mVoaEnglish;
    TextView mDictionary;
    TextView mAbout;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_learning, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The bilingual reading, video learning and VOA rows get no listener, so onClick never
        // sees their ids.
        mBookmark.setOnClickListener(this);
        mDictionary.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each id maps to exactly one activity; an id that matches none is ignored.
        if (v.getId() == R.id.bookmark) {
            startActivity(new Intent(getContext(), NoteActivity.class));
        } else if (v.getId() == R.id.dictionary) {
            startActivity(new Intent(getContext(), TranslateActivity.class));
        } else if (v.getId() == R.id.about) {
            startActivity(new Intent(getContext(), AboutActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
