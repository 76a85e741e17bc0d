/*
 * Shows a layout with three TextViews and highlights whichever was clicked in the theme color,
 * painting the other two black. onCreateView inflates the layout, binds the fields through
 * ButterKnife and only then registers the fragment as their click listener; onDestroyView unbinds
 * them, so the fields are usable only between those two calls.
 */
package quanenia.futuretv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import quanenia.futuretv.R;

public class CatchUpFragment extends Fragment implements View.OnClickListener{

    @Bind(R.id.catch_up_today) TextView catch_up_today;
    @Bind(R.id.catch_up_yesterday) TextView catch_up_yesterday;
    @Bind(R.id.catch_up_b4) TextView catch_up_b4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_catch_up, container, false);
        ButterKnife.bind(this, view);
        // init must follow bind, since it dereferences the bound fields and would throw a
        // NullPointerException if they were still null.
        init();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    void init()
    {
        catch_up_today.setOnClickListener(this);
        catch_up_yesterday.setOnClickListener(this);
        catch_up_b4.setOnClickListener(this);
    }

    /**
     * Only tv1 gets the theme color, so the order of tv2 and tv3 does not matter; getActivity()
     * must be non-null, meaning the fragment is attached.
     */
    void setTextBg(TextView tv1 , TextView tv2 , TextView tv3)
    {
        tv1.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTheme));
        tv2.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
        tv3.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case R.id.catch_up_today: setTextBg(catch_up_today , catch_up_b4, catch_up_yesterday); break;
            case R.id.catch_up_yesterday: setTextBg(catch_up_yesterday , catch_up_today , catch_up_b4); break;
            case R.id.catch_up_b4: setTextBg(catch_up_b4 , catch_up_today , catch_up_yesterday); break;
        }
    }

}
