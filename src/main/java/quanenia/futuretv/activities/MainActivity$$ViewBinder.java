/*
 * Looks up each of the nineteen views that MainActivity's bound fields refer to and stores it in
 * that field, then clears them all again on unbind. bind must run after the activity's layout is
 * set, since findRequiredView fails for any id it cannot find and castView converts the found view
 * to the field's declared type. unbind nulls the same fields in the same order, so the two lists
 * have to stay in step with the fields in MainActivity.
 */
package quanenia.futuretv.activities;

import android.view.View;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

/**
 * Typed on T extends MainActivity, so the same binder also fills the inherited fields of any
 * subclass.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the ids are searched in, which is the activity itself for
   * ButterKnife.bind(this); the quoted description only appears in the error raised for a missing
   * or mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each value is only needed until the cast that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.bot_img_catch_up, "field 'bot_img_catch_up'");
    target.bot_img_catch_up = finder.castView(view, R.id.bot_img_catch_up, "field 'bot_img_catch_up'");
    view = finder.findRequiredView(source, R.id.bot_img_search, "field 'bot_img_search'");
    target.bot_img_search = finder.castView(view, R.id.bot_img_search, "field 'bot_img_search'");
    view = finder.findRequiredView(source, R.id.bot_img_news, "field 'bot_img_news'");
    target.bot_img_news = finder.castView(view, R.id.bot_img_news, "field 'bot_img_news'");
    view = finder.findRequiredView(source, R.id.bot_img_home, "field 'bot_img_home'");
    target.bot_img_home = finder.castView(view, R.id.bot_img_home, "field 'bot_img_home'");
    view = finder.findRequiredView(source, R.id.bot_img_profile, "field 'bot_img_profile'");
    target.bot_img_profile = finder.castView(view, R.id.bot_img_profile, "field 'bot_img_profile'");
    view = finder.findRequiredView(source, R.id.bot_img_live, "field 'bot_img_live'");
    target.bot_img_live = finder.castView(view, R.id.bot_img_live, "field 'bot_img_live'");
    view = finder.findRequiredView(source, R.id.bot_img_prog, "field 'bot_img_prog'");
    target.bot_img_prog = finder.castView(view, R.id.bot_img_prog, "field 'bot_img_prog'");
    view = finder.findRequiredView(source, R.id.top_menu, "field 'top_menu'");
    target.top_menu = finder.castView(view, R.id.top_menu, "field 'top_menu'");
    view = finder.findRequiredView(source, R.id.top_logo, "field 'top_logo'");
    target.top_logo = finder.castView(view, R.id.top_logo, "field 'top_logo'");
    view = finder.findRequiredView(source, R.id.top_live, "field 'top_live'");
    target.top_live = finder.castView(view, R.id.top_live, "field 'top_live'");
    view = finder.findRequiredView(source, R.id.top_menu_selected, "field 'top_menu_selected'");
    target.top_menu_selected = finder.castView(view, R.id.top_menu_selected, "field 'top_menu_selected'");
    view = finder.findRequiredView(source, R.id.menu_layout_parent, "field 'menu_layout_parent'");
    target.menu_layout_parent = finder.castView(view, R.id.menu_layout_parent, "field 'menu_layout_parent'");
    view = finder.findRequiredView(source, R.id.menu_program, "field 'menu_program'");
    target.menu_program = finder.castView(view, R.id.menu_program, "field 'menu_program'");
    view = finder.findRequiredView(source, R.id.menu_login, "field 'menu_login'");
    target.menu_login = finder.castView(view, R.id.menu_login, "field 'menu_login'");
    view = finder.findRequiredView(source, R.id.menu_ftv, "field 'menu_ftv'");
    target.menu_ftv = finder.castView(view, R.id.menu_ftv, "field 'menu_ftv'");
    view = finder.findRequiredView(source, R.id.menu_schedule, "field 'menu_schedule'");
    target.menu_schedule = finder.castView(view, R.id.menu_schedule, "field 'menu_schedule'");
    view = finder.findRequiredView(source, R.id.img_fb, "field 'img_fb'");
    target.img_fb = finder.castView(view, R.id.img_fb, "field 'img_fb'");
    view = finder.findRequiredView(source, R.id.img_twitter, "field 'img_twitter'");
    target.img_twitter = finder.castView(view, R.id.img_twitter, "field 'img_twitter'");
    view = finder.findRequiredView(source, R.id.img_youtube, "field 'img_youtube'");
    target.img_youtube = finder.castView(view, R.id.img_youtube, "field 'img_youtube'");
  }

  /**
   * Drops every reference bind set so the views can be released; any use of these fields
   * afterwards meets null.
   */
  @Override public void unbind(T target) {
    target.bot_img_catch_up = null;
    target.bot_img_search = null;
    target.bot_img_news = null;
    target.bot_img_home = null;
    target.bot_img_profile = null;
    target.bot_img_live = null;
    target.bot_img_prog = null;
    target.top_menu = null;
    target.top_logo = null;
    target.top_live = null;
    target.top_menu_selected = null;
    target.menu_layout_parent = null;
    target.menu_program = null;
    target.menu_login = null;
    target.menu_ftv = null;
    target.menu_schedule = null;
    target.img_fb = null;
    target.img_twitter = null;
    target.img_youtube = null;
  }
}
