/*
 * Builds the home screen: a paged banner slider at the top, followed by most viewed, featured
 * shows, continue watching and latest news sections, each filled from its own HTTP request.
 * onCreateView binds the views and calls init, which starts the first request and wires the slider
 * arrows and the two "more" links. The requests run one after another, each started from the
 * previous one's success or failure callback, so a failed section does not stop the ones after it:
 * banners, then most viewed, then shows, then continue watching, then news. A progress dialog held
 * in pd opens when the banner request starts, and closes when the shows request returns or when
 * the view is destroyed. The slider position is shared through topIndex and sliderShows, which the
 * arrows, the touch snap and setTopImg all read or write.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.MostGridAdapter;
import quanenia.futuretv.adapters.MostViewedAdapter;
import quanenia.futuretv.adapters.NewsGridAdapter;
import quanenia.futuretv.data.LatestVideos;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;
import quanenia.futuretv.view.ExpandableHeightGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * A new dialog is created in the banner request's onStart. The field stays null until then,
     * which is why every dismiss checks for null first.
     */
    ProgressDialog pd;
    @Bind(R.id.horizontal_pager)
    HorizontalScrollView horizontal_pager;
    @Bind(R.id.lin_horizontal)
    LinearLayout lin_horizontal;
    @Bind(R.id.layout_slider)
    RelativeLayout layout_slider;
    @Bind(R.id.lin_most_viewed)
    LinearLayout lin_most_viewed;
    @Bind(R.id.recyclerview_most_viewed)
    RecyclerView recyclerview_most_viewed;
    @Bind(R.id.lin_shows)
    LinearLayout lin_shows;
    @Bind(R.id.recyclerview_shows)
    RecyclerView recyclerview_shows;
    @Bind(R.id.lin_continue_view)
    LinearLayout lin_continue_view;
    @Bind(R.id.recyclerview_continue_view)
    RecyclerView recyclerview_continue_view;
    @Bind(R.id.lin_latest_news)
    LinearLayout lin_latest_news;
    @Bind(R.id.recyclerview_latest_news)
    RecyclerView recyclerview_latest_news;
    @Bind(R.id.img_top_slider)
    ImageView img_top_slider;
    @Bind(R.id.img_arrow_left)
    ImageView img_arrow_left;
    @Bind(R.id.img_arrow_right)
    ImageView img_arrow_right;
    @Bind(R.id.btn_slider_add)
    ImageButton btn_slider_add;
    @Bind(R.id.btn_slider_watch)
    ImageButton btn_slider_watch;
    @Bind(R.id.slider_title)
    TextView slider_title;
    @Bind(R.id.slider_day_time)
    TextView slider_day_time;
    @Bind(R.id.tv_more_show)
    TextView tv_more_show;
    @Bind(R.id.tv_more_news)
    TextView tv_more_news;
    @Bind(R.id.gv_most_viewed)
    ExpandableHeightGridView gv_most_viewed;
    @Bind(R.id.gv_latest_news)
    ExpandableHeightGridView gv_latest_news;


    /**
     * Banner items that passed the country filter, in response order. Index i here is the same i
     * that topIndex, setTopImg and the page arithmetic use. A successful banner response replaces
     * the whole list.
     */
    ArrayList<LatestVideos> sliderShows=new ArrayList<LatestVideos>();
    /**
     * These three stay null until their response is parsed. Each is then replaced by a new list
     * holding only the items that passed the filter.
     */
    ArrayList<Video> mostViewedVideos;
    ArrayList<Video> continueViews;
    ArrayList<Video> shows;
    /**
     * Replaced on each successful news response, and, unlike the other lists, not filtered by
     * country.
     */
    ArrayList<Video> latestNews=new ArrayList<Video>();
    /**
     * Index into sliderShows of the banner whose title is shown. Index 0 is the first banner,
     * whose page is the rightmost. The left arrow raises the index and the right arrow lowers it.
     */
    int topIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before init, because init and the request callbacks use the bound
        // fields straight away.
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still loading goes with the screen, so its window does not outlive it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    void init() {
        // Only the first request starts here; the rest follow from its callbacks. The listeners
        // below are set in this same call, before any response callback runs.
        TopSlider();

        // slider arrows
        img_arrow_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow moves toward higher indexes, because pages are ordered from right
                // to left. Item i sits on page size - 1 - i, each page one screen wide.
                topIndex++;
                setTopImg(topIndex);
                // For example, with 3 banners on a 1080 px wide screen and topIndex now 1, this
                // scrolls to (3 - 1 - 1) * 1080 = 1080, the middle page.
                horizontal_pager.scrollTo((sliderShows.size() - 1 - topIndex) * Utils.getScreenWidth(getActivity()), 0);
                img_arrow_right.setVisibility(View.VISIBLE);
                // With 3 banners, index 2 is the last one and sits on page 0 at the left edge, so
                // the left arrow hides there.
                if (sliderShows.size() - 1 == topIndex) {
                    img_arrow_left.setVisibility(View.GONE);
                }
            }
        });
        img_arrow_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the left arrow: lowering the index moves one page to the right. At
                // index 0 the rightmost page is reached, so this arrow hides.
                topIndex--;
                setTopImg(topIndex);
                horizontal_pager.scrollTo((sliderShows.size() - 1 - topIndex) * Utils.getScreenWidth(getActivity()), 0);
                img_arrow_left.setVisibility(View.VISIBLE);
                if (topIndex == 0) {
                    img_arrow_right.setVisibility(View.GONE);
                }
            }
        });

        // move to shows fragment
        tv_more_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bundle is passed here, unlike the watch button, so the list screen gets no
                // arguments.
                Utils.pushFragment(getActivity(),"ShowsListFragment",R.id.main_fragment,true,null);
            }
        });

        // move to news fragment
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pushFragment(getActivity(),"NewsListFragment",R.id.main_fragment,true,null);
            }
        });
    }


    // shows the title and time of the selected top slider item
    void setTopImg(int index) {
        // The arrows step from the item shown, whether an arrow or a swipe chose it.
        topIndex = index;
        // index must be in range for sliderShows, or get throws. With an empty list, even the
        // first call, setTopImg(0), throws.
        slider_title.setText(sliderShows.get(index).title_ar);
        // Banners without show times hold empty strings in both fields, as set when the response
        // is parsed.
        slider_day_time.setText(Utils.formatChange(sliderShows.get(index).show_time, "HH:mm:ss", "HH'h'mm") + " | " + sliderShows.get(index).day);

        // move to show details fragment
        btn_slider_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watch listener is replaced on every setTopImg call and captures that call's
                // index. Watch therefore opens the category of the banner whose title is showing,
                // passed as the id argument.
                Bundle bundle=new Bundle();
                bundle.putString("id",sliderShows.get(index).cat_id);
                Utils.pushFragment(getActivity(),"ShowDetailFragment",R.id.main_fragment,true,bundle);
            }
        });
    }

    /* This is API for top slider */
    private void TopSlider() {
        // Asks for the home banners with their extra fields and show times. As in every request
        // here, the key and user id come from Constants.
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("type", "home");
        params.put("need_extra", "yes");
        params.put("need_show_time", "yes");
        params.put("channel_userid", "");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/plus_banners", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent, so the dialog stays up for the whole
                // wait. Because it is cancelable, the user can close it early, and the requests
                // keep running.
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCancelable(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // The next request starts before this response is parsed, so the two overlap, and
                // a parse failure below does not stop the chain.
                MostViewedVideos();

                try {
                    // The banner endpoint returns a bare JSON array. A missing key in any item
                    // throws before the pages are rebuilt. The catch then leaves the slider views
                    // as they were, while sliderShows holds only the items parsed so far.
                    JSONArray ja = new JSONArray(body);
                    sliderShows = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        LatestVideos video = new LatestVideos();
                        video.title_ar = ja.getJSONObject(i).getString("cat_title_ar");
                        video.title_en = ja.getJSONObject(i).getString("cat_title_en");
                        video.cat_id = ja.getJSONObject(i).getString("category_id");
                        video.id = ja.getJSONObject(i).getString("id");
                        video.img = ja.getJSONObject(i).getString("img");
                        // Only the first entry in show_times is used. An empty array gives empty
                        // values, so one such banner does not drop the whole slider.
                        if (ja.getJSONObject(i).getJSONArray("show_times").length() > 0) {
                            video.show_time = ja.getJSONObject(i).getJSONArray("show_times").getJSONObject(0).getString("show_time");
                            video.day = ja.getJSONObject(i).getJSONArray("show_times").getJSONObject(0).getString("day");
                        } else {
                            video.show_time = "";
                            video.day = "";
                        }

                        // keep only items allowed by the geo countries from the API
                        String geoCountry=ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus=ja.getJSONObject(i).getString("geo_status");
                        if(Utils.AllowCountry(geoStatus,geoCountry,getActivity())){
                            sliderShows.add(video);
                        }

                    }

                    // Clearing first means lin_horizontal holds exactly one page per item of
                    // sliderShows. actionUp relies on this when it divides the strip width by the
                    // child count.
                    lin_horizontal.removeAllViews();
                    for (int i = 0; i < sliderShows.size(); i++) {
                        View view = getLayoutInflater().inflate(R.layout.layout_image, null);
                        final LatestVideos videoObject = sliderShows.get(i);

                        final ImageView mImageView = (ImageView) view.findViewById(R.id.image_display);
                        mImageView.setAdjustViewBounds(true);

                        String img = videoObject.img;
                        // A banner without an image name keeps an empty page of the same size and
                        // loads nothing from the image base URL.
                        if (img != null && !img.isEmpty() && !img.equals("")) {
                            Picasso.with(getActivity()).load(Constants.IMG_BASE_URL+img).into(mImageView);
                        }

                         // Each page is one screen wide, which the arrow scroll arithmetic
                         // assumes. The height is the film cell height less 100 px, and the image
                         // is stretched to fill it.
                         mImageView.getLayoutParams().width = Utils.getScreenWidth(getActivity());
                         mImageView.getLayoutParams().height = (int) Utils.getCellHeightFilm(getActivity())-100;
                         mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                         mImageView.requestLayout();
                        lin_horizontal.addView(view);
                        // Both visibility calls sit inside the loop, so with no banners neither
                        // the slider nor the left arrow is touched.
                        layout_slider.setVisibility(View.VISIBLE);
                        // A single item has nothing to its left.
                        img_arrow_left.setVisibility(sliderShows.size() > 1 ? View.VISIBLE : View.GONE);
                    }

                    // Starts on the first banner, whose page is the rightmost. With no allowed
                    // banners, get(0) inside setTopImg throws, and the catch skips the scroll and
                    // touch setup below.
                    setTopImg(0);

                    // The short delay lets the new pages be laid out before the scroll. Scrolling
                    // fully right then shows the first banner's page.
                    horizontal_pager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            horizontal_pager.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 10L);
                    // This runs before the delayed fullScroll, so that scroll jumps straight to
                    // the page instead of animating.
                    horizontal_pager.setSmoothScrollingEnabled(false);

                    horizontal_pager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On release the pager is snapped at once and again after 500 ms. A
                            // fling that keeps moving after the finger lifts therefore still ends
                            // on a page edge.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                actionUp();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        actionUp();
                                    }
                                }, 500);
                            }
                            // Returning false leaves the touch to the scroll view itself, so
                            // dragging and flinging still work.
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed banner request still moves the chain on to most viewed.
                MostViewedVideos();
            }
        });
    }

    // snaps the top slider to the nearest page and updates the arrows
    void actionUp() {
        float currentPosition = horizontal_pager.getScrollX();
        float pagesCount = lin_horizontal.getChildCount();

        // The page width is the measured strip width divided by the page count, which assumes
        // equal pages. Example: 3 pages in 3240 px give 1080 px. A scrollX of 1700 gives
        // currentPage of about 1.57, which rounds to page 2, so setTopImg gets 3 - 1 - 2 = 0.
        float pageLengthInPx = lin_horizontal.getMeasuredWidth() / pagesCount;

        float currentPage = currentPosition / pageLengthInPx;
        int page = Math.round(currentPage);
        setTopImg(sliderShows.size() - 1 - page);
        // Continuing the example: 1.57 is past 0.5, so the left arrow shows. It is not below 3 -
        // 1.5 = 1.5, so the right arrow hides, since the first banner sits on the last page.
        if (currentPage > 0.5) {
            img_arrow_left.setVisibility(View.VISIBLE);
        } else {
            img_arrow_left.setVisibility(View.GONE);
        }

        if (currentPage < sliderShows.size() - 1.5) {
            img_arrow_right.setVisibility(View.VISIBLE);
        } else {
            img_arrow_right.setVisibility(View.GONE);
        }

        // The snap uses the same half-page rule. In the example, 1.57 has a fraction of 0.57,
        // above 0.5, so the pager scrolls to 2 * 1080 = 2160, the start of the page whose banner
        // is now titled.
        Boolean isBehindHalfScreen = currentPage - (int) currentPage > 0.5;
        float edgePosition;
        if (isBehindHalfScreen) {
            edgePosition = (int) (currentPage + 1) * pageLengthInPx;
        } else {
            edgePosition = (int) (currentPage) * pageLengthInPx;
        }

        horizontal_pager.scrollTo((int) edgePosition, 0);
    }

    private void MostViewedVideos() {
        RequestParams params = new RequestParams();
        // Asks for the most viewed items over a duration of 30, paged by Constants.PAGE and
        // Constants.LIMIT.
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("p", Constants.PAGE);
        params.put("limit", Constants.LIMIT);
        params.put("duration", 30);
        params.put("channel_userid","");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand/mostInPastDuration", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // Shows starts before parsing, so the chain goes on even if this body cannot be
                // parsed.
                Shows();
                try {
                    JSONArray ja = new JSONArray(body);
                    mostViewedVideos = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setCategoryId(ja.getJSONObject(i).getString("cat_id"));
                        video.setCatTitle((ja.getJSONObject(i).getString("cat_title")));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("img"));
                        video.setStartTime(ja.getJSONObject(i).getString("start_time"));
                        video.setRecorderDate(ja.getJSONObject(i).getString("recorder_date"));

                        // keep only items allowed by the geo countries from the API
                        String geoCountry=ja.getJSONObject(i).getString("show_geo_countries");
                        String geoStatus=ja.getJSONObject(i).getString("show_geo_status");
                        if(Utils.AllowCountry(geoStatus,geoCountry,getActivity())){
                            mostViewedVideos.add(video);
                            // The section is made visible on the first item that passes the
                            // filter. When none pass, it stays as the layout set it.
                            lin_most_viewed.setVisibility(View.VISIBLE);
                        }

                    }
                    // The adapter is built only after the whole loop. A missing key in any item
                    // throws first, so the row gets no new adapter.
                    MostViewedAdapter mostViewedAdapter = new MostViewedAdapter(mostViewedVideos, getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerview_most_viewed.setAdapter(mostViewedAdapter);
                    recyclerview_most_viewed.setLayoutManager(layoutManager);
                    recyclerview_most_viewed.setItemAnimator(new DefaultItemAnimator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Shows();
            }
        });

    }

    private void Shows() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("p", Constants.PAGE);
        // Asks for at most 6 featured items. This limit is fixed here, unlike the Constants.LIMIT
        // used by most viewed.
        params.put("limit", 6);
        params.put("t", "featured");
        params.put("channel_userid","");
        params.put("need_show_times","yes");
        params.put("o","page");
        params.put("need_parent","yes");
        params.put("need_count","yes");
        params.put("need_fav","yes");


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/ondemand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // The dialog closes here on success as well as on failure. It therefore covers the
                // banner, most viewed and shows requests, but not the last two.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                ContinueViews();

                try {
                    JSONArray ja = new JSONArray(body);
                    shows = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        // Shows use parent_id as the category and thumbnail as the image. The
                        // first show time, or an empty string, is stored as the duration.
                        video.setCategoryId(ja.getJSONObject(i).getString("parent_id"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        if(ja.getJSONObject(i).getJSONArray("show_times").length()>0) {
                            video.setDuration(ja.getJSONObject(i).getJSONArray("show_times").getJSONObject(0).getString("show_time"));
                        }else{
                            video.setDuration("");
                        }
                        // keep only items allowed by the geo countries from the API
                        String geoCountry=ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus=ja.getJSONObject(i).getString("geo_status");
                        if(Utils.AllowCountry(geoStatus,geoCountry,getActivity())){
                            shows.add(video);
                            lin_shows.setVisibility(View.VISIBLE);
                        }
                    }

                    // Grid View

                    gv_most_viewed.setAdapter(new MostGridAdapter(shows, getActivity()));
                    gv_most_viewed.setExpanded(true);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                ContinueViews();
            }
        });
    }

    private void ContinueViews() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        // The resume list is limited by Constants.LIMIT and, unlike the other lists, is not paged.
        params.put("limit", Constants.LIMIT);
        params.put("channel_userid","");


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand/getResumeVideos", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);

                try {
                    JSONArray ja = new JSONArray(body);
                    continueViews = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setCategoryId(ja.getJSONObject(i).getString("parent_id"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("cover"));
                        video.setDuration(ja.getJSONObject(i).getString("total_durations"));

                        // keep only items allowed by the geo countries from the API
                        String geoCountry=ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus=ja.getJSONObject(i).getString("geo_status");
                        if(Utils.AllowCountry(geoStatus,geoCountry,getActivity())){
                            continueViews.add(video);
                            lin_continue_view.setVisibility(View.VISIBLE);
                        }
                    }


                    MostViewedAdapter continueViewAdapter = new MostViewedAdapter(continueViews, getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerview_continue_view.setAdapter(continueViewAdapter);
                    recyclerview_continue_view.setLayoutManager(layoutManager);
                    recyclerview_continue_view.setItemAnimator(new DefaultItemAnimator());


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the earlier steps, the next request starts only after parsing. That is
                // why it is called after the catch here, as well as on failure.
                LatestNews();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                LatestNews();

            }
        });
    }

    private void LatestNews() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        // Asks for at most 6 posts, paged by Constants.PAGE, with category_id and featured sent
        // empty.
        params.put("limit", 6);
        params.put("scope", "mango_cms");
        params.put("action", "posts");
        params.put("page", Constants.PAGE);
        params.put("category_id", "");
        params.put("featured", "");
        params.put("channel_userid", "");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {



                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);

                try {
                    // Unlike the other endpoints, this one returns the posts wrapped in an object
                    // under the data key.
                    JSONArray ja = new JSONObject(body).getJSONArray("data");
                    latestNews = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setTitleEn(ja.getJSONObject(i).getString("post_name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setCreateTime(ja.getJSONObject(i).getString("post_date"));
                        // No country filter applies to news, so every parsed post is kept and the
                        // section shows as soon as the first one is added.
                        latestNews.add(video);
                        lin_latest_news.setVisibility(View.VISIBLE);
                    }

                    // Grid View
                    gv_latest_news.setExpanded(true);
                    gv_latest_news.setAdapter(new NewsGridAdapter(latestNews, getActivity(),latestNews.size(),true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The chain ends here, so a failed news request leaves the section unchanged and
            // nothing retries it.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

}
