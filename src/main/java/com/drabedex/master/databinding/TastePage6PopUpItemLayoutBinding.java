// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/taste_page_6_pop_up_item_layout.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.drabedex.master.R;

/**
 * Holds a pop-up row's LinearLayout root with its image and title views, resolved by bind so
 * holders of this object use fields, not findViewById.
 */
public final class TastePage6PopUpItemLayoutBinding {
    private final LinearLayout rootView;

    public final ImageView image;
    public final TextView title;

    /**
     * Called from bind alone, which has already rejected a missing image or title, so both fields
     * are non-null.
     */
    private TastePage6PopUpItemLayoutBinding(LinearLayout rootView, ImageView image, TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to supply layout parameters.
     */
    public static TastePage6PopUpItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TastePage6PopUpItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so the choice rests on attachToParent. When it
        // is true, parent must not be null.
        View root = inflater.inflate(R.layout.taste_page_6_pop_up_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TastePage6PopUpItemLayoutBinding bind(View rootView) {
        // A row lacking image fails here, before title is looked up, with a NullPointerException
        // naming the resource.
        ImageView image = rootView.findViewById(R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        // Throws ClassCastException if the root view is not a LinearLayout.
        return new TastePage6PopUpItemLayoutBinding((LinearLayout) rootView, image, title);
    }
}
