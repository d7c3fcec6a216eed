package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLTestApplication.class)
public class VLViewsTest {

    private final List<String> mCalls = new ArrayList<>();

    private class ButtonDelegate implements VLStatedButtonBar.VLStatedButton.VLStatedButtonDelegate {
        private final int mIndex;

        ButtonDelegate(int index) {
            mIndex = index;
        }

        @Override
        public void onStatedButtonCreated(VLStatedButtonBar.VLStatedButton button, LayoutInflater inflater) {
            mCalls.add("created " + mIndex);
        }

        @Override
        public void onStatedButtonChanged(VLStatedButtonBar.VLStatedButton button, VLStatedButtonBar.VLStatedButton.VLButtonState state, int userState) {
            if (state == VLStatedButtonBar.VLStatedButton.VLButtonState.StateChecked) {
                mCalls.add("checked " + mIndex);
            }
        }
    }

    @Test
    public void statedButtonBarChecksOneButtonAndReportsEachChangeOnce() {
        final Context context = RuntimeEnvironment.getApplication();
        VLStatedButtonBar bar = new VLStatedButtonBar(context, null);
        VLStatedButtonBar.VLStatedButtonBarDelegate delegate = new VLStatedButtonBar.VLStatedButtonBarDelegate() {
            @Override
            public void onStatedButtonBarCreated(VLStatedButtonBar bar) {
                for (int i = 0; i < 3; i++) {
                    VLStatedButtonBar.VLStatedButton button = new VLStatedButtonBar.VLStatedButton(context);
                    button.setStatedButtonDelegate(new ButtonDelegate(i));
                    bar.addStatedButton(button);
                }
            }

            @Override
            public void onStatedButtonBarChanged(VLStatedButtonBar bar, int index) {
                mCalls.add("bar " + index);
                // as MainActivity: the pager answers with setChecked on the same index
                bar.setChecked(index);
            }
        };
        bar.setStatedButtonBarDelegate(delegate);
        assertEquals(Arrays.asList("created 0", "created 1", "created 2"), mCalls);

        mCalls.clear();
        bar.setChecked(1);
        bar.setChecked(7);
        bar.getChildAt(2).performClick();
        assertEquals(Arrays.asList("checked 1", "bar 1", "checked 2", "bar 2"), mCalls);

        // a new delegate rebuilds the bar, and its first check is reported
        bar.setStatedButtonBarDelegate(delegate);
        mCalls.clear();
        bar.setChecked(2);
        assertEquals(3, bar.getChildCount());
        assertEquals(Arrays.asList("checked 2", "bar 2"), mCalls);
    }

    static class TextRow implements VLListView.VLListViewType<String> {
        @Override
        public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ViewGroup parent, String data) {
            return new TextView(parent.getContext());
        }

        @Override
        public void onViewUpdate(VLListView listView, int position, View view, String data, Object extraData) {
            ((TextView) view).setText(data);
        }
    }

    @Test
    public void listViewShowsRowsOnCommitInPlaceOfTheOccupyView() {
        VLListView list = new VLListView(RuntimeEnvironment.getApplication(), null);
        View empty = list.showOccupyView(android.R.layout.simple_list_item_1);
        assertEquals(View.GONE, list.listView().getVisibility());

        list.dataAddTail(TextRow.class, "one");
        list.dataAddListTail(TextRow.class, Arrays.asList("two", "three"));
        assertNull("rows wait for the commit", list.listView().getAdapter());
        list.dataCommit(2);
        assertEquals(3, list.listView().getAdapter().getCount());
        TextView row = (TextView) list.listView().getAdapter().getView(1, null, list.listView());
        assertEquals("two", row.getText().toString());
        assertEquals(View.VISIBLE, list.listView().getVisibility());
        assertNull(empty.getParent());

        list.dataClear();
        list.dataAddTail(TextRow.class, "four");
        assertEquals(3, list.listView().getAdapter().getCount());
        list.dataCommit(2);
        assertEquals(1, list.listView().getAdapter().getCount());

        list.setVLListViewTypeAction(new VLListView.VLListViewTypeAction() {
            @Override
            public void onAction(int action, int position, Object... args) {
                mCalls.add(action + "@" + position + ":" + args[0]);
            }
        });
        list.notifyAction(1, 0, "four");
        assertEquals(Arrays.asList("1@0:four"), mCalls);
    }

    public static class PageFragment extends VLFragment {
        final List<Boolean> shown = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getActivity());
        }

        @Override
        protected void onVisible(boolean first) {
            super.onVisible(first);
            shown.add(first);
        }
    }

    @Test
    public void pagerShowsFragmentPagesAndTellsEachWhenItBecomesVisible() {
        VLActivity activity = Robolectric.buildActivity(VLTestApplication.RecordingActivity.class).setup().get();
        VLPagerView pager = new VLPagerView(activity, null);
        activity.setContentView(pager);
        PageFragment first = new PageFragment();
        PageFragment second = new PageFragment();
        pager.setPageChangeListener(new VLPagerView.VLPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                mCalls.add("page " + position);
            }
        });
        pager.setFragmentPages(activity.getSupportFragmentManager(), new Fragment[]{first, second});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), first.shown);
        assertEquals(0, second.shown.size());

        pager.gotoPage(1, false);
        pager.gotoPage(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("page 1", "page 0"), mCalls);
        assertEquals(Arrays.asList(true, false), first.shown);
        assertEquals(Arrays.asList(true), second.shown);
        assertSame(activity, second.getVLActivity());
    }
}
