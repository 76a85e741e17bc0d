/*
 * Fills a list with one row per schedule entry, giving the entry's title and start time as the API
 * strings stand, with no formatting. Rows are inflated with the context given to the constructor.
 */
package quanenia.futuretv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quanenia.futuretv.R;
import quanenia.futuretv.data.Video;

import java.util.ArrayList;

/**
 * One row a programme of the day: its title and start time.
 */
public class ScheduleAdapter extends BaseAdapter {

    private ArrayList<Video> schedules;
    private Context context;

    public ScheduleAdapter(ArrayList<Video> schedules, Context context) {
        this.schedules = schedules;
        this.context = context;
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is built for each call, and position is used directly as the item id.
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_next_view, parent, false);
        ((TextView) itemView.findViewById(R.id.title_next)).setText(schedules.get(position).getTitle());
        ((TextView) itemView.findViewById(R.id.time_next)).setText(schedules.get(position).getStartTime());
        return itemView;
    }
}
