/*
 * Copies the schedule screen's views out of an inflated layout into the fields of a
 * ScheduleFragment, and clears them again later. bind goes through ten groups, each a LinearLayout
 * row with its title and time TextViews, then the no-results TextView and the ListView. For each
 * id it finds the view in source with findRequiredView and casts it to the field's type with
 * castView. unbind nulls the same 32 fields so the fragment keeps no references to views of a
 * layout that has been torn down. The assignments reach the fragment's package-visible fields
 * directly, so those fields cannot be private.
 */
package quanenia.futuretv.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import quanenia.futuretv.R;

/**
 * The bound T lets one binder fill a ScheduleFragment or any subclass of it, since every
 * assignment goes through fields the subclass inherits.
 */
public class ScheduleFragment$$ViewBinder<T extends quanenia.futuretv.fragments.ScheduleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each found view is consumed by the cast
        // on the next line before it is overwritten.
        View view;
        // source is whatever was passed to ButterKnife.bind, here the inflated root view;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // missing any of these ids fails at bind time rather than later on a null field, and the
        // quoted string names the field in that error.
        view = finder.findRequiredView(source, R.id.parent1, "field 'parent1'");
        // castView casts to the field's declared type, LinearLayout for the parent rows and
        // TextView for the title and time rows; a view of another class under this id fails with
        // an error naming the field.
        target.parent1 = finder.castView(view, R.id.parent1, "field 'parent1'");
        view = finder.findRequiredView(source, R.id.title1, "field 'title1'");
        target.title1 = finder.castView(view, R.id.title1, "field 'title1'");
        view = finder.findRequiredView(source, R.id.time1, "field 'time1'");
        target.time1 = finder.castView(view, R.id.time1, "field 'time1'");
        view = finder.findRequiredView(source, R.id.parent2, "field 'parent2'");
        target.parent2 = finder.castView(view, R.id.parent2, "field 'parent2'");
        view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
        target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
        view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
        target.time2 = finder.castView(view, R.id.time2, "field 'time2'");
        view = finder.findRequiredView(source, R.id.parent3, "field 'parent3'");
        target.parent3 = finder.castView(view, R.id.parent3, "field 'parent3'");
        view = finder.findRequiredView(source, R.id.title3, "field 'title3'");
        target.title3 = finder.castView(view, R.id.title3, "field 'title3'");
        view = finder.findRequiredView(source, R.id.time3, "field 'time3'");
        target.time3 = finder.castView(view, R.id.time3, "field 'time3'");
        view = finder.findRequiredView(source, R.id.parent4, "field 'parent4'");
        target.parent4 = finder.castView(view, R.id.parent4, "field 'parent4'");
        view = finder.findRequiredView(source, R.id.title4, "field 'title4'");
        target.title4 = finder.castView(view, R.id.title4, "field 'title4'");
        view = finder.findRequiredView(source, R.id.time4, "field 'time4'");
        target.time4 = finder.castView(view, R.id.time4, "field 'time4'");
        view = finder.findRequiredView(source, R.id.parent5, "field 'parent5'");
        target.parent5 = finder.castView(view, R.id.parent5, "field 'parent5'");
        view = finder.findRequiredView(source, R.id.title5, "field 'title5'");
        target.title5 = finder.castView(view, R.id.title5, "field 'title5'");
        view = finder.findRequiredView(source, R.id.time5, "field 'time5'");
        target.time5 = finder.castView(view, R.id.time5, "field 'time5'");
        view = finder.findRequiredView(source, R.id.parent6, "field 'parent6'");
        target.parent6 = finder.castView(view, R.id.parent6, "field 'parent6'");
        view = finder.findRequiredView(source, R.id.title6, "field 'title6'");
        target.title6 = finder.castView(view, R.id.title6, "field 'title6'");
        view = finder.findRequiredView(source, R.id.time6, "field 'time6'");
        target.time6 = finder.castView(view, R.id.time6, "field 'time6'");
        view = finder.findRequiredView(source, R.id.parent7, "field 'parent7'");
        target.parent7 = finder.castView(view, R.id.parent7, "field 'parent7'");
        view = finder.findRequiredView(source, R.id.title7, "field 'title7'");
        target.title7 = finder.castView(view, R.id.title7, "field 'title7'");
        view = finder.findRequiredView(source, R.id.time7, "field 'time7'");
        target.time7 = finder.castView(view, R.id.time7, "field 'time7'");
        view = finder.findRequiredView(source, R.id.parent8, "field 'parent8'");
        target.parent8 = finder.castView(view, R.id.parent8, "field 'parent8'");
        view = finder.findRequiredView(source, R.id.title8, "field 'title8'");
        target.title8 = finder.castView(view, R.id.title8, "field 'title8'");
        view = finder.findRequiredView(source, R.id.time8, "field 'time8'");
        target.time8 = finder.castView(view, R.id.time8, "field 'time8'");
        view = finder.findRequiredView(source, R.id.parent9, "field 'parent9'");
        target.parent9 = finder.castView(view, R.id.parent9, "field 'parent9'");
        view = finder.findRequiredView(source, R.id.title9, "field 'title9'");
        target.title9 = finder.castView(view, R.id.title9, "field 'title9'");
        view = finder.findRequiredView(source, R.id.time9, "field 'time9'");
        target.time9 = finder.castView(view, R.id.time9, "field 'time9'");
        view = finder.findRequiredView(source, R.id.parent10, "field 'parent10'");
        target.parent10 = finder.castView(view, R.id.parent10, "field 'parent10'");
        view = finder.findRequiredView(source, R.id.title10, "field 'title10'");
        target.title10 = finder.castView(view, R.id.title10, "field 'title10'");
        view = finder.findRequiredView(source, R.id.time10, "field 'time10'");
        target.time10 = finder.castView(view, R.id.time10, "field 'time10'");
        // The no-results message and the list come last; the fragment switches visibility between
        // these two.
        view = finder.findRequiredView(source, R.id.tv_no_results, "field 'tv_no_results'");
        target.tv_no_results = finder.castView(view, R.id.tv_no_results, "field 'tv_no_results'");
        view = finder.findRequiredView(source, R.id.schedule_list, "field 'schedule_list'");
        target.schedule_list = finder.castView(view, R.id.schedule_list, "field 'schedule_list'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, 32 in all, in the same order, releasing the views with
        // their layout; any later use of these fields needs a fresh bind.
        target.parent1 = null;
        target.title1 = null;
        target.time1 = null;
        target.parent2 = null;
        target.title2 = null;
        target.time2 = null;
        target.parent3 = null;
        target.title3 = null;
        target.time3 = null;
        target.parent4 = null;
        target.title4 = null;
        target.time4 = null;
        target.parent5 = null;
        target.title5 = null;
        target.time5 = null;
        target.parent6 = null;
        target.title6 = null;
        target.time6 = null;
        target.parent7 = null;
        target.title7 = null;
        target.time7 = null;
        target.parent8 = null;
        target.title8 = null;
        target.time8 = null;
        target.parent9 = null;
        target.title9 = null;
        target.time9 = null;
        target.parent10 = null;
        target.title10 = null;
        target.time10 = null;
        target.tv_no_results = null;
        target.schedule_list = null;
    }
}
