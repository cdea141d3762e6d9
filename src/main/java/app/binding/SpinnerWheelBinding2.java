package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.blitzbuyv2.spinnerwheel.WheelView;

/**
 * The layout's root is the wheel itself, so getRoot and wheelView return the same object.
 */
public final class SpinnerWheelBinding2 implements ViewBinding {
    @NonNull
    private final WheelView rootView;

    @NonNull
    public final WheelView wheelView;

    private SpinnerWheelBinding2(@NonNull WheelView rootView) {
        this.rootView = rootView;
        this.wheelView = rootView;
    }

    @Override
    @NonNull
    public WheelView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerWheelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_wheel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerWheelBinding2 bind(@NonNull View rootView) {
        return new SpinnerWheelBinding2((WheelView) rootView);
    }
}
