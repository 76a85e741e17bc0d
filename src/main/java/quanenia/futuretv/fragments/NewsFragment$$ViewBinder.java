/*
 * Binds six views of an inflated news layout to the matching fields of a NewsFragment, and clears
 * them again on unbind. bind looks up each view by resource id in the given source and casts it to
 * the field's declared type. The quoted field name only labels the lookup or cast if it fails.
 */
package quanenia.futuretv.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then assigned before the next one, reusing one local. Any required
   * id absent from the source layout stops binding at that point, and the later fields are left
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_lin_news, "field 'top_lin_news'");
    target.top_lin_news = finder.castView(view, R.id.top_lin_news, "field 'top_lin_news'");
    view = finder.findRequiredView(source, R.id.news_hsv, "field 'news_hsv'");
    target.news_hsv = finder.castView(view, R.id.news_hsv, "field 'news_hsv'");
    view = finder.findRequiredView(source, R.id.news_gridView, "field 'news_gridView'");
    target.news_gridView = finder.castView(view, R.id.news_gridView, "field 'news_gridView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabsbar_layout, "field 'tabsbar_layout'");
    target.tabsbar_layout = finder.castView(view, R.id.tabsbar_layout, "field 'tabsbar_layout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
  }

  /**
   * Nulls all six fields that bind sets, so the fragment holds no references to views from a
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.top_lin_news = null;
    target.news_hsv = null;
    target.news_gridView = null;
    target.viewPager = null;
    target.tabsbar_layout = null;
    target.tabLayout = null;
  }
}
