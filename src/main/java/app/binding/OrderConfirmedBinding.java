/*
 * Keeps one RecyclerView in step with the ui state LiveData of an order-confirmed view model,
 * using data binding. Setting the view model, invalidating, or a LiveData change each sets a bit
 * in dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and re-registers the LiveData observer. It then reads the current value and passes it to
 * OrderConfirmedListBinder.bindUiState together with the list.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedListBinder;
import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedViewModel;

public class OrderConfirmedBinding extends OrderConfirmedFragmentBinding {
  /**
   * Left null, so mapBindings receives no ID-to-index table.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }
  /**
   * Bits: 0x1 means the ui state LiveData changed, 0x2 means the view model was set, and 0x4 means
   * a full invalidation. Starting at -1 sets every bit, so hasPendingBindings is true even before
   * the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1;
  public OrderConfirmedBinding(DataBindingComponent _bindingComponent, @NonNull View _root) {
    // The 1 asks mapBindings for a one-slot array, whose slot 0 is the RecyclerView handed to the
    // superclass.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, sViewsWithIds));
  }
  private OrderConfirmedBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // This 1 is the count of observed local fields, matching the single LiveData tracked as local
    // field 0.
    super(_bindingComponent, _root, 1, (RecyclerView) _bindings[0]);
    this.itemList.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced by the invalidation bit;
        // executeBindings treats all three bits the same way.
        dirtyFlags = 4;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the LiveData that executeBindings registers through
            // updateLiveDataRegistration(0, ...).
            return onChangeViewModel((androidx.lifecycle.LiveData<com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedUiState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(androidx.lifecycle.LiveData<com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedUiState> ViewModelUiState, int fieldId) {
    // LiveData changes arrive with field id 0, which marks the whole value as changed.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Variable 1 is the view model, the id that setViewModel notifies.
    if (variableId == 1) {
      setViewModel((OrderConfirmedViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(OrderConfirmedViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    // Notifies listeners first and then only schedules the rebind; the bindings themselves run
    // later in executeBindings, not during this call.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing in one locked step means a change that arrives while bindings run
        // sets a fresh bit and triggers another pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedUiState> viewModelUiState = null;
    com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedViewModel viewModel = this.viewModel;
    com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedUiState viewModelUiStateValue = null;

    if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uiState
                    viewModelUiState = viewModel.getUiState();
                }
                // Called even when viewModelUiState is null, which drops any observer left from a
                // previous view model.
                updateLiveDataRegistration(0, viewModelUiState);


                // The value stays null when there is no view model or the LiveData has no value
                // yet, and bindUiState receives that null.
                if (viewModelUiState != null) {
                    // read viewModel.uiState.getValue()
                    viewModelUiStateValue = viewModelUiState.getValue();
                }
    }
    // For example, after only setViewModel, dirtyFlags is 0x2; 0x2 & 0x7 is nonzero, so the list
    // is rebound with the new model's state.
    if ((dirtyFlags & 0x7L) != 0) {

        OrderConfirmedListBinder.bindUiState(this.itemList, viewModelUiStateValue);
    }
}
}
