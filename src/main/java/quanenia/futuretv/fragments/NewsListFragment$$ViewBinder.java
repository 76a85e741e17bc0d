/*
 * Finds gv_nlf in the given source and assigns it to the NewsListFragment field, failing with a
 * message naming the field if it is absent. unbind sets the field back to null.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class NewsListFragment$$ViewBinder<T extends NewsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_nlf, "field 'gv_nlf'");
    target.gv_nlf = finder.castView(view, R.id.gv_nlf, "field 'gv_nlf'");
  }

  @Override public void unbind(T target) {
    target.gv_nlf = null;
  }
}
