/*
 * Binds the ten view fields of SearchFragment to views looked up by id in the inflated layout, and
 * clears them again. ButterKnife.bind finds this binder by the target's class name and calls bind,
 * and ButterKnife.unbind calls unbind. Each field and id here pairs one to one with a @Bind
 * annotation on the fragment.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with an error carrying the field
   * description if the id is absent from source, and castView fails if the view is not of the
   * field's declared type. So a missing or retyped view in the layout stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_query, "field 'search_query'");
    target.search_query = finder.castView(view, R.id.search_query, "field 'search_query'");
    view = finder.findRequiredView(source, R.id.tv_search_news, "field 'tv_search_news'");
    target.tv_search_news = finder.castView(view, R.id.tv_search_news, "field 'tv_search_news'");
    view = finder.findRequiredView(source, R.id.tv_search_shows, "field 'tv_search_shows'");
    target.tv_search_shows = finder.castView(view, R.id.tv_search_shows, "field 'tv_search_shows'");
    view = finder.findRequiredView(source, R.id.tv_search_videos, "field 'tv_search_videos'");
    target.tv_search_videos = finder.castView(view, R.id.tv_search_videos, "field 'tv_search_videos'");
    view = finder.findRequiredView(source, R.id.gv_search_videos, "field 'gv_search_videos'");
    target.gv_search_videos = finder.castView(view, R.id.gv_search_videos, "field 'gv_search_videos'");
    view = finder.findRequiredView(source, R.id.gv_search_shows, "field 'gv_search_shows'");
    target.gv_search_shows = finder.castView(view, R.id.gv_search_shows, "field 'gv_search_shows'");
    view = finder.findRequiredView(source, R.id.gv_search_news, "field 'gv_search_news'");
    target.gv_search_news = finder.castView(view, R.id.gv_search_news, "field 'gv_search_news'");
    view = finder.findRequiredView(source, R.id.layout_news, "field 'layout_news'");
    target.layout_news = finder.castView(view, R.id.layout_news, "field 'layout_news'");
    view = finder.findRequiredView(source, R.id.layout_videos, "field 'layout_videos'");
    target.layout_videos = finder.castView(view, R.id.layout_videos, "field 'layout_videos'");
    view = finder.findRequiredView(source, R.id.layout_shows, "field 'layout_shows'");
    target.layout_shows = finder.castView(view, R.id.layout_shows, "field 'layout_shows'");
  }

  /**
   * Drops every reference set in bind, so the fragment holds no views after its layout is gone;
   * the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.search_query = null;
    target.tv_search_news = null;
    target.tv_search_shows = null;
    target.tv_search_videos = null;
    target.gv_search_videos = null;
    target.gv_search_shows = null;
    target.gv_search_news = null;
    target.layout_news = null;
    target.layout_videos = null;
    target.layout_shows = null;
  }
}
