/*
 * Resolves the preferences screen's 29 child views, held under a ScrollView root, into typed
 * public fields. Screen code can then fill texts and read switches, dropdowns, a spinner and an
 * edit field without lookups of its own. Both inflate overloads create the preferences layout
 * detached and end in bind, and bind can also wrap a root inflated elsewhere. bind checks the ids
 * in one fixed order, stops at the first absent view and throws, so a binding either has every
 * field set or is not created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedDropdownEditText;
import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Every field is final and assigned once in the private constructor, so the view references never
 * change for the life of a binding; to point at a fresh hierarchy, call bind again.
 */
public final class PreferencesBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose ScrollView return type saves callers a cast.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final ThemedTextView actionText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ThemedTextView captionText;

    /**
     * One of four ThemedDropdownEditText fields. This one comes from preferences_binding_id_4,
     * while firstDropdown, secondDropdown and thirdDropdown come from ids 23 to 25 in that order.
     */
    @NonNull
    public final ThemedDropdownEditText dropdownInput;

    @NonNull
    public final ThemedTextView detailText;

    /**
     * Five SwitchCompat fields are bound: this one, optionSwitchTwo, rowSwitch, enableSwitch and
     * toggleSwitch, from ids 6, 14, 18, 22 and 27.
     */
    @NonNull
    public final SwitchCompat optionSwitch;

    @NonNull
    public final ThemedTextView summaryText;

    @NonNull
    public final ThemedTextView labelText;

    @NonNull
    public final ThemedTextView sectionText;

    @NonNull
    public final ThemedTextView noteText;

    @NonNull
    public final ThemedTextView rowText;

    /**
     * The only Spinner, bound from preferences_binding_id_12.
     */
    @NonNull
    public final Spinner spinnerSelector;

    @NonNull
    public final ThemedTextView subtitleText;

    @NonNull
    public final SwitchCompat optionSwitchTwo;

    @NonNull
    public final ThemedTextView footerText;

    @NonNull
    public final ThemedTextView infoText;

    @NonNull
    public final ThemedTextView valueText;

    @NonNull
    public final SwitchCompat rowSwitch;

    @NonNull
    public final ThemedTextView helpText;

    @NonNull
    public final ThemedTextView hintText;

    @NonNull
    public final ThemedTextView headerText;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final ThemedDropdownEditText firstDropdown;

    @NonNull
    public final ThemedDropdownEditText secondDropdown;

    @NonNull
    public final ThemedDropdownEditText thirdDropdown;

    @NonNull
    public final ThemedTextView extraText;

    @NonNull
    public final SwitchCompat toggleSwitch;

    /**
     * The only ThemedEditText, bound from preferences_binding_id_28.
     */
    @NonNull
    public final ThemedEditText editInput;

    @NonNull
    public final ThemedTextView footerNoteText;

    /**
     * Private, so instances come only from bind. The argument list in bind must match this
     * parameter order exactly. Because 17 parameters share the ThemedTextView type, a swapped pair
     * would still compile and would bind the wrong views to those fields.
     */
    private PreferencesBinding(@NonNull ScrollView root, @NonNull ThemedTextView actionText,
            @NonNull LinearLayout contentLayout, @NonNull ThemedTextView captionText,
            @NonNull ThemedDropdownEditText dropdownInput, @NonNull ThemedTextView detailText,
            @NonNull SwitchCompat optionSwitch, @NonNull ThemedTextView summaryText,
            @NonNull ThemedTextView labelText, @NonNull ThemedTextView sectionText,
            @NonNull ThemedTextView noteText, @NonNull ThemedTextView rowText,
            @NonNull Spinner spinnerSelector, @NonNull ThemedTextView subtitleText,
            @NonNull SwitchCompat optionSwitchTwo, @NonNull ThemedTextView footerText,
            @NonNull ThemedTextView infoText, @NonNull ThemedTextView valueText,
            @NonNull SwitchCompat rowSwitch, @NonNull ThemedTextView helpText,
            @NonNull ThemedTextView hintText, @NonNull ThemedTextView headerText,
            @NonNull SwitchCompat enableSwitch, @NonNull ThemedDropdownEditText firstDropdown,
            @NonNull ThemedDropdownEditText secondDropdown, @NonNull ThemedDropdownEditText thirdDropdown,
            @NonNull ThemedTextView extraText, @NonNull SwitchCompat toggleSwitch,
            @NonNull ThemedEditText editInput, @NonNull ThemedTextView footerNoteText) {
        // Plain assignments with no checks; the non-null guarantee rests on bind having rejected
        // every null first.
        this.root = root;
        this.actionText = actionText;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
        this.dropdownInput = dropdownInput;
        this.detailText = detailText;
        this.optionSwitch = optionSwitch;
        this.summaryText = summaryText;
        this.labelText = labelText;
        this.sectionText = sectionText;
        this.noteText = noteText;
        this.rowText = rowText;
        this.spinnerSelector = spinnerSelector;
        this.subtitleText = subtitleText;
        this.optionSwitchTwo = optionSwitchTwo;
        this.footerText = footerText;
        this.infoText = infoText;
        this.valueText = valueText;
        this.rowSwitch = rowSwitch;
        this.helpText = helpText;
        this.hintText = hintText;
        this.headerText = headerText;
        this.enableSwitch = enableSwitch;
        this.firstDropdown = firstDropdown;
        this.secondDropdown = secondDropdown;
        this.thirdDropdown = thirdDropdown;
        this.extraText = extraText;
        this.toggleSwitch = toggleSwitch;
        this.editInput = editInput;
        this.footerNoteText = footerNoteText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that bind cast from rootView; the override narrows
        // ViewBinding's View return type.
        return root;
    }

    @NonNull
    public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching; the caller must add getRoot to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferencesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own root rather than parent.
        // The optional addView below attaches it, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing id still throws even though the layout has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static PreferencesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // First of 29 lookups, made in the order of the constructor's parameters. Each one
            // searches rootView's children. A view that is present under an id but is of another
            // class fails with ClassCastException at its assignment, not through the missing-view
            // path.
            id = R.id.preferences_binding_id;
            ThemedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // contentLayout is the only LinearLayout here; ThemedTextView fields outnumber every
            // other type, 17 of the 29.
            id = R.id.preferences_binding_id_2;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_3;
            ThemedTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_4;
            ThemedDropdownEditText dropdownInput = ViewBindings.findChildViewById(rootView, id);
            if (dropdownInput == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_5;
            ThemedTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_6;
            SwitchCompat optionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (optionSwitch == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_7;
            ThemedTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_8;
            ThemedTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_9;
            ThemedTextView sectionText = ViewBindings.findChildViewById(rootView, id);
            if (sectionText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_10;
            ThemedTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_11;
            ThemedTextView rowText = ViewBindings.findChildViewById(rootView, id);
            if (rowText == null) {
                break missingId;
            }

            // Worked case: if the first eleven views exist and nothing carries
            // preferences_binding_id_12, id holds that value when the break leaves the block, and
            // views 13 to 29 are never looked up.
            id = R.id.preferences_binding_id_12;
            Spinner spinnerSelector = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSelector == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_13;
            ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_14;
            SwitchCompat optionSwitchTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionSwitchTwo == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_15;
            ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_16;
            ThemedTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_17;
            ThemedTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_18;
            SwitchCompat rowSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rowSwitch == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_19;
            ThemedTextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_20;
            ThemedTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_21;
            ThemedTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_22;
            SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_23;
            ThemedDropdownEditText firstDropdown = ViewBindings.findChildViewById(rootView, id);
            if (firstDropdown == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_24;
            ThemedDropdownEditText secondDropdown = ViewBindings.findChildViewById(rootView, id);
            if (secondDropdown == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_25;
            ThemedDropdownEditText thirdDropdown = ViewBindings.findChildViewById(rootView, id);
            if (thirdDropdown == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_26;
            ThemedTextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_27;
            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.preferences_binding_id_28;
            ThemedEditText editInput = ViewBindings.findChildViewById(rootView, id);
            if (editInput == null) {
                break missingId;
            }

            // This is the last lookup; reaching the constructor below means none of the 29 lookups
            // returned null.
            id = R.id.preferences_binding_id_29;
            ThemedTextView footerNoteText = ViewBindings.findChildViewById(rootView, id);
            if (footerNoteText == null) {
                break missingId;
            }

            // The cast to ScrollView runs only after all 29 lookups succeed, so a root of another
            // type shows up as ClassCastException rather than as a missing-view message.
            return new PreferencesBinding((ScrollView) rootView, actionText, contentLayout,
                    captionText, dropdownInput, detailText, optionSwitch, summaryText,
                    labelText, sectionText, noteText, rowText, spinnerSelector, subtitleText,
                    optionSwitchTwo, footerText, infoText, valueText, rowSwitch, helpText,
                    hintText, headerText, enableSwitch, firstDropdown, secondDropdown,
                    thirdDropdown, extraText, toggleSwitch, editInput, footerNoteText);
        }
        // getResourceName turns the failing id into its full package:type/entry name; for the case
        // traced above, the name ends in id/preferences_binding_id_12.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
