// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/taste_page_2_pop_up.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.drabedex.master.R;

/**
 * The two text views, desc and title, of taste_page_2_pop_up, bound once and checked non-null.
 */
public final class TastePage2PopUpBinding {
    /**
     * The inflated root, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    public final TextView desc;
    public final TextView title;

    /**
     * Private, so only bind creates instances, and only after its checks.
     */
    private TastePage2PopUpBinding(LinearLayout rootView, TextView desc, TextView title) {
        this.rootView = rootView;
        this.desc = desc;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root is detached and gets no parent layout params.
     */
    public static TastePage2PopUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only informs layout params. addView does the attaching and throws when asked to
     * attach to a null parent.
     */
    public static TastePage2PopUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.taste_page_2_pop_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * desc is looked up before title, so with both missing the message names desc.
     */
    public static TastePage2PopUpBinding bind(View rootView) {
        TextView desc = rootView.findViewById(R.id.desc);
        if (desc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.desc));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        // Requires a LinearLayout root; anything else throws ClassCastException.
        return new TastePage2PopUpBinding((LinearLayout) rootView, desc, title);
    }
}
