package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.sizingsuggestions.SizingSuggestionResultView;
import com.dorrenia.wish.activity.productdetails.sizingsuggestions.SizingSuggestionsPickerView;

/**
 * Binds the picker and result views of a layout merged directly into its parent, which then serves
 * as the root.
 */
public final class SizingSuggestionsViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SizingSuggestionsPickerView pickerView;

    @NonNull
    public final SizingSuggestionResultView resultView;

    private SizingSuggestionsViewBinding(@NonNull View rootView,
            @NonNull SizingSuggestionsPickerView pickerView, @NonNull SizingSuggestionResultView resultView) {
        this.rootView = rootView;
        this.pickerView = pickerView;
        this.resultView = resultView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SizingSuggestionsViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.sizing_suggestions_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SizingSuggestionsViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.picker_view;
            SizingSuggestionsPickerView pickerView = ViewBindings.findChildViewById(rootView, id);
            if (pickerView == null) {
                break missingId;
            }

            id = R.id.result_view;
            SizingSuggestionResultView resultView = ViewBindings.findChildViewById(rootView, id);
            if (resultView == null) {
                break missingId;
            }

            return new SizingSuggestionsViewBinding(rootView, pickerView, resultView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
