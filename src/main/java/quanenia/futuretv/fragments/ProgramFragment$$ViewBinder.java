/*
 * Copies the four views a ProgramFragment needs out of an inflated layout into its fields, looking
 * each one up by resource id and casting it to that field's type, and sets those fields back to
 * null on unbind.
 */
package quanenia.futuretv.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class ProgramFragment$$ViewBinder<T extends ProgramFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is not in the layout, so a
    // missing view fails here by naming the field.
    view = finder.findRequiredView(source, R.id.prog_spin, "field 'prog_spin'");
    target.prog_spin = finder.castView(view, R.id.prog_spin, "field 'prog_spin'");
    view = finder.findRequiredView(source, R.id.recyclerview_most_viewed, "field 'recyclerview_most_viewed'");
    target.recyclerview_most_viewed = finder.castView(view, R.id.recyclerview_most_viewed, "field 'recyclerview_most_viewed'");
    view = finder.findRequiredView(source, R.id.prog_cat, "field 'prog_cat'");
    target.prog_cat = finder.castView(view, R.id.prog_cat, "field 'prog_cat'");
    view = finder.findRequiredView(source, R.id.gv_programs, "field 'gv_programs'");
    target.gv_programs = finder.castView(view, R.id.gv_programs, "field 'gv_programs'");
  }

  /**
   * After this call the fields no longer hold the views, so code that reads them must not run
   * later.
   */
  @Override public void unbind(T target) {
    target.prog_spin = null;
    target.recyclerview_most_viewed = null;
    target.prog_cat = null;
    target.gv_programs = null;
  }
}
