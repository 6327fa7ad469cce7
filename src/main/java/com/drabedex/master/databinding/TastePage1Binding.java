// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/taste_page_1.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.drabedex.master.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * References to the three lists and the refresh layout of taste_page_1. The root is cast to
 * SmartRefreshLayout rather than LinearLayout.
 */
public final class TastePage1Binding {
    /**
     * Typed as SmartRefreshLayout because bind casts the inflated root to that class.
     */
    private final SmartRefreshLayout rootView;

    public final RecyclerView recyclerView1;
    public final RecyclerView recyclerView2;
    public final RecyclerView recyclerView3;
    /**
     * bind finds this by R.id.refresh_layout. findViewById also tests the view it is called on, so
     * a root carrying that id makes this the same object as rootView.
     */
    public final SmartRefreshLayout refreshLayout;

    private TastePage1Binding(SmartRefreshLayout rootView, RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView3, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.refreshLayout = refreshLayout;
    }

    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root stays detached, and its XML layout attributes get no parent
     * params.
     */
    public static TastePage1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params. Attaching happens through addView and
     * needs a non-null parent.
     */
    public static TastePage1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.taste_page_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up recycler_view1, recycler_view2, recycler_view3 and refresh_layout in that order,
     * throwing for the first that is absent.
     */
    public static TastePage1Binding bind(View rootView) {
        RecyclerView recyclerView1 = rootView.findViewById(R.id.recycler_view1);
        if (recyclerView1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view1));
        }
        RecyclerView recyclerView2 = rootView.findViewById(R.id.recycler_view2);
        if (recyclerView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view2));
        }
        RecyclerView recyclerView3 = rootView.findViewById(R.id.recycler_view3);
        if (recyclerView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view3));
        }
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refresh_layout));
        }
        // A root that is not a SmartRefreshLayout fails here with ClassCastException.
        return new TastePage1Binding((SmartRefreshLayout) rootView, recyclerView1, recyclerView2, recyclerView3, refreshLayout);
    }
}
