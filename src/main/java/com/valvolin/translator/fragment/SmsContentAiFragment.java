/*
 * Shows a conversation as a list. addData appends a map holding the text and whether it was
 * received, and the adapter draws each map. The list belongs to the fragment, so lines added
 * before the view exists are kept and shown once onCreateView creates the adapter.
 */
package com.valvolin.translator.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valvolin.translator.adapter.SmsContentAiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI模式聊天列表
 */
public class SmsContentAiFragment extends Fragment {

    private List<Map<String, Object>> data = new ArrayList<>();
    private SmsContentAiAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setDivider(null);
        // Keeps the list scrolled to the newest line whenever one is added.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new SmsContentAiAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * Adds one line of the conversation: isReceive is true for the assistant's answer, false for
     * what the user said.
     */
    public void addData(String content, boolean isReceive) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("isReceive", isReceive);
        data.add(map);
        // Null before onCreateView. The line is still stored and appears when the adapter is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
