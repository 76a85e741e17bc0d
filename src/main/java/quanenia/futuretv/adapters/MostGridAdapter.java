/*
 * Builds one grid cell per show for an adapter-backed grid. Each cell shows the Arabic title,
 * falling back to the English one, and an image loaded by Picasso. It also shows a time
 * reformatted from the show's duration string, and an image box sized from the screen width.
 * Tapping a cell hands the show's id to Utils.pushFragment, which opens ShowDetailFragment in the
 * main container and adds it to the back stack. The context must be a FragmentActivity, because it
 * is cast to Activity for sizing and to FragmentActivity for navigation.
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
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.util.ArrayList;

/**
 * Grid adapter for shows: image, title and the first show time, which the callers keep in the
 * duration; a tap opens the show's detail.
 */
public class MostGridAdapter extends BaseAdapter {

    private ArrayList<Video> shows;
    private Context context;
    private Picasso picasso;

    public MostGridAdapter(ArrayList<Video> shows, Context context) {
        this.shows = shows;
        this.context = context;
        this.picasso = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return shows.size();
    }

    @Override
    public Object getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated from the parent's context on every call; the view argument is
        // not read.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shows_view, parent, false);
        ImageView icon = itemView.findViewById(R.id.icon);
        TextView title = itemView.findViewById(R.id.title);
        TextView time = itemView.findViewById(R.id.time);
        final Video show = shows.get(position);

        // An empty Arabic title is still shown, because only null falls back to the English title.
        title.setText(show.getTitleAr() != null ? show.getTitleAr() : show.getTitleEn());
        // With no duration, the time view keeps the visibility and text that the layout gives it.
        // Example: "08:00:00" parsed as HH:mm:ss and written as HH'h'mm gives "08h00", the quoted
        // h being literal. A duration that does not parse is shown unchanged.
        if (show.getDuration() != null && !show.getDuration().isEmpty()) {
            time.setText(Utils.formatChange(show.getDuration(), "HH:mm:ss", "HH'h'mm"));
            time.setVisibility(View.VISIBLE);
        }
        if (show.getImg() != null && !show.getImg().isEmpty()) {
            picasso.load(Constants.IMG_BASE_URL + show.getImg()).into(icon);
        }
        // Example on a 1080-pixel-wide screen: getCellHeight gives 1080/2*9/16 = 303 in integer
        // steps, plus 85 makes 388. The width is 540 - 25 = 515.
        icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 85;
        icon.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 25;
        icon.requestLayout();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                // ShowDetailFragment receives the show under the key "id", and HomeTest reads that
                // key back after a tap.
                data.putString("id", show.getId());
                Utils.pushFragment((FragmentActivity) context, "ShowDetailFragment", R.id.main_fragment, true, data);
            }
        });
        return itemView;
    }
}
