/*
 * Connects the views of an inflated VideoFragment layout to the fragment's twelve annotated fields
 * and releases them again. bind looks up each view by its resource id in the source through the
 * Finder, casts it to the field's declared type and assigns it. unbind sets the same twelve fields
 * to null. Every field is usable only after the fragment has been bound once its layout is
 * inflated.
 */
package quanenia.futuretv.fragments;

import android.view.View;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

/**
 * The type bound T lets one binder serve VideoFragment and any subclass, because it only touches
 * fields that a subclass inherits.
 */
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails the binding when an id is absent from the source, so a layout missing
   * any of these views stops here instead of leaving a null field. The quoted text names the
   * target field for that error, which is why the player entry says mVideoPlayer rather than its
   * id.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.progressBar_video, "field 'progressBar_video'");
    target.progressBar_video = finder.castView(view, R.id.progressBar_video, "field 'progressBar_video'");
    view = (View) finder.findRequiredView(source, R.id.skipButton, "field 'skipButton'");
    target.skipButton = finder.castView(view, R.id.skipButton, "field 'skipButton'");
    view = (View) finder.findRequiredView(source, R.id.sampleVideoPlayer_video, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.sampleVideoPlayer_video, "field 'mVideoPlayer'");
    view = (View) finder.findRequiredView(source, R.id.video_player_parent, "field 'video_player_parent'");
    target.video_player_parent = finder.castView(view, R.id.video_player_parent, "field 'video_player_parent'");
    view = (View) finder.findRequiredView(source, R.id.video_linear_parent, "field 'video_linear_parent'");
    target.video_linear_parent = finder.castView(view, R.id.video_linear_parent, "field 'video_linear_parent'");
    view = (View) finder.findRequiredView(source, R.id.video_title, "field 'video_title'");
    target.video_title = finder.castView(view, R.id.video_title, "field 'video_title'");
    view = (View) finder.findRequiredView(source, R.id.drop_arrow, "field 'drop_arrow'");
    target.drop_arrow = finder.castView(view, R.id.drop_arrow, "field 'drop_arrow'");
    view = (View) finder.findRequiredView(source, R.id.video_description, "field 'video_description'");
    target.video_description = finder.castView(view, R.id.video_description, "field 'video_description'");
    view = (View) finder.findRequiredView(source, R.id.gv_related_videos, "field 'gv_related_videos'");
    target.gv_related_videos = finder.castView(view, R.id.gv_related_videos, "field 'gv_related_videos'");
    view = (View) finder.findRequiredView(source, R.id.recycleview_more_video, "field 'recycleview_more_video'");
    target.recycleview_more_video = finder.castView(view, R.id.recycleview_more_video, "field 'recycleview_more_video'");
    view = (View) finder.findRequiredView(source, R.id.more_episode, "field 'more_episode'");
    target.more_episode = finder.castView(view, R.id.more_episode, "field 'more_episode'");
    view = (View) finder.findRequiredView(source, R.id.share_icon, "field 'share_icon'");
    target.share_icon = finder.castView(view, R.id.share_icon, "field 'share_icon'");
  }

  /**
   * Mirrors bind field by field; a field added to bind but not here would keep its view referenced
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.progressBar_video = null;
    target.skipButton = null;
    target.mVideoPlayer = null;
    target.video_player_parent = null;
    target.video_linear_parent = null;
    target.video_title = null;
    target.drop_arrow = null;
    target.video_description = null;
    target.gv_related_videos = null;
    target.recycleview_more_video = null;
    target.more_episode = null;
    target.share_icon = null;
  }
}
