/*
 * Shows search results for one query string in a two-page tabbed pager (songs and library) under a
 * themed toolbar titled with that query. onCreate reads the query from the launching intent,
 * builds the pager and its adapter, tints the tabs from theme colors, then sets up the toolbar.
 * The query field is shared with the inner adapter, which hands it to each page fragment as it
 * creates it. The query is saved and restored under the QUERY key.
 */
package com.raltebex.gramophone.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.raltebex.appthemehelper.ThemeStore;
import com.raltebex.appthemehelper.util.TabLayoutUtil;
import com.raltebex.appthemehelper.util.ToolbarContentTintHelper;
import com.raltebex.gramophone.App;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ads.GooglePlayHelper;
import com.raltebex.gramophone.ui.activities.base.AbsMusicServiceActivity;
import com.raltebex.gramophone.ui.fragments.SearchLibraryFragment;
import com.raltebex.gramophone.ui.fragments.SearchMusicFragment;

public class Search2Activity extends AbsMusicServiceActivity {

    /**
     * Key used both for the launching intent's extra and for the saved instance state bundle.
     */
    public static final String QUERY = "query";

    private static final int LOADER_ID = 5;
    /**
     * Read by the adapter each time it creates a page, so its value at page-creation time is what
     * the fragments search for.
     */
    private String query;

    private ViewPager mViewPager;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Needs appbar and toolbar already bound by ButterKnife, so it must run after bind in
     * onCreate. getSupportActionBar is non-null here because setSupportActionBar was called just
     * before.
     */
    private void setUpToolBar() {
        appbar.setBackgroundColor(ThemeStore.primaryColor(this));
        toolbar.setBackgroundColor(ThemeStore.primaryColor(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        setDrawUnderStatusbar();

        // Must come before setUpToolBar, which reads the injected appbar and toolbar fields.
        ButterKnife.bind(this);
        setStatusbarColorAuto();
        setNavigationbarColorAuto();
        setTaskDescriptionColorAuto();

        // The extra is read under the same QUERY key that saving and restoring use.
        query = getIntent().getStringExtra(QUERY);
        /*
            Google Mobile Ads initialisation
         */
        View rootView = getWindow().getDecorView();
        GooglePlayHelper.initBannerAD(rootView);

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.view_pager);
        // With only two pages, a limit of 3 keeps both fragments alive once created instead of
        // destroying the off-screen one.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // fixed tab icon and text colors
        final int primaryColor = ThemeStore.primaryColor(this);
        int tabNormalColor = ToolbarContentTintHelper.toolbarSubtitleColor(this, primaryColor);
        int tabSelectedColor = ToolbarContentTintHelper.toolbarTitleColor(this, primaryColor);
        TabLayoutUtil.setTabIconColors(tabLayout, tabNormalColor, tabSelectedColor);
        tabLayout.setTabTextColors(tabNormalColor, tabSelectedColor);
        tabLayout.setSelectedTabIndicatorColor(ThemeStore.accentColor(this));


        // Runs before the saved state is read below, so the title always shows the intent's query.
        setUpToolBar();

        // The restored value replaces the intent's query only for fragments that getItem creates
        // after this point.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(QUERY);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button. The item is still passed to super,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(QUERY, query);
    }

    /**
     * Maps pager positions to search fragments and tab titles. Both branches of the tube-download
     * check give the same result, so the pages never vary with that setting.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            if (App.getMusicUpdate().isTubeDownload()) {
                if (position == 0) {
                    return SearchMusicFragment.newInstance(query);
                } else if (position == 1) {
                    return SearchLibraryFragment.newInstance(query);
                }
            } else {
                if (position == 0) {
                    return SearchMusicFragment.newInstance(query);
                } else if (position == 1) {
                    return SearchLibraryFragment.newInstance(query);
                }
            }

            return null;
        }

        @Override
        public int getCount() {
            // Both branches return 2, matching the two positions handled in getItem and
            // getPageTitle.
            if (App.getMusicUpdate().isTubeDownload()) {
                return 2;
            } else {
                return 2;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (App.getMusicUpdate().isTubeDownload()) {
                if (position == 0) {
                    return "Songs";
                } else if (position == 1) {
                    return "Library";
                }
            } else {
                if (position == 0) {
                    return "Songs";
                } else if (position == 1) {
                    return "Library";
                }
            }

            return null;
        }
    }
}
