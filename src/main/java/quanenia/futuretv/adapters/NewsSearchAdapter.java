/*
 * Lists news search results as rows with a full-width picture, title and creation date, one row
 * per entry in the given list. Each row is inflated anew and opens the news detail screen with the
 * item's id when tapped. The context must be an Activity for sizing and a FragmentActivity for the
 * tap.
 */
package quanenia.futuretv.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import java.util.List;

public class NewsSearchAdapter extends BaseAdapter {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;

    public NewsSearchAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.with(context);
    }


    @Override
    public int getCount() {
        return videoList.size();
    }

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

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_news_view, parent, false);
        ImageView icon = itemView.findViewById(R.id.img_search_news);
        TextView title = itemView.findViewById(R.id.title_search_news);
        TextView time = itemView.findViewById(R.id.time_search_news);
        final Video videoObject = videoList.get(position);
        // The title prefers Arabic, then English; with neither, the layout's default text remains.
        if (videoObject.getTitleAr() != null) {
            title.setText(videoObject.getTitleAr());
        } else if (videoObject.getTitleEn() != null) {
            title.setText(videoObject.getTitleEn());
        }
        // The creation time is cut to its date part, dropping hours, minutes and seconds.
        time.setText(Utils.formatChange(videoObject.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
            // The image string is used as a complete URL, with no base prefix.
            picasso.load(videoObject.getImg()).into(icon);
        }

        // The cast binds to getCellHeightFilm's result before the subtraction, so a value of 400.7
        // gives 400 - 120 = 280 pixels.
        icon.getLayoutParams().height = (int)Utils.getCellHeightFilm((Activity) context)-120;
        icon.getLayoutParams().width = Utils.getScreenWidth((Activity) context);
        icon.requestLayout();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putString("id", videoObject.getId());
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
