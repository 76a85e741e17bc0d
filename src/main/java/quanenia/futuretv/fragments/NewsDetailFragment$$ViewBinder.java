/*
 * Connects NewsDetailFragment's view fields to the views of its inflated layout, and later clears
 * them again. bind looks up each id in source through the finder, which fails with the quoted
 * field description when a required view is absent. It then casts the view to the field's type and
 * stores it on the target. unbind sets the same seventeen fields back to null.
 * ButterKnife.bind(this, view) in the fragment's onCreateView finds this class by its name and
 * runs bind, so every field named here is non-null once onCreateView has bound them.
 */
package quanenia.futuretv.fragments;

import android.view.View;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class NewsDetailFragment$$ViewBinder<T extends quanenia.futuretv.fragments.NewsDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch holder for every field. Each pair of lines first finds the view
    // by id, then castView checks it against the field's declared type. A layout whose id points
    // at a different widget class therefore fails here rather than at first use.
    View view;
    view = finder.findRequiredView(source, R.id.img_top_nd, "field 'img_top_nd'");
    target.img_top_nd = finder.castView(view, R.id.img_top_nd, "field 'img_top_nd'");
    view = finder.findRequiredView(source, R.id.title_nd, "field 'title_nd'");
    target.title_nd = finder.castView(view, R.id.title_nd, "field 'title_nd'");
    view = finder.findRequiredView(source, R.id.date_nd, "field 'date_nd'");
    target.date_nd = finder.castView(view, R.id.date_nd, "field 'date_nd'");
    view = finder.findRequiredView(source, R.id.source_nd, "field 'source_nd'");
    target.source_nd = finder.castView(view, R.id.source_nd, "field 'source_nd'");
    view = finder.findRequiredView(source, R.id.description_nd, "field 'description_nd'");
    target.description_nd = finder.castView(view, R.id.description_nd, "field 'description_nd'");
    view = finder.findRequiredView(source, R.id.gv_news_details, "field 'gv_news_details'");
    target.gv_news_details = finder.castView(view, R.id.gv_news_details, "field 'gv_news_details'");
    view = finder.findRequiredView(source, R.id.news_share, "field 'news_share'");
    target.news_share = finder.castView(view, R.id.news_share, "field 'news_share'");
    view = finder.findRequiredView(source, R.id.scroll_view_nd, "field 'scroll_view_nd'");
    target.scroll_view_nd = finder.castView(view, R.id.scroll_view_nd, "field 'scroll_view_nd'");
    view = finder.findRequiredView(source, R.id.img_left_arrow, "field 'img_left_arrow'");
    target.img_left_arrow = finder.castView(view, R.id.img_left_arrow, "field 'img_left_arrow'");
    view = finder.findRequiredView(source, R.id.img_right_arrow, "field 'img_right_arrow'");
    target.img_right_arrow = finder.castView(view, R.id.img_right_arrow, "field 'img_right_arrow'");
    view = finder.findRequiredView(source, R.id.news_detail_parent, "field 'news_detail_parent'");
    target.news_detail_parent = finder.castView(view, R.id.news_detail_parent, "field 'news_detail_parent'");
    view = finder.findRequiredView(source, R.id.news_grid_parent, "field 'news_grid_parent'");
    target.news_grid_parent = finder.castView(view, R.id.news_grid_parent, "field 'news_grid_parent'");
    view = finder.findRequiredView(source, R.id.tv_more_all, "field 'tv_more_all'");
    target.tv_more_all = finder.castView(view, R.id.tv_more_all, "field 'tv_more_all'");
    view = finder.findRequiredView(source, R.id.progressBar_video, "field 'progressBar_video'");
    target.progressBar_video = finder.castView(view, R.id.progressBar_video, "field 'progressBar_video'");
    view = finder.findRequiredView(source, R.id.skipButton, "field 'skipButton'");
    target.skipButton = finder.castView(view, R.id.skipButton, "field 'skipButton'");
    // The id and the field name differ here: the sampleVideoPlayer_video view lands in
    // mVideoPlayer. The description string names the field, so a lookup failure points at the
    // right member.
    view = finder.findRequiredView(source, R.id.sampleVideoPlayer_video, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.sampleVideoPlayer_video, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.video_player_parent, "field 'video_player_parent'");
    target.video_player_parent = finder.castView(view, R.id.video_player_parent, "field 'video_player_parent'");
  }

  @Override
  public void unbind(T target) {
    target.img_top_nd = null;
    target.title_nd = null;
    target.date_nd = null;
    target.source_nd = null;
    target.description_nd = null;
    target.gv_news_details = null;
    target.news_share = null;
    target.scroll_view_nd = null;
    target.img_left_arrow = null;
    target.img_right_arrow = null;
    target.news_detail_parent = null;
    target.news_grid_parent = null;
    target.tv_more_all = null;
    target.progressBar_video = null;
    target.skipButton = null;
    target.mVideoPlayer = null;
    target.video_player_parent = null;
  }
}
