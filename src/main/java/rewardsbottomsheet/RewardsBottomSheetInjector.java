package rewardsbottomsheet;

import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment;

/** Injects the rewards bottom sheet; the fragment component implements it. */
public interface RewardsBottomSheetInjector {
    void injectRewardsBottomSheetDialogFragment(RewardsBottomSheetDialogFragment fragment);
}
