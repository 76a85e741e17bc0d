/*
 * Binds the four views of a ShowDetailFragment from a layout source into the fragment's fields,
 * and clears them again on unbind. bind looks up each required view by its id and casts it to the
 * field's declared type. The text passed with each lookup names the field in the error ButterKnife
 * raises when the view is absent.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;
import quanenia.futuretv.view.ExpandableHeightGridView;

public class ShowDetailFragment$$ViewBinder<T extends ShowDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_top_sd, "field 'img_top_sd'");
    target.img_top_sd = finder.castView(view, R.id.img_top_sd, "field 'img_top_sd'");
    view = finder.findRequiredView(source, R.id.title_sd, "field 'title_sd'");
    target.title_sd = finder.castView(view, R.id.title_sd, "field 'title_sd'");
    view = finder.findRequiredView(source, R.id.time_sd, "field 'time_sd'");
    target.time_sd = finder.castView(view, R.id.time_sd, "field 'time_sd'");
    view = finder.findRequiredView(source, R.id.gv_show_details, "field 'gv_show_details'");
    target.gv_show_details = finder.castView(view, R.id.gv_show_details, "field 'gv_show_details'");
  }

  /**
   * Nulling these fields lets the fragment drop its references to the old view tree while the
   * fragment itself lives on.
   */
  @Override public void unbind(T target) {
    target.img_top_sd = null;
    target.title_sd = null;
    target.time_sd = null;
    target.gv_show_details = null;
  }
}
