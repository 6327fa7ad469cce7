// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/taste_page_5_pop_up.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drabedex.master.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Gives typed access to the pop-up layout's root LinearLayout and three of its children. Each
 * child is found once in bind, so callers read fields instead of searching the view tree again.
 */
public final class TastePage5PopUpBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView title;

    /**
     * Private, so instances come only from bind after every view has been checked, and no field is
     * ever null.
     */
    private TastePage5PopUpBinding(LinearLayout rootView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView title) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root takes no layout parameters from a container and stays
     * detached.
     */
    public static TastePage5PopUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TastePage5PopUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below lets parent supply layout parameters while
        // attachToParent alone decides attachment. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.taste_page_5_pop_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TastePage5PopUpBinding bind(View rootView) {
        // findViewById searches rootView and its descendants. The first missing ID ends binding
        // with a NullPointerException naming that resource.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refresh_layout));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new TastePage5PopUpBinding((LinearLayout) rootView, recyclerView, refreshLayout, title);
    }
}
