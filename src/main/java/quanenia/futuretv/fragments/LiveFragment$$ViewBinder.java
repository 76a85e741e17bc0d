/*
 * Binds sixteen views of an inflated fragment layout to the same-named fields of a LiveFragment,
 * and clears them again. bind looks up each view by its resource id in source, casts it to the
 * field's declared type and assigns it directly onto the target, which works because the fields
 * are package-visible and this class is in the same package. unbind must mirror bind field for
 * field, so each field added to one belongs in the other.
 */
package quanenia.futuretv.fragments;

import android.view.View;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar_live, "field 'progressBar_live'");
    target.progressBar_live = finder.castView(view, R.id.progressBar_live, "field 'progressBar_live'");
    view = finder.findRequiredView(source, R.id.skipButton, "field 'skipButton'");
    target.skipButton = finder.castView(view, R.id.skipButton, "field 'skipButton'");
    // The field name differs from the id here: the view with id sampleVideoPlayer lands in
    // mVideoPlayer.
    view = finder.findRequiredView(source, R.id.sampleVideoPlayer, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.sampleVideoPlayer, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.live_player_parent, "field 'live_player_parent'");
    target.live_player_parent = finder.castView(view, R.id.live_player_parent, "field 'live_player_parent'");
    view = finder.findRequiredView(source, R.id.live_linear_parent, "field 'live_linear_parent'");
    target.live_linear_parent = finder.castView(view, R.id.live_linear_parent, "field 'live_linear_parent'");
    view = finder.findRequiredView(source, R.id.tv_live_top, "field 'tv_live_top'");
    target.tv_live_top = finder.castView(view, R.id.tv_live_top, "field 'tv_live_top'");
    view = finder.findRequiredView(source, R.id.live_play_icon, "field 'live_play_icon'");
    target.live_play_icon = finder.castView(view, R.id.live_play_icon, "field 'live_play_icon'");
    view = finder.findRequiredView(source, R.id.live_pause_icon, "field 'live_pause_icon'");
    target.live_pause_icon = finder.castView(view, R.id.live_pause_icon, "field 'live_pause_icon'");
    view = finder.findRequiredView(source, R.id.live_scroll, "field 'live_scroll'");
    target.live_scroll = finder.castView(view, R.id.live_scroll, "field 'live_scroll'");
    view = finder.findRequiredView(source, R.id.live_now_title, "field 'live_now_title'");
    target.live_now_title = finder.castView(view, R.id.live_now_title, "field 'live_now_title'");
    view = finder.findRequiredView(source, R.id.live_now_time, "field 'live_now_time'");
    target.live_now_time = finder.castView(view, R.id.live_now_time, "field 'live_now_time'");
    view = finder.findRequiredView(source, R.id.live_next_title, "field 'live_next_title'");
    target.live_next_title = finder.castView(view, R.id.live_next_title, "field 'live_next_title'");
    view = finder.findRequiredView(source, R.id.live_next_time, "field 'live_next_time'");
    target.live_next_time = finder.castView(view, R.id.live_next_time, "field 'live_next_time'");
    view = finder.findRequiredView(source, R.id.live_next_parent, "field 'live_next_parent'");
    target.live_next_parent = finder.castView(view, R.id.live_next_parent, "field 'live_next_parent'");
    view = finder.findRequiredView(source, R.id.parent_control, "field 'parent_control'");
    target.parent_control = finder.castView(view, R.id.parent_control, "field 'parent_control'");
    view = finder.findRequiredView(source, R.id.zoom_btn, "field 'zoom_btn'");
    target.zoom_btn = finder.castView(view, R.id.zoom_btn, "field 'zoom_btn'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar_live = null;
    target.skipButton = null;
    target.mVideoPlayer = null;
    target.live_player_parent = null;
    target.live_linear_parent = null;
    target.tv_live_top = null;
    target.live_play_icon = null;
    target.live_pause_icon = null;
    target.live_scroll = null;
    target.live_now_title = null;
    target.live_now_time = null;
    target.live_next_title = null;
    target.live_next_time = null;
    target.live_next_parent = null;
    target.parent_control = null;
    target.zoom_btn = null;
  }
}
