/*
 * Hosts the three English tabs in a ViewPager tied to a TabLayout. The pages are created by
 * position, and their titles come from the allenglish_tabs string array. A back view closes the
 * screen.
 */
package com.evvito.allenglish.controller.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evvito.allenglish.controller.fragments.TabHomeFragment;
import com.evvito.allenglish.controller.fragments.TabLearningFragment;
import com.evvito.allenglish.controller.fragments.TabTranslationFragment;
import com.valvolin.translator.R;

/**
 * The English screen: home, learning and translation tabs.
 */
public class TrandslationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trandslation);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String[] titles = getResources().getStringArray(R.array.allenglish_tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With three pages, a limit of two keeps every page alive from either end, so a tab keeps
        // its state, such as a translation result, while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is home and 1 is learning; every other position, including any beyond
                // the third if the array grows, gets a translation tab.
                return position == 0 ? new TabHomeFragment() : position == 1 ? new TabLearningFragment() : new TabTranslationFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the title array, so the titles and the pages stay index
                // for index.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
