/*
 * Holds the display settings of a banner carousel as plain fields with getters and setters: page
 * spacing and padding, indicator look, scale, corner radii, margins, and loop and swipe flags.
 * Position and progress are not stored here; those getters and setters forward to the single
 * controller object. setScrollMode and setInfiniteLoop write both a field and the controller.
 * margins and cornerRadii stay null until their setters run.
 */
package app.banner.config;

import app.base.utils.ScreenUtil;
import g.C.b.c.b_2;

public class BannerConfig {

    /**
     * Created once with the config and never replaced. getController hands out this same instance,
     * so changes made to it elsewhere show up in every controller-backed getter here.
     */
    public final b_2 controller = new b_2();
    /**
     * Starting value of indicatorMargin and indicatorHeight, kept until their setters run, so a
     * stored -1000 means the setter was never called.
     */
    public static final int UNSET_VALUE = -1000;
    /**
     * 页面间距
     */
    public int pageSpacing;
    /**
     * 指示器胶囊间的间距
     */
    public int indicatorGap = ScreenUtil.dp2px(20.0F);
    /**
     * 页面padding
     */
    public int pagePadding;

    /**
     * Separate from autoPlay: the two flags are set and read independently, and nothing here keeps
     * them in step.
     */
    public boolean autoTurn = false;

    /**
     * 是否自动播放
     */
    public boolean autoPlay;
    /**
     * 指示器模式
     */
    public int indicatorMode = 0;
    /**
     * 轮播图片缩放倍数
     */
    public float scaleFactor = 0.85F;
    /**
     * 指示器胶囊圆角半径
     */
    public int indicatorRadius = 0;
    /**
     * 指示器 margin
     */
    public int indicatorMargin = UNSET_VALUE;
    /**
     * 指示器高度
     */
    public int indicatorHeight = UNSET_VALUE;
    /**
     * 轮播图切换间隔
     */
    public int interval;
    /**
     * 起始位置
     */
    public int startPosition = -1;
    /**
     * 是否开启轮播
     */
    public boolean loopEnabled = true;
    /**
     * item滑动模式
     */
    public int scrollMode = 0;
    /**
     * 子视图 margin
     */
    public Margins margins;
    /**
     * 圆角数据数组
     */
    public float[] cornerRadii;
    /**
     * 是否无限自动循环
     */
    public boolean infiniteLoop;
    /**
     * 是否可以滑动
     */
    public boolean canSwipe = true;
    /**
     * 是否可滚动
     */
    public boolean scrollable;

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    public boolean isCanSwipe() {
        return canSwipe;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    /**
     * 重置控制器
     */
    public void resetController() {
        // The int literal and the float literal pick two different overloads of c, so each runs
        // once; writing both as 0 would call the int version twice.
        controller.c(0);
        controller.c(0.0f);
    }

    public void setAutoTurn(boolean autoTurn) {
        this.autoTurn = autoTurn;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 设置指定页面
     *
     * @param position 指定页面
     */
    public void setCurrentPage(int position) {
        // Goes only to the controller; currentIndex and startPosition are left unchanged.
        controller.h(position);
    }

    public int getInterval() {
        return interval;
    }

    public float getCurrentProgress() {
        return controller.m();
    }

    /**
     * Stored only in this field and never synced with the controller, so getCurrentIndex and
     * getPosition can report different values.
     */
    public int currentIndex;

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentValue() {
        return controller.e();
    }

    public b_2 getController() {
        return controller;
    }

    public int getPosition() {
        return controller.j();
    }

    /**
     * 设置指示器各个胶囊之间的距离
     */
    public void setIndicatorGap(int indicatorGap) {
        this.indicatorGap = indicatorGap;
    }

    public void setIndicatorMode(int indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getProgressValue() {
        // The cast truncates toward zero: a controller value of 2.9 gives 2, and -0.5 gives 0.
        return (int) controller.f();
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public int getIndicatorGap() {
        return indicatorGap;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getIndicatorMode() {
        return indicatorMode;
    }

    public int getIndicatorMargin() {
        return indicatorMargin;
    }

    public int getPagePadding() {
        return pagePadding;
    }

    /**
     * Returns the stored array itself, so writes into it change this config; it is null before
     * setCornerRadii runs.
     */
    public float[] getCornerRadii() {
        return cornerRadii;
    }

    public int getPageSpacing() {
        return pageSpacing;
    }

    public boolean isAutoTurn() {
        return autoTurn;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getItemCount() {
        return controller.a();
    }

    public float getProgressRatio() {
        return controller.l();
    }

    public void setScrollPosition(int position) {
        controller.d(position);
    }

    public void setIndicatorRadius(int indicatorRadius) {
        this.indicatorRadius = indicatorRadius;
    }

    public Margins getMargins() {
        return margins;
    }

    public void setInfinite(boolean aBoolean) {
        // Changes only the controller; the infiniteLoop field and isInfiniteLoop keep whatever
        // setInfiniteLoop last stored.
        controller.a(aBoolean);
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
        // setInfiniteLoop sends 3 or 0 to the same controller method, so the later call wins
        // there. setScrollMode(1) followed by setInfiniteLoop(true) leaves scrollMode at 1 but
        // gives the controller 3.
        controller.f(scrollMode);
    }

    public int getDisplayPosition() {
        return controller.d();
    }

    public int getIndicatorRadiusValue() {
        return indicatorRadius;
    }

    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
    }

    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
    }

    public void setPageSpacing(int pageSpacing) {
        this.pageSpacing = pageSpacing;
    }

    public void setPageRange(int minValue, int maxValue) {
        controller.a(minValue, maxValue);
    }

    public void setProgressRange(int minValue, int maxValue) {
        // The casts select the float overload of a, unlike the int overload used by setPageRange;
        // setProgressRange(0, 100) passes 0.0f and 100.0f.
        controller.a((float) minValue, (float) maxValue);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setInfiniteLoop(boolean infinite) {
        this.infiniteLoop = infinite;
        this.controller.f(infinite ? 3 : 0);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    /**
     * 设置指示器高度
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }
    public int getItemPosition() {
        // Truncates the controller's float to an int, as getProgressValue does.
        return (int) controller.b();
    }

    public void setProgress(int animatorValue) {
        controller.e((float) animatorValue);
    }
    public void setScrollProgress(float scrollProgress) {
        controller.d(scrollProgress);
    }
    /**
     * 设置轮播图缩放倍数
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }


    /**
     * 子视图 margin 设置
     */
    public void setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Each call replaces margins with a new immutable Margins; before the first call
        // getMargins returns null.
        margins = new Margins(leftMargin, topMargin, rightMargin, bottomMargin);
    }


    public void setCornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Eight floats, an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left used by Android's rounded-rect radii arrays. bottomRight is
        // stored before bottomLeft although the parameters list them the other way, so
        // setCornerRadii(1, 2, 3, 4) gives [1,1,2,2,4,4,3,3].
        cornerRadii = new float[8];
        cornerRadii[0] = cornerRadii[1] = (topLeft);
        cornerRadii[2] = cornerRadii[3] = (topRight);
        cornerRadii[4] = cornerRadii[5] = (bottomRight);
        cornerRadii[6] = cornerRadii[7] = (bottomLeft);
    }


    /**
     * Immutable margin values built by setMargins; all four sides are final and set once in the
     * constructor.
     */
    public static class Margins {
        public final int left, top, right, bottom;

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }
    }


}
