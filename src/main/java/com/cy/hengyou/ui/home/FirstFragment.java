/*
 * Hosts a two-tab pager that switches between a hot page and a recommend page. bindViews builds
 * both child fragments into the shared fragments list, hands that list to MyPagerAdapter, and ties
 * the pager to the sliding tab strip. The strip opens on the recommend tab. Other code can switch
 * tabs with selectRecommendTab and selectHotTab, or check the current tab with
 * isRecommendSelected.
 */
package com.cy.hengyou.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import app.promo.events.EventTracker;

import java.util.ArrayList;

@Deprecated
public class FirstFragment extends BaseFragment {
    public ViewPager viewPager;
    public MyPagerAdapter pagerAdapter;
    /**
     * Index i is the title of fragments.get(i): 0 is the hot page and 1 is the recommend page. The
     * tab index constants used below depend on this order.
     */
    public final String[] titles = {"热点", "推荐"};
    public SlidingTabLayout tabLayout;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public HomeFragment homeFragment;
    public HotHomeFragment hotHomeFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    public void initData() {
        super.initData();
    }
    public void selectHotTab() {
        tabLayout.setCurrentTab(0);
    }

    public void selectRecommendTab() {
        tabLayout.setCurrentTab(1);
    }

    @Override
    public void bindViews(View v) {
        homeFragment = new HomeFragment();
        hotHomeFragment = HotHomeFragment.newInstance();
        // The hot page is added first so that it sits at pager index 0 and matches titles[0].
        fragments.add(hotHomeFragment);
        fragments.add(homeFragment);
        viewPager = v.findViewById(R.id.vp);
        tabLayout = v.findViewById(R.id.tabLayout);
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager,titles);
        // Opens on index 1, the recommend tab, rather than the pager's default of 0.
        tabLayout.setCurrentTab(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only selecting index 0, the hot tab, reports an event; selecting the recommend
                // tab reports nothing.
                if(i == 0){
                    EventTracker.getInstance().onEvent("Home_hot");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void prepare() {

    }

    public boolean isRecommendSelected() {
        // Returns true while tabLayout is still null, before bindViews has run, so the recommend
        // tab counts as selected by default.
        return tabLayout == null || tabLayout.getCurrentTab() == 1;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the fragments list, but getPageTitle indexes titles, so the
            // list must never hold more entries than titles.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
