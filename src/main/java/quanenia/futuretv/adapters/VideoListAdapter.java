/*
 * Shows videos as cards with picture, title, creation date, play icon and an optional duration,
 * one card per list entry. Each card is built afresh in getView, its picture loaded from
 * Constants.IMG_BASE_URL plus the stored path and sized from Utils screen metrics. Tapping opens
 * the video screen with both the category id and the video id. The context is cast to Activity for
 * sizing and to FragmentActivity on tap.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import quanenia.futuretv.R;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;

    private boolean add;

    public VideoListAdapter(List<Video> videoList, Context context, boolean add) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.with(context);
        this.add = add;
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shows_view, parent, false);
        ImageView icon = itemView.findViewById(R.id.icon);
        ImageView icon_play = itemView.findViewById(R.id.icon_play);
        TextView title = itemView.findViewById(R.id.title);
        TextView time = itemView.findViewById(R.id.time);
        TextView duration = itemView.findViewById(R.id.duration);
        LinearLayout layout = itemView.findViewById(R.id.parent_shows_view);
        final Video videoObject = videoList.get(position);

        if (videoObject.getTitleAr() != null) {
            title.setText(videoObject.getTitleAr());
        } else if (videoObject.getTitleEn() != null) {
            title.setText(videoObject.getTitleEn());
        }
        time.setText(Utils.formatChange(videoObject.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        // Date and play icon are made visible on every card, whatever the layout sets by default.
        time.setVisibility(View.VISIBLE);
        icon_play.setVisibility(View.VISIBLE);
        if (videoObject.getDuration() != null) {
            // Duration is read as a count of seconds and displayed as minutes:seconds, e.g. "95"
            // should appear as "01:35"; an hour or more keeps its hours, "5400" as "01:30:00".
            String hours = Utils.formatChange(videoObject.getDuration(), "ss", "H");
            // Calling equals on the literal "0" keeps a null hours result from throwing and sends
            // it to the HH:mm:ss pattern.
            duration.setText(Utils.formatChange(videoObject.getDuration(), "ss", "0".equals(hours) ? "mm:ss" : "HH:mm:ss"));
            // Without a duration the view keeps the visibility the layout gives it.
            duration.setVisibility(View.VISIBLE);
        }
        if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
            // The stored image is a path appended to Constants.IMG_BASE_URL.
            picasso.load(Constants.IMG_BASE_URL + videoObject.getImg()).into(icon);
        }

        //Setting height of image
        icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 85;
        // Height is getCellHeight plus 85 pixels; width is half the screen less 25, so a
        // 1080-pixel screen gives 515.
        icon.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 25;

        icon.requestLayout();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putString("cat_id", videoObject.getCategoryId());
                data.putString("video_id", videoObject.getId());
                Utils.pushFragment(
                        (FragmentActivity) context,
                        "VideoFragment",
                        R.id.main_fragment,
                        true,
                        data);

            }
        });
        return itemView;
    }
}
