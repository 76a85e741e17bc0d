/*
 * Binds the single grid view of a ShowsListFragment into its gv_slf field, failing when the view
 * is absent, and nulls that field on unbind so the old view is released.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class ShowsListFragment$$ViewBinder<T extends ShowsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_slf, "field 'gv_slf'");
    target.gv_slf = finder.castView(view, R.id.gv_slf, "field 'gv_slf'");
  }

  @Override public void unbind(T target) {
    target.gv_slf = null;
  }
}
