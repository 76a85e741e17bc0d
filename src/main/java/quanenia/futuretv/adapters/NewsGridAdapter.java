/*
 * Shows news as grid cells of picture, title and creation date, one per position below the count
 * the caller supplies. Each cell opens the news detail screen with the item's id on tap and
 * consumes long presses. The context is cast to Activity for sizing and to FragmentActivity on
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

public class NewsGridAdapter extends BaseAdapter {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;
    boolean backPress;
    /**
     * Number of cells reported to the grid; it must not exceed the list size, since getView reads
     * the list at every position below it.
     */
    int count;

    public NewsGridAdapter(List<Video> videoList, Context context, int count, boolean backPress) {
        this.videoList = videoList;
        this.context = context;
        this.count = count;

        this.backPress = backPress;
        this.picasso = Picasso.with(context);
    }


    @Override
    public int getCount() {
        return count;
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view, parent, false);
        ImageView icon = itemView.findViewById(R.id.news_img);
        TextView title = itemView.findViewById(R.id.news_title);
        TextView time = itemView.findViewById(R.id.news_time);
        final Video videoObject = videoList.get(position);
        // The Arabic title wins and English is the fallback; with both null the layout's own text
        // stays.
        if (videoObject.getTitleAr() != null) {
            title.setText(videoObject.getTitleAr());
        } else if (videoObject.getTitleEn() != null) {
            title.setText(videoObject.getTitleEn());
        }
        // Only the date part of the creation time is kept.
        time.setText(Utils.formatChange(videoObject.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
            picasso.load(videoObject.getImg()).into(icon);
        }

        //Setting height of image
        icon.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        // Half the screen width less 95 pixels, so a 1080-pixel screen gives 445.
        icon.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 95;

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

        // Returning true marks the long press as handled, so the cell's tap does not also fire
        // when the finger lifts.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        return itemView;
    }
}
