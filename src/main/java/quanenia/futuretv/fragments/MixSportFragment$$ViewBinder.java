/*
 * Copies the fragment's grid and title views, found by id in the given source, into its fields on
 * bind, and sets both fields back to null on unbind so the fragment stops holding them.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class MixSportFragment$$ViewBinder<T extends quanenia.futuretv.fragments.MixSportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field description in its message when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.gv_mix_sports, "field 'gv_mix_sports'");
    target.gv_mix_sports = finder.castView(view, R.id.gv_mix_sports, "field 'gv_mix_sports'");
    view = finder.findRequiredView(source, R.id.title_mix_sports, "field 'title_mix_sports'");
    target.title_mix_sports = finder.castView(view, R.id.title_mix_sports, "field 'title_mix_sports'");
  }

  @Override
  public void unbind(T target) {
    target.gv_mix_sports = null;
    target.title_mix_sports = null;
  }
}
