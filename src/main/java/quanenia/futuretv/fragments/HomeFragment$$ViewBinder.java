/*
 * Connects each view of the home layout to the matching field of a HomeFragment, and clears those
 * fields again. bind looks up every view by its resource id in the given source through the
 * finder, then casts it to the field's declared type before assigning it. Both calls carry a field
 * description, which is used in the error if the view is absent or of another type. unbind sets
 * the same fields back to null. bind has to run after the layout exists and before any code reads
 * the fields, and unbind only once the fields are no longer needed.
 */
package quanenia.futuretv.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;
import quanenia.futuretv.view.ExpandableHeightGridView;

/**
 * T may be HomeFragment or any subclass. The assignments below write straight into HomeFragment's
 * package-private fields, so this binder has to stay in the same package as the fragment.
 */
public class HomeFragment$$ViewBinder<T extends quanenia.futuretv.fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fills one field. The lookup requires the view to exist, so a layout missing
   * any of these ids fails here instead of leaving a null field to fail later. The order of the
   * pairs does not change the result, since no field depends on another.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the root passed in by the caller, and the finder searches it for the id.
    view = finder.findRequiredView(source, R.id.horizontal_pager, "field 'horizontal_pager'");
    target.horizontal_pager = (HorizontalScrollView) finder.castView(view, R.id.horizontal_pager, "field 'horizontal_pager'");
    view = finder.findRequiredView(source, R.id.lin_horizontal, "field 'lin_horizontal'");
    target.lin_horizontal = (LinearLayout) finder.castView(view, R.id.lin_horizontal, "field 'lin_horizontal'");
    view = finder.findRequiredView(source, R.id.layout_slider, "field 'layout_slider'");
    target.layout_slider = (RelativeLayout) finder.castView(view, R.id.layout_slider, "field 'layout_slider'");
    view = finder.findRequiredView(source, R.id.lin_most_viewed, "field 'lin_most_viewed'");
    target.lin_most_viewed = (LinearLayout) finder.castView(view, R.id.lin_most_viewed, "field 'lin_most_viewed'");
    view = finder.findRequiredView(source, R.id.recyclerview_most_viewed, "field 'recyclerview_most_viewed'");
    target.recyclerview_most_viewed = (RecyclerView) finder.castView(view, R.id.recyclerview_most_viewed, "field 'recyclerview_most_viewed'");
    view = finder.findRequiredView(source, R.id.lin_shows, "field 'lin_shows'");
    target.lin_shows = (LinearLayout) finder.castView(view, R.id.lin_shows, "field 'lin_shows'");
    view = finder.findRequiredView(source, R.id.recyclerview_shows, "field 'recyclerview_shows'");
    target.recyclerview_shows = (RecyclerView) finder.castView(view, R.id.recyclerview_shows, "field 'recyclerview_shows'");
    view = finder.findRequiredView(source, R.id.lin_continue_view, "field 'lin_continue_view'");
    target.lin_continue_view = (LinearLayout) finder.castView(view, R.id.lin_continue_view, "field 'lin_continue_view'");
    view = finder.findRequiredView(source, R.id.recyclerview_continue_view, "field 'recyclerview_continue_view'");
    target.recyclerview_continue_view = (RecyclerView) finder.castView(view, R.id.recyclerview_continue_view, "field 'recyclerview_continue_view'");
    view = finder.findRequiredView(source, R.id.lin_latest_news, "field 'lin_latest_news'");
    target.lin_latest_news = (LinearLayout) finder.castView(view, R.id.lin_latest_news, "field 'lin_latest_news'");
    view = finder.findRequiredView(source, R.id.recyclerview_latest_news, "field 'recyclerview_latest_news'");
    target.recyclerview_latest_news = (RecyclerView) finder.castView(view, R.id.recyclerview_latest_news, "field 'recyclerview_latest_news'");
    view = finder.findRequiredView(source, R.id.img_top_slider, "field 'img_top_slider'");
    target.img_top_slider = (ImageView) finder.castView(view, R.id.img_top_slider, "field 'img_top_slider'");
    view = finder.findRequiredView(source, R.id.img_arrow_left, "field 'img_arrow_left'");
    target.img_arrow_left = (ImageView) finder.castView(view, R.id.img_arrow_left, "field 'img_arrow_left'");
    view = finder.findRequiredView(source, R.id.img_arrow_right, "field 'img_arrow_right'");
    target.img_arrow_right = (ImageView) finder.castView(view, R.id.img_arrow_right, "field 'img_arrow_right'");
    view = finder.findRequiredView(source, R.id.btn_slider_add, "field 'btn_slider_add'");
    target.btn_slider_add = (ImageButton) finder.castView(view, R.id.btn_slider_add, "field 'btn_slider_add'");
    view = finder.findRequiredView(source, R.id.btn_slider_watch, "field 'btn_slider_watch'");
    target.btn_slider_watch = (ImageButton) finder.castView(view, R.id.btn_slider_watch, "field 'btn_slider_watch'");
    view = finder.findRequiredView(source, R.id.slider_title, "field 'slider_title'");
    target.slider_title = (TextView) finder.castView(view, R.id.slider_title, "field 'slider_title'");
    view = finder.findRequiredView(source, R.id.slider_day_time, "field 'slider_day_time'");
    target.slider_day_time = (TextView) finder.castView(view, R.id.slider_day_time, "field 'slider_day_time'");
    view = finder.findRequiredView(source, R.id.tv_more_show, "field 'tv_more_show'");
    target.tv_more_show = (TextView) finder.castView(view, R.id.tv_more_show, "field 'tv_more_show'");
    view = finder.findRequiredView(source, R.id.tv_more_news, "field 'tv_more_news'");
    target.tv_more_news = (TextView) finder.castView(view, R.id.tv_more_news, "field 'tv_more_news'");
    // Both grids are typed as the app's own ExpandableHeightGridView. The layout must declare that
    // class for these ids, or the cast step reports the mismatch.
    view = finder.findRequiredView(source, R.id.gv_most_viewed, "field 'gv_most_viewed'");
    target.gv_most_viewed = (ExpandableHeightGridView) finder.castView(view, R.id.gv_most_viewed, "field 'gv_most_viewed'");
    view = finder.findRequiredView(source, R.id.gv_latest_news, "field 'gv_latest_news'");
    target.gv_latest_news = (ExpandableHeightGridView) finder.castView(view, R.id.gv_latest_news, "field 'gv_latest_news'");
  }

  /**
   * Releases every reference that bind set, field for field, so the target stops holding the
   * views. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.horizontal_pager = null;
    target.lin_horizontal = null;
    target.layout_slider = null;
    target.lin_most_viewed = null;
    target.recyclerview_most_viewed = null;
    target.lin_shows = null;
    target.recyclerview_shows = null;
    target.lin_continue_view = null;
    target.recyclerview_continue_view = null;
    target.lin_latest_news = null;
    target.recyclerview_latest_news = null;
    target.img_top_slider = null;
    target.img_arrow_left = null;
    target.img_arrow_right = null;
    target.btn_slider_add = null;
    target.btn_slider_watch = null;
    target.slider_title = null;
    target.slider_day_time = null;
    target.tv_more_show = null;
    target.tv_more_news = null;
    target.gv_most_viewed = null;
    target.gv_latest_news = null;
  }
}
