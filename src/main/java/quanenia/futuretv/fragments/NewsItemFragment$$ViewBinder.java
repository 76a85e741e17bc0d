/*
 * Looks up the two views NewsItemFragment needs in the given source and stores them in its fields.
 * The lookup fails with a message naming the field if either view is absent. unbind sets both
 * fields back to null so the fragment no longer holds those views.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class NewsItemFragment$$ViewBinder<T extends NewsItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and castView then converts the found view to
    // the field's type.
    view = finder.findRequiredView(source, R.id.news_gridView, "field 'news_gridView'");
    target.news_gridView = finder.castView(view, R.id.news_gridView, "field 'news_gridView'");
    view = finder.findRequiredView(source, R.id.pb_news, "field 'pb_news'");
    target.pb_news = finder.castView(view, R.id.pb_news, "field 'pb_news'");
  }

  @Override public void unbind(T target) {
    target.news_gridView = null;
    target.pb_news = null;
  }
}
