/*
 * Binds videos to fixed-width tiles in a RecyclerView, reusing holders made in onCreateViewHolder.
 * Each bind resets title, date, colours, picture and sizes because the holder may still show an
 * earlier video, then puts a tap on the picture that opens the video screen with that video's id.
 * One Picasso instance, taken from the context in the constructor, serves every load, and the
 * context must be a FragmentActivity for the tap to work.
 */
package quanenia.futuretv.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import quanenia.futuretv.R;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.util.List;

public class MoreVideoAdapter extends RecyclerView.Adapter<MoreVideoAdapter.MyViewHolder> {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;

    /**
     * Looks up the row's views once per holder so each bind avoids repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView date;
        public LinearLayout parent;

        public MyViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
            parent = view.findViewById(R.id.parent_item_vod);
        }
    }


    public MoreVideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        // Fetched once so every bind reuses the same image loader.
        this.picasso = Picasso.with(context);
    }

    @Override
    public MoreVideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MoreVideoAdapter.MyViewHolder holder, final int position) {
        final Video videoObject = videoList.get(position);
        // Title, date and image are cleared when absent, so a recycled holder never keeps those of
        // its previous item.
        if (videoObject.getTitleAr() != null) {
            holder.title.setText(videoObject.getTitleAr());
        } else {
            holder.title.setText("");
        }
        holder.title.setTextColor(Color.WHITE);
        holder.date.setTextColor(Color.WHITE);
        if (videoObject.getCreateTime() != null) {
            holder.date.setText(videoObject.getCreateTime());
        } else {
            holder.date.setText("");
        }

        if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
            // The stored image is a path joined to Constants.IMG_BASE_URL by plain concatenation.
            picasso.load(Constants.IMG_BASE_URL+videoObject.getImg()).into(holder.icon);
        } else {
            // Cancelling first stops a load started for the holder's previous video from landing
            // after the picture is cleared.
            picasso.cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }

        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // getDimension returns pixels as a float; the int cast truncates, so 90.6 becomes 90.
        holder.parent.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.item_related_video);
        holder.icon.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.item_related_video);
        holder.icon.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.margin_60dp);
        holder.icon.requestLayout();

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.item_related_video), LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 15 left and 5 right margins do not scale with screen
        // density; height wraps the content.
        LLParams.setMargins(15, 0, 5, 0);
        holder.parent.setLayoutParams(LLParams);

        holder.parent.setBackgroundColor(Color.TRANSPARENT);
        holder.parent.requestLayout();
        // Only the picture opens the video; taps elsewhere in the tile do nothing here.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putString("video_id", videoObject.getId());
                Utils.pushFragment(
                        (FragmentActivity) context,
                        "VideoFragment",
                        R.id.main_fragment,
                        true,
                        data);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
