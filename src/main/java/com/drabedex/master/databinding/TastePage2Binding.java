// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/taste_page_2.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import com.drabedex.master.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * References to the button container, grid and refresh layout of taste_page_2, whose root bind
 * casts to SmartRefreshLayout.
 */
public final class TastePage2Binding {
    private final SmartRefreshLayout rootView;

    public final LinearLayout buttonContainer;
    public final GridLayout gridLayout;
    /**
     * Found by R.id.refresh_layout. Because findViewById also matches the view it starts from,
     * this equals rootView if the root itself has that id.
     */
    public final SmartRefreshLayout refreshLayout;

    private TastePage2Binding(SmartRefreshLayout rootView, LinearLayout buttonContainer, GridLayout gridLayout, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.gridLayout = gridLayout;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the cast root, the same object bind was given.
     */
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is inflated detached, and its layout attributes lack parent params.
     */
    public static TastePage2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView, not the inflater, performs attachment, so attachToParent true needs a non-null
     * parent.
     */
    public static TastePage2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.taste_page_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks button_container, grid_layout and refresh_layout in that order, and throws for the
     * first one missing.
     */
    public static TastePage2Binding bind(View rootView) {
        LinearLayout buttonContainer = rootView.findViewById(R.id.button_container);
        if (buttonContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button_container));
        }
        GridLayout gridLayout = rootView.findViewById(R.id.grid_layout);
        if (gridLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grid_layout));
        }
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refresh_layout));
        }
        // A root of any class other than SmartRefreshLayout throws ClassCastException at this
        // cast.
        return new TastePage2Binding((SmartRefreshLayout) rootView, buttonContainer, gridLayout, refreshLayout);
    }
}
