/*
 * Fills a list with news rows, each built from one Video in the list given to the constructor:
 * title, start time cut to minutes, description stripped of HTML, a full-width picture and an
 * urgent label for locked items. getView inflates a fresh row on every call and gives it a tap
 * that opens the news detail screen with the item's id. The context is cast to Activity in the
 * constructor and to FragmentActivity on tap, so it must be an activity of that kind.
 */
package quanenia.futuretv.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import quanenia.futuretv.R;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Utils;

import java.util.ArrayList;

public class LatestNewsAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so changes the owner makes are read on the next getView.
     */
    ArrayList<Video> topNews;
    Activity context;

    public LatestNewsAdapter(ArrayList<Video> topNews, Context context) {
        this.topNews = topNews;
        this.context = (Activity) context;
    }


    @Override
    public int getCount() {
        return topNews.size();
    }

    /**
     * No item object or stable id is exposed; the tap handler reads the list directly.
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row is inflated on every call and the recycled view is ignored, so no label visibility
        // or picture from another row can carry over.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        ImageView imgTopNews = itemView.findViewById(R.id.img_top_news);
        TextView news_top_title = itemView.findViewById(R.id.news_top_title);
        news_top_title.setText(topNews.get(position).getTitleAr().trim());
        TextView news_top_time = itemView.findViewById(R.id.news_top_time);
        news_top_time.setText(Utils.formatChange(topNews.get(position).getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        String description = topNews.get(position).getDescriptionAr();
        // The flagged overload exists from API 24; older releases use the single-argument form.
        // String.valueOf then turns the styled text into plain characters before trimming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description = String.valueOf(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            description = String.valueOf(Html.fromHtml(description));
        }
        TextView news_top_description = itemView.findViewById(R.id.news_top_description);
        news_top_description.setText(description.trim());
        // The picture spans the screen width and is 100 pixels shorter than the value
        // getCellHeightFilm returns; requestLayout applies the changed params.
        imgTopNews.getLayoutParams().width = Utils.getScreenWidth(context);
        imgTopNews.getLayoutParams().height = (int)Utils.getCellHeightFilm(context)-100;
        imgTopNews.requestLayout();

        if (topNews.get(position).getImg() != null && !topNews.get(position).getImg().isEmpty() && !topNews.get(position).getImg().equals("")) {
            String imgURL = topNews.get(position).getImg();
            Picasso.with(context).load(imgURL).into(imgTopNews);
        }

        // Locked news published less than an hour ago is flagged as urgent
        if (topNews.get(position).getIslocked().equalsIgnoreCase("1")) {
            // Date and time are compared, so an item from an earlier day is never fresh and one
            // from just before midnight still is.
            String startTime = Utils.formatChange(topNews.get(position).getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            String gmtTime = Utils.timeStampGMT();
            double differenceInTimes = Utils.getTimeDifference(startTime, gmtTime);
            // Both bounds are strict: a difference of 0.5 shows the label, while 0, 1 or a
            // negative difference leave it hidden.
            if (differenceInTimes < 1 && differenceInTimes > 0) {
                itemView.findViewById(R.id.tv_urgent_news).setVisibility(View.VISIBLE);
            }
        }

        // position is final so the listener, which runs later, still opens the item this row was
        // built for.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putString("id", topNews.get(position).getId());
                Utils.pushFragment(
                        (FragmentActivity) context,
                        "NewsDetailFragment",
                        R.id.main_fragment,
                        true,
                        data);
            }
        });
        return itemView;
    }
}
