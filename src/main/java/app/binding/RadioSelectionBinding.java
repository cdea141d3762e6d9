/*
 * Binds the radio_selection_view layout's title, subtitle and RadioGroup of options onto a
 * caller-supplied parent. inflateInto inflates the layout straight into the parent and binds the
 * parent itself. getRoot therefore returns that parent, and the three children are searched among
 * all of its descendants.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class RadioSelectionBinding implements ViewBinding {
    @NonNull
    public final RadioGroup optionsGroup;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    private RadioSelectionBinding(@NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RadioGroup radioGroup) {
        this.rootView = view;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.optionsGroup = radioGroup;
    }

    @NonNull
    public static RadioSelectionBinding bind(@NonNull View view) {
        // Lookups run title, then subtitle, then options group. i ends on the first missing ID,
        // which the exception message reports.
        int i = R.id.selection_title_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.subtitle_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.options_group;
                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, i);
                if (radioGroup != null) {
                    return new RadioSelectionBinding(view, textView, textView2, radioGroup);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RadioSelectionBinding inflateInto(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent is rejected with the message parent before any inflation.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.radio_selection_view, viewGroup);
            // If the parent already held views with these IDs, bind takes the first match found
            // among its children, which may not be the newly inflated one.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
