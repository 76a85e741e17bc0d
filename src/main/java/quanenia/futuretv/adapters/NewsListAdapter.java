/*
 * Shows news as rows of picture, title, creation time and HTML description, one row per list
 * entry. getView builds each row afresh, sizes row and picture from Utils screen metrics, and adds
 * a tap that opens the news detail screen for the item's id plus a long-press handler that
 * consumes the press. The context is cast to Activity for sizing and to FragmentActivity on tap.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import quanenia.futuretv.R;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Utils;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;


    public NewsListAdapter(List<Video> videoList, Context context) {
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        ImageView icon = itemView.findViewById(R.id.news_img);
        TextView title = itemView.findViewById(R.id.news_title);
        TextView time = itemView.findViewById(R.id.news_time);
        TextView desc = itemView.findViewById(R.id.news_description);
        LinearLayout layout = itemView.findViewById(R.id.layout_news);

        final Video videoObject = videoList.get(position);
        if (videoObject.getTitleAr() != null) {
            title.setText(videoObject.getTitleAr());
        } else if (videoObject.getTitleEn() != null) {
            title.setText(videoObject.getTitleEn());
        }
        // The Spanned result goes straight into the view, so styling from the HTML is kept; API 24
        // and later pass the compact flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            desc.setText(Html.fromHtml(videoObject.getDescriptionAr(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            desc.setText(Html.fromHtml(videoObject.getDescriptionAr()));
        }
        // The creation time is shown as stored, without reformatting.
        time.setText(videoObject.getCreateTime());
        if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
            picasso.load(videoObject.getImg()).into(icon);
        }

        // Row and picture share one height, getCellHeight plus 45 pixels, so the picture fills the
        // row vertically.
        layout.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 45;
        layout.requestLayout();
        //Setting height of image
        icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 45;
        // Half the screen width less 95 pixels; a 1080-pixel screen gives 445.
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

        // Returning true consumes the long press, which also keeps the tap handler from firing on
        // release.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        return itemView;
    }
}
