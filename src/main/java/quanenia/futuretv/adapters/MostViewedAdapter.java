/*
 * Binds a horizontal RecyclerView of videos, using the item_vod layout per item. Each item shows
 * the Arabic title, falling back to English on null, and a Picasso image when an image name is
 * present. A tap puts the video's id under "video_id" and pushes VideoFragment into the main
 * container, on the back stack. The context passed to the constructor must be a FragmentActivity
 * for that push.
 */
package quanenia.futuretv.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import quanenia.futuretv.R;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.util.ArrayList;

/**
 * Horizontal strip of videos: image and title; a tap opens the video screen.
 */
public class MostViewedAdapter extends RecyclerView.Adapter<MostViewedAdapter.MyViewHolder> {

    private ArrayList<Video> videoList;
    private Context context;
    private Picasso picasso;

    /**
     * Holds the two views found once per inflated item, so binding a recycled item needs no new
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }

    public MostViewedAdapter(ArrayList<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.with(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the item itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Video videoObject = videoList.get(position);
        holder.title.setText(videoObject.getTitleAr() != null ? videoObject.getTitleAr() : videoObject.getTitleEn());
        // When the image name is null or empty, no load is started and the icon keeps whatever it
        // already shows.
        if (videoObject.getImg() != null && !videoObject.getImg().isEmpty()) {
            picasso.load(Constants.IMG_BASE_URL + videoObject.getImg()).into(holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putString("video_id", videoObject.getId());
                // Pushed by class name through reflection; the fragment reads its id from the
                // "video_id" argument.
                Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
