/*
 * Builds a tabbed screen whose pages are supplied by subclasses. onCreate puts the subclass layout
 * inside the shared container, loads the tab titles from a string array resource, then binds a
 * pager adapter. The adapter takes its page count and page titles from those titles and its pages
 * from createFragment. selectTab changes the visible page after that setup. Titles must be loaded
 * before the adapter is bound, because getCount reads them.
 */
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.functions.BaseActionBarActivity;
import app.log.DebugLog;
import app.theme2.ViewStyleAttributes;
import uk.co.valroro.ilovemeuni.R;

public abstract class TabbedActivity extends BaseActionBarActivity {
    public TabLayout tabStrip;
    public CharSequence[] titles;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public abstract Fragment createFragment(int i2);

    public abstract int getLayoutId();

    public abstract int getTitlesResId();

    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The number of pages equals the number of titles, so a five-entry title array gives
            // five tabs.
            return TabbedActivity.this.getTitles().length;
        }

        @Override
        public Fragment getItem(int i2) {
            // The adapter calls this with an index from 0 to getCount() - 1 when it needs that
            // page's fragment.
            return TabbedActivity.this.createFragment(i2);
        }

        @Override
        public CharSequence getPageTitle(int i2) {
            return TabbedActivity.this.getTitles()[i2];
        }
    }

    public void selectTab(int tab, Boolean smooth) {
        // Does nothing before onCreate has set the pager and adapter, or when the index is not
        // below the page count; with three titles, tab 3 is ignored.
        if (!(this.viewPager == null || this.pagerAdapter == null || tab >= this.pagerAdapter.getCount())) {
            DebugLog.isLoggable("Setting Tab: " + tab);
            this.viewPager.setCurrentItem(tab, smooth.booleanValue());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.container);
        LayoutInflater.from(this).inflate(getLayoutId(), viewGroup, true);
        // Loaded before the adapter is bound because getCount and getPageTitle read this array.
        this.titles = loadTitles();
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        bindAdapter();
        this.tabStrip = (TabLayout) findViewById(R.id.pager_title_strip);
        if (this.tabStrip != null) {
            // Only styled when the inflated layout contains the tab strip; the colour comes from
            // the theme's "wall_tint" attribute.
            this.tabStrip.setSelectedTabIndicatorColor(ViewStyleAttributes.themeOf(this).getColor("wall_tint"));
        }
    }

    public CharSequence[] getTitles() {
        return this.titles;
    }

    public CharSequence[] loadTitles() {
        return getResources().getStringArray(getTitlesResId());
    }

    public void bindAdapter() {
        this.viewPager.setAdapter(this.pagerAdapter);
    }
}
