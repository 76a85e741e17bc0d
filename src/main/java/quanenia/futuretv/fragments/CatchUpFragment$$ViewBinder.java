/*
 * Fills a CatchUpFragment's three TextView fields from views looked up by id in the source, and
 * nulls them again on unbind, so the fields hold views only between those two calls.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

// Generated code from Butter Knife. Do not modify!
public class CatchUpFragment$$ViewBinder<T extends quanenia.futuretv.fragments.CatchUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // does the same when the view is not a TextView.
    view = (View) finder.findRequiredView(source, R.id.catch_up_today, "field 'catch_up_today'");
    target.catch_up_today = (TextView) finder.castView(view, R.id.catch_up_today, "field 'catch_up_today'");
    view = (View) finder.findRequiredView(source, R.id.catch_up_yesterday, "field 'catch_up_yesterday'");
    target.catch_up_yesterday = (TextView) finder.castView(view, R.id.catch_up_yesterday, "field 'catch_up_yesterday'");
    view = (View) finder.findRequiredView(source, R.id.catch_up_b4, "field 'catch_up_b4'");
    target.catch_up_b4 = (TextView) finder.castView(view, R.id.catch_up_b4, "field 'catch_up_b4'");
  }

  /**
   * Dropping the references lets the fragment's old views be released.
   */
  @Override public void unbind(T target) {
    target.catch_up_today = null;
    target.catch_up_yesterday = null;
    target.catch_up_b4 = null;
  }
}
