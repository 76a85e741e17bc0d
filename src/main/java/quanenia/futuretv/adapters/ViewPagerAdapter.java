/*
 * Feeds a pager with one NewsItemFragment per category registered through addFragment, in the
 * order added. Titles and category keys live in two parallel lists whose indices pair up, and
 * getTabView builds the custom tab label for each page.
 */
package quanenia.futuretv.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import quanenia.futuretv.R;
import quanenia.futuretv.fragments.NewsItemFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private final List<String> mCategorieList = new ArrayList<>();
    private final List<String> mFragmentTitleNames = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    /**
     * Appends to both lists together so index i names the same page in each.
     */
    public void addFragment(String title, String cat) {
        mFragmentTitleNames.add(title);
        mCategorieList.add(cat);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages it has not already created; the arguments
        // tell the fragment which category to load and its label.
        Fragment f = new NewsItemFragment();
        Bundle data = new Bundle();
        data.putString("CAT",mCategorieList.get(position));
        data.putString("CATTEXT",mFragmentTitleNames.get(position));
        f.setArguments(data);
        return f;
    }

    @Override
    public int getCount() {

        return mCategorieList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Blank titles leave the labels to the views built by getTabView.
        return "";
    }

    public View getTabView(int position) {
        // Inflated without a parent, so the caller attaches it.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_tab, null);
        TextView tv = v.findViewById(R.id.tab_text);
        tv.setText(mFragmentTitleNames.get(position));
        return v;
    }
}
