/*
 * Hosts the app's single fragment container and switches it between screens from a bottom bar, a
 * collapsible top menu and the launch intent. onCreate sets the layout, binds the views,
 * subscribes to push topics and attaches one shared click handler in init, then picks the first
 * screen from the intent extras in initView. Every screen change goes through Utils.pushFragment
 * with R.id.main_fragment, and setImageBot keeps the bottom-bar icons and the top menu in step
 * with the chosen screen. The top menu's open or closed state lives only in the visibility of
 * top_menu, top_menu_selected and menu_layout_parent.
 */
package quanenia.futuretv.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;

import quanenia.futuretv.R;
import quanenia.futuretv.global.Utils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before it; they are
     * package-private so the binder in this package can assign them.
     */
    @Bind(R.id.bot_img_catch_up)
    ImageView bot_img_catch_up;
    @Bind(R.id.bot_img_search)
    ImageView bot_img_search;
    @Bind(R.id.bot_img_news)
    ImageView bot_img_news;
    @Bind(R.id.bot_img_home)
    ImageView bot_img_home;
    @Bind(R.id.bot_img_profile)
    ImageView bot_img_profile;
    @Bind(R.id.bot_img_live)
    ImageView bot_img_live;
    @Bind(R.id.bot_img_prog)
    ImageView bot_img_prog;
    @Bind(R.id.top_menu)
    ImageView top_menu;
    @Bind(R.id.top_logo)
    ImageView top_logo;
    @Bind(R.id.top_live)
    ImageView top_live;
    @Bind(R.id.top_menu_selected)
    ImageView top_menu_selected;
    @Bind(R.id.menu_layout_parent)
    RelativeLayout menu_layout_parent;
    @Bind(R.id.menu_program)
    TextView menu_program;
    @Bind(R.id.menu_login)
    TextView menu_login;
    @Bind(R.id.menu_ftv)
    TextView menu_ftv;
    @Bind(R.id.menu_schedule)
    TextView menu_schedule;
    @Bind(R.id.img_fb)
    ImageView img_fb;
    @Bind(R.id.img_twitter)
    ImageView img_twitter;
    @Bind(R.id.img_youtube)
    ImageView img_youtube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the ids up in the inflated layout, and
        // must precede init, which sets listeners on the bound fields.
        ButterKnife.bind(this);
        init();
        // Taken from the launching intent, so the extras SplashActivity builds decide the first
        // screen.
        Bundle bundle = getIntent().getExtras();

        initView(bundle);
    }

    void init() {
        // The first topic name ends in this device's ANDROID_ID, giving a per-device topic, while
        // the second topic is the same on every device.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/mangomolo_102_"+android_id);
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/mangomolo_102");

        // All nineteen bound views share this activity as their click listener, and onClick tells
        // them apart by view id.
        bot_img_catch_up.setOnClickListener(this);
        bot_img_search.setOnClickListener(this);
        bot_img_news.setOnClickListener(this);
        bot_img_home.setOnClickListener(this);
        bot_img_profile.setOnClickListener(this);
        bot_img_live.setOnClickListener(this);
        bot_img_prog.setOnClickListener(this);

        top_menu.setOnClickListener(this);
        top_menu_selected.setOnClickListener(this);
        menu_layout_parent.setOnClickListener(this);
        menu_ftv.setOnClickListener(this);
        menu_login.setOnClickListener(this);
        menu_program.setOnClickListener(this);
        menu_schedule.setOnClickListener(this);
        img_youtube.setOnClickListener(this);
        img_fb.setOnClickListener(this);
        img_twitter.setOnClickListener(this);
        top_logo.setOnClickListener(this);
        top_live.setOnClickListener(this);

    }

    /**
     * Receives the launching intent's extras, not saved state, so a recreated activity with no
     * extras always restarts on the news screen.
     */
    void initView(Bundle extras) {
        // A bundle without a "Fragment" key makes getString return null, so equalsIgnoreCase
        // throws and control lands in the catch below, which opens the news screen.
        try {
            if (extras == null) {
                Utils.pushFragment(this, "NewsFragment", R.id.main_fragment, false, null);
                setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news_selected);

            } else {
                // Matching ignores case, so "livefragment" also selects this branch; the live
                // screen gets no extras and every managed bottom icon is left unselected.
                if (extras.getString("Fragment").equalsIgnoreCase("LiveFragment")) {
                    Utils.pushFragment(this, "LiveFragment", R.id.main_fragment, false, null);
                    setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news);

                }
                else if (extras.getString("Fragment").equalsIgnoreCase("NewsDetailFragment")) {
                    // Receives the whole extras bundle, which from SplashActivity carries the news
                    // item under "id".
                    Utils.pushFragment(this, "NewsDetailFragment", R.id.main_fragment, false, extras);
                    setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news_selected);

                }
                else if (extras.getString("Fragment").equalsIgnoreCase("NewsFragment")) {
                    Utils.pushFragment(this, "NewsFragment", R.id.main_fragment, false,extras);
                    setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news_selected);

                } else {
                    // Any other name, such as VideoFragment or ShowDetailFragment from
                    // SplashActivity, goes to Utils.pushFragment unchanged, with the news icon
                    // marked selected.
                    Utils.pushFragment(this, extras.getString("Fragment"), R.id.main_fragment, false, extras);
                    setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news_selected);

                }
            }

        } catch (Exception e) {
            // Catches any exception from the branches above, including one thrown inside
            // Utils.pushFragment, and retries with the news screen; a second failure here is not
            // caught.
            e.printStackTrace();
            Utils.pushFragment(this, "NewsFragment", R.id.main_fragment, false, null);
            setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news_selected);

        }
    }


    /**
     * Takes one drawable id per bottom icon in the order home, prog, search, news, leaving the
     * live, catch-up and profile icons untouched. It also closes the top menu, so every bottom-bar
     * switch hides a menu left open.
     */
    void setImageBot(int home, int prog, int search, int news) {
        bot_img_home.setImageResource(home);
        bot_img_prog.setImageResource(prog);
        bot_img_search.setImageResource(search);
        bot_img_news.setImageResource(news);

        top_menu.setVisibility(View.VISIBLE);
        top_menu_selected.setVisibility(View.GONE);
        menu_layout_parent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // The menu opens only through top_menu, which swaps itself for top_menu_selected and shows
        // menu_layout_parent; clicking top_menu_selected, the menu's background layout or any menu
        // item restores the closed state.
        switch (view.getId()) {
            case R.id.bot_img_home:
                // Example: home passes bot_home_selected first and plain icons for prog, search
                // and news, so only home shows as highlighted.
                setImageBot(R.mipmap.bot_home_selected, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news);
                Utils.pushFragment(this, "HomeFragment", R.id.main_fragment, false, null);
                break;
            case R.id.bot_img_prog:
                setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog_selected, R.mipmap.bot_search, R.mipmap.bot_news);
                Utils.pushFragment(this, "ProgramFragment", R.id.main_fragment, false, null);
                break;
            // Live has no selected icon among the four managed ones, so all four return to their
            // plain state.
            case R.id.bot_img_live:
                setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news);
                Utils.pushFragment(this, "LiveFragment", R.id.main_fragment, false, null);
                break;
            case R.id.bot_img_search:
                setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search_selected, R.mipmap.bot_news);
                Utils.pushFragment(this, "SearchFragment", R.id.main_fragment, false, null);
                break;
            case R.id.bot_img_news:
                setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news_selected);
                Utils.pushFragment(this, "NewsFragment", R.id.main_fragment, false, null);
                break;
            case R.id.top_menu_selected:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);

                break;
            case R.id.top_menu:
                top_menu.setVisibility(View.GONE);
                top_menu_selected.setVisibility(View.VISIBLE);
                menu_layout_parent.setVisibility(View.VISIBLE);
                break;
            case R.id.menu_layout_parent:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);

                break;
            // Each social icon closes the menu before handing its page address to Utils.openLink
            // with this activity.
            case R.id.img_youtube:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);
                Utils.openLink("https://www.youtube.com/channel/UCBrIvQGxLdxfpeAKXy5wALA", this);
                break;
            case R.id.img_fb:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);
                Utils.openLink("https://www.facebook.com/FutureTVLebanon/", this);
                break;
            case R.id.img_twitter:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);
                Utils.openLink("https://twitter.com/futuretvnews", this);
                break;
            case R.id.menu_schedule:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);
                Utils.pushFragment(this, "ScheduleFragment", R.id.main_fragment, false, null);
                break;
            // These two items only close the menu and open no screen.
            case R.id.menu_ftv:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);
                break;
            case R.id.menu_login:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);
                break;
            case R.id.menu_program:
                top_menu.setVisibility(View.VISIBLE);
                top_menu_selected.setVisibility(View.GONE);
                menu_layout_parent.setVisibility(View.GONE);
                Utils.pushFragment(this, "ProgramFragment", R.id.main_fragment, false, null);
                break;
            // The only pushFragment call in this class whose fourth argument is true; it leaves
            // the bottom icons and the menu state as they were.
            case R.id.top_logo:
                Utils.pushFragment(this, "WebViewFragment", R.id.main_fragment, true, null);
                break;
            // Same screen and icons as bot_img_live, but the fragment is pushed before the icons
            // are reset.
            case R.id.top_live:
                Utils.pushFragment(this, "LiveFragment", R.id.main_fragment, false, null);
                setImageBot(R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news);
                break;
        }
    }
}
