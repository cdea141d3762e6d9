package com.dorrenia.wish.activity.profile.wishlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.ServiceRegistry;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.service.standalone.WishlistNameSuggestionService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a wishlist's name: a new one, or a new name for an existing one (setWishlistName). The
 * entered name comes back in the result bundle under "ResultName". Name suggestions are shown as
 * tappable rows that fill in the field.
 */
public class CreateWishlistDialogFragment extends BaseDialogFragment<BaseActivity> {
    private final ArrayList<String> suggestions = new ArrayList<>();
    private final ServiceRegistry serviceProvider = new ServiceRegistry();
    @Nullable
    private String wishlistName;
    @Nullable
    private EditText nameField;
    @Nullable
    private LinearLayout suggestionList;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(inflater.getContext());
        title.setText(wishlistName != null ? R.string.rename_wishlist : R.string.create_wishlist_title);
        root.addView(title);
        nameField = new EditText(inflater.getContext());
        nameField.setHint(R.string.wishlist_name_hint);
        nameField.setSingleLine(true);
        if (wishlistName != null) {
            nameField.setText(wishlistName);
        }
        root.addView(nameField);
        suggestionList = new LinearLayout(inflater.getContext());
        suggestionList.setOrientation(LinearLayout.VERTICAL);
        root.addView(suggestionList);
        showSuggestions();
        Button button = new Button(inflater.getContext());
        button.setText(wishlistName != null ? R.string.rename_wishlist : R.string.create_wishlist);
        button.setOnClickListener(this::onSubmitClicked);
        root.addView(button);
        return root;
    }

    private void onSubmitClicked(View view) {
        String name = nameField != null ? nameField.getText().toString().trim() : "";
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Bundle result = new Bundle();
        result.putString("ResultName", name);
        dismissWithData(result);
    }

    /** Pre-fills the field with a wishlist's current name, for renaming it. */
    public void setWishlistName(@Nullable String name) {
        wishlistName = name;
        if (nameField != null && name != null) {
            nameField.setText(name);
        }
    }

    /** Fetches name suggestions for the product that the new wishlist is made for. */
    public void setProductId(@Nullable String productId) {
        serviceProvider.get(WishlistNameSuggestionService.class).fetchNameSuggestions(productId, this::setWishlists, message -> { });
    }

    public void setNameSuggestions(@Nullable List<String> names) {
        setWishlists(names);
    }

    public void setWishlists(@Nullable List<String> names) {
        suggestions.clear();
        if (names != null) {
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    suggestions.add(name);
                }
            }
        }
        showSuggestions();
    }

    private void showSuggestions() {
        if (suggestionList == null) {
            return;
        }
        suggestionList.removeAllViews();
        for (String name : suggestions) {
            TextView row = new TextView(suggestionList.getContext());
            row.setText(name);
            int padding = (int) (8 * row.getResources().getDisplayMetrics().density);
            row.setPadding(0, padding, 0, padding);
            row.setOnClickListener(v -> {
                if (nameField != null) {
                    nameField.setText(name);
                    nameField.setSelection(name.length());
                }
            });
            suggestionList.addView(row);
        }
    }

    @Override
    public void onDestroy() {
        serviceProvider.cancelAll();
        super.onDestroy();
    }
}
