// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/taste_page_1_pop_up_23.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.drabedex.master.R;

/**
 * Holds the description text, image and title views of taste_page_1_pop_up_23, each verified by
 * bind.
 */
public final class TastePage1PopUp23Binding {
    private final LinearLayout rootView;

    /**
     * desc and title are both TextViews, so only their ids desc and title tell them apart.
     */
    public final TextView desc;
    public final ImageView image;
    public final TextView title;

    private TastePage1PopUp23Binding(LinearLayout rootView, TextView desc, ImageView image, TextView title) {
        this.rootView = rootView;
        this.desc = desc;
        this.image = image;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the root's own layout attributes are not turned into
     * params.
     */
    public static TastePage1PopUp23Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent feeds layout params to the inflater. Attachment is done only by addView, which
     * throws on a null parent when attachToParent is true.
     */
    public static TastePage1PopUp23Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.taste_page_1_pop_up_23, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is desc, image, title, and only the first missing view is reported.
     */
    public static TastePage1PopUp23Binding bind(View rootView) {
        TextView desc = rootView.findViewById(R.id.desc);
        if (desc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.desc));
        }
        ImageView image = rootView.findViewById(R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new TastePage1PopUp23Binding((LinearLayout) rootView, desc, image, title);
    }
}
