/*
 * Shows news categories as view-pager tabs and loads posts from one HTTP endpoint into lists of
 * Video objects. onCreateView binds the views and calls init, which reads optional category
 * arguments and starts the categories request. That request fills the pager with one page per
 * category. A second group of private methods chains five post requests, each starting the next
 * from both its success and failure callbacks. All requests share one progress dialog field, pd,
 * and write their parsed results into the list fields. Text items built by setListItems reload the
 * grid for one category when clicked.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.LatestNewsAdapter;
import quanenia.futuretv.adapters.ViewPagerAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;
import quanenia.futuretv.view.Bold_Font_TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment {
    private ViewPagerAdapter adapter;
    /**
     * Parsed results of the requests. Each request replaces its list wholesale. topNews is written
     * by both the categories request and the featured-posts request, and futureVideos by both
     * CategoriesList and FutureVideos, so the later response wins.
     */
    ArrayList<Video> topNews
            , newsReports
            , futureVideos
            , sports;
    /**
     * The only list created up front, so it is empty rather than null until the art-news response
     * arrives.
     */
    ArrayList<Video> ArtNews=new ArrayList<>();
    @Bind(R.id.top_lin_news)
    LinearLayout top_lin_news;
    @Bind(R.id.news_hsv)
    HorizontalScrollView news_hsv;
    @Bind(R.id.news_gridView)
    GridView news_gridView;
    int topIndex = 0;
    /**
     * Created anew in each onStart that shows a loading dialog. It is also dismissed by other
     * requests' callbacks, which is why every dismissal checks both null and isShowing first.
     */
    ProgressDialog pd;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabsbar_layout)
    AppBarLayout tabsbar_layout;
    @Bind(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Filled from the fragment arguments in init.
     */
    private String CATTITLE
            , CatID;

    /**
     * Binding must come before init, because init and the request callbacks it starts use the
     * bound tab layout and pager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_news, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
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
        // The title is read only when the category id is present. Arguments without Bundle_cat_id
        // leave both fields null.
        if (getArguments() != null)
            if (getArguments().getString("Bundle_cat_id") != null) {
                CatID = getArguments().getString("Bundle_cat_id");
                CATTITLE = getArguments().getString("Bundle_cat_title");
            }

        // The tabs are linked to the pager before it has an adapter. The tab loop in the
        // categories callback reads the tabs only after the adapter is set there.
        tabLayout.setupWithViewPager(viewPager);
        TopCategories();
    }

    /**
     * Fetches the category list and builds one pager page per category. The dialog shown in
     * onStart is dismissed on both success and failure.
     */
    private void TopCategories() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("action", "categories");
        params.put("scope", "mango_cms");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // getActivity and getString are called when the request starts, while the fragment
                // is attached.
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCancelable(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset.
                String body = new String(responseBody);

                Log.d("TAG", "onSuccess: " + body);
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }

                // One try block covers the whole parse. If any entry lacks name, id, thumbnail or
                // updated_at, getString throws and the rest of this block is skipped. For example,
                // a missing thumbnail in the third entry leaves the pager without an adapter.
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray ja = object.getJSONArray("data");

                    adapter = new ViewPagerAdapter(getChildFragmentManager(),getActivity());

                    topNews = new ArrayList<>();
                    // Clears the text items, but nothing in this callback adds new ones.
                    top_lin_news.removeAllViews();

                    int i;
                    // Each entry becomes a Video in topNews and a page keyed by its name and id.
                    // With three entries, topNews holds indexes 0 to 2 and the adapter has three
                    // pages in the same order.
                    for (i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setStartTime(ja.getJSONObject(i).getString("updated_at"));
                        topNews.add(video);
                        adapter.addFragment(video.getTitleAr(), video.getId());
                    }

                    viewPager.setAdapter(adapter);
                    // Keeps one page on each side of the current page alive.
                    viewPager.setOffscreenPageLimit(1);

                    // Replaces each tab's default look with a view from adapter.getTabView. This
                    // relies on the tab count already matching the new adapter's pages. A null tab
                    // is skipped.
                    for (i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null)
                            tab.setCustomView(adapter.getTabView(i));
                    }
                } catch (Exception e) {
                    // Errors are only printed. The dialog was already dismissed above, so the
                    // screen stays without pages.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
            }
        });
    }

    /**
     * Loads up to 50 non-featured posts of one category into the grid. It shows no dialog itself;
     * it dismisses the one the click handler shows.
     */
    private void CategoriesList(String id) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("page", Constants.PAGE);
        params.put("limit", 50);
        params.put("category_id", id);
        params.put("action", "posts");
        params.put("scope", "mango_cms");
        params.put("featured", "no");

        AsyncHttpClient client = new AsyncHttpClient();
        // onStart only calls super, so the dialog in pd is not replaced for this request.
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
                Log.d("TAG", "onSuccess: " + body);
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray ja = object.getJSONArray("data");
                    // Reuses the futureVideos field, replacing whatever FutureVideos stored there.
                    futureVideos = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setStartTime(ja.getJSONObject(i).getString("post_date"));
                        video.setDescriptionAr(ja.getJSONObject(i).getString("content"));
                        // The is_urgent value is stored as the lock flag.
                        video.setIslocked(ja.getJSONObject(i).getString("is_urgent"));
                        futureVideos.add(video);
                    }
                    // A new adapter is set on every response. The click handler cleared the old
                    // one, so the grid is empty while loading.
                    news_gridView.setAdapter(new LatestNewsAdapter(futureVideos, getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
            }
        });
    }

    /**
     * Adds one clickable category label to the top strip. index must be the category's position in
     * topNews, since the click reads topNews at that position.
     */
    void setListItems(String title, final int index) {
        try {
            Bold_Font_TextView textView = new Bold_Font_TextView(getActivity());
            textView.setText(title);
            textView.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView.setPadding(0, 20, 0, 20);
            textView.setGravity(Gravity.CENTER);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    news_gridView.setAdapter(null);
                    // Shows the dialog object created in an earlier request's onStart.
                    // CategoriesList dismisses it when the response arrives.
                    pd.show();
                    // Highlighting comes before the request so the selection shows at once.
                    setTextBg(index);
                    CategoriesList(topNews.get(index).getId());
                }
            });

            // Each label is a third of the screen wide. For example, on a 1080-pixel screen each
            // is 360 pixels plus a 5-pixel left margin, so three labels fill the visible strip and
            // the rest scroll.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getScreenWidth(getActivity()) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 0, 0);
            top_lin_news.addView(textView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the label at index the theme colour and every other label the header colour. An index
     * outside the strip leaves all labels in the header colour.
     */
    void setTextBg(int index) {
        try {
            for (int i = 0; i < top_lin_news.getChildCount(); i++) {
                View v = top_lin_news.getChildAt(i);
                // Every child must be a Bold_Font_TextView. Any other child type throws here, and
                // colouring stops at that child.
                Bold_Font_TextView tv = (Bold_Font_TextView) v;
                if (i == index) {
                    tv.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTheme));
                } else {
                    tv.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_news_header));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First of five chained requests: TopVideos, NewsReports, FutureVideos, ArtNews, SportNews.
     * The dialog shown here stays open until NewsReports or FutureVideos dismisses it.
     */
    private void TopVideos() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("page", Constants.PAGE);
        params.put("limit", 6);
        params.put("action", "posts");
        params.put("scope", "mango_cms");
        // Asks for six featured posts, which replace topNews.
        params.put("featured", "yes");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCancelable(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                // The next request starts before this body is parsed, so the chain continues even
                // if parsing fails.
                NewsReports();
                Log.d("TAG", "onSuccess: " + body);

                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray ja = object.getJSONArray("data");
                    topNews = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        // Here the title comes from post_name, not from title as in the other post
                        // requests.
                        video.setTitleAr(ja.getJSONObject(i).getString("post_name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setStartTime(ja.getJSONObject(i).getString("post_date"));
                        topNews.add(video);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Failure still advances the chain, so a single failed request never stops the
                // later ones.
                NewsReports();
            }
        });
    }

    /**
     * Second link: six posts of a fixed category into newsReports. Both callbacks dismiss the
     * shared dialog and then start FutureVideos.
     */
    private void NewsReports() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("page", Constants.PAGE);
        params.put("limit", 6);
        params.put("action", "posts");
        params.put("scope", "mango_cms");
        params.put("category_id", "112");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
                // Started before parsing, as in each link of the chain.
                FutureVideos();
                Log.d("TAG", "onSuccess: " + body);
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray ja = object.getJSONArray("data");

                    newsReports = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setStartTime(ja.getJSONObject(i).getString("post_date"));
                        newsReports.add(video);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
                FutureVideos();
            }
        });
    }

    /**
     * Third link: six posts of another fixed category into futureVideos. Both callbacks dismiss
     * the dialog if it is still showing and then start ArtNews.
     */
    private void FutureVideos() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("page", Constants.PAGE);
        params.put("limit", 6);
        params.put("action", "posts");
        params.put("scope", "mango_cms");
        params.put("category_id", "6");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
                ArtNews();
                Log.d("TAG", "onSuccess: " + body);
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray ja = object.getJSONArray("data");
                    // Shares this list with CategoriesList, so whichever response arrives last is
                    // what the field holds.
                    futureVideos = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setStartTime(ja.getJSONObject(i).getString("post_date"));
                        futureVideos.add(video);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
                ArtNews();
            }
        });
    }

    /**
     * Fourth link: six posts into ArtNews. It never touches the dialog, which the earlier links
     * have already dismissed.
     */
    private void ArtNews() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("limit", 6);
        params.put("scope", "mango_cms");
        params.put("action", "posts");
        params.put("page", Constants.PAGE);
        params.put("category_id", "11");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // Starts the final request before parsing this one.
                SportNews();
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray ja = object.getJSONArray("data");
                    ArtNews = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        // Unlike the earlier links, the English title is filled from post_name and
                        // the date goes into the create time rather than the start time.
                        video.setTitleEn(ja.getJSONObject(i).getString("post_name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        // The content is kept as the description as well.
                        video.setCreateTime(ja.getJSONObject(i).getString("post_date"));
                        video.setDescriptionAr(ja.getJSONObject(i).getString("content"));
                        ArtNews.add(video);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                SportNews();
            }
        });
    }

    /**
     * Last link: six posts of another fixed category into sports. It starts no further request.
     */
    private void SportNews() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("limit", 6);
        params.put("scope", "mango_cms");
        params.put("action", "posts");
        params.put("page", Constants.PAGE);
        params.put("category_id", "2");

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray ja = object.getJSONArray("data");
                    // The list is replaced only once the data array is found. A malformed body
                    // leaves the previous sports list in place.
                    sports = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setTitleEn(ja.getJSONObject(i).getString("post_name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setCreateTime(ja.getJSONObject(i).getString("post_date"));
                        video.setDescriptionAr(ja.getJSONObject(i).getString("content"));
                        sports.add(video);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failure ends the chain quietly and leaves sports as it was.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


}
