// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/activity_main.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.drabedex.master.R;
import com.drabedex.master.widget.NoScrollViewPager;

/**
 * Holds direct references to the views of the inflated activity_main layout. Instances come only
 * from bind, so every field is non-null once built.
 */
public final class ActivityMainBinding {
    /**
     * The inflated root, returned by getRoot, for example to pass to setContentView.
     */
    private final LinearLayout rootView;

    public final Button tab1;
    public final Button tab2;
    public final Button tab3;
    public final Button tab4;
    public final Button tab5;
    public final Button tab6;
    /**
     * As with the buttons, the declared type is checked only when bind assigns the lookup result.
     * A view of another class raises a ClassCastException there.
     */
    public final NoScrollViewPager viewPager;

    private ActivityMainBinding(LinearLayout rootView, Button tab1, Button tab2, Button tab3, Button tab4, Button tab5, Button tab6, NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.tab5 = tab5;
        this.tab6 = tab6;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent leaves the root unattached, and its XML layout attributes have no parent to
     * resolve against.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lets the inflater build matching layout params. Attaching is always done by
     * the explicit addView, which throws if attachToParent is true and parent is null.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up tab1 through tab6 and then view_pager in that order, and stops at the first missing
     * one. A layout lacking both tab2 and tab5 therefore reports only tab2 in the exception.
     */
    public static ActivityMainBinding bind(View rootView) {
        Button tab1 = rootView.findViewById(R.id.tab1);
        if (tab1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab1));
        }
        Button tab2 = rootView.findViewById(R.id.tab2);
        if (tab2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab2));
        }
        Button tab3 = rootView.findViewById(R.id.tab3);
        if (tab3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab3));
        }
        Button tab4 = rootView.findViewById(R.id.tab4);
        if (tab4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab4));
        }
        Button tab5 = rootView.findViewById(R.id.tab5);
        if (tab5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab5));
        }
        Button tab6 = rootView.findViewById(R.id.tab6);
        if (tab6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab6));
        }
        NoScrollViewPager viewPager = rootView.findViewById(R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
        }
        // The cast requires the layout's root to be a LinearLayout. Any other root fails here with
        // a ClassCastException, even after every lookup succeeded.
        return new ActivityMainBinding((LinearLayout) rootView, tab1, tab2, tab3, tab4, tab5, tab6, viewPager);
    }
}
