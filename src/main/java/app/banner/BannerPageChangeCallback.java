/*
 * Forwards ViewPager2 page-change events to the BannerViewPager it wraps. Scroll-state changes and
 * scroll offsets go through the pager's static accessor methods, and a page selection calls the
 * pager's c method with the new position. Each override runs the superclass version first.
 */
package app.banner;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.BannerViewPager;

public class BannerPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final BannerViewPager pager;

    public BannerPageChangeCallback(BannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        BannerViewPager.access$200(pager, state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        BannerViewPager.access$000(pager, position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        pager.c(position);
    }
}
