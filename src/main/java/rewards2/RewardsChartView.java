/*
 * Renders a help chart as a table built in code: an optional bold heading, a row of all-caps
 * column titles, then one horizontal row per data row, with a thin divider after the titles and
 * after the rows. setup runs the three builders in that order, and each adds its views directly to
 * this vertical layout. Columns line up because every cell gets zero width and a layout weight.
 * Every second data row is shaded, and a cell with a badge type shows an icon beside its text.
 */
package rewards2;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsDashboardInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsHelpInfo;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class RewardsChartView extends LinearLayout {
    public RewardsChartView(Context context) {
        super(context);
    }

    public RewardsChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardsChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The builders append views and clear nothing, so calling this again stacks a second table
     * below the first.
     */
    public void setup(WishRewardsHelpInfo.Chart chart) {
        setOrientation(VERTICAL);
        this.addTitle(chart);
        this.addTitles(chart);
        this.addRows(chart);
    }

    /**
     * The heading is added only when the chart has a title, using the same sizes and color as the
     * return policy heading.
     */
    private void addTitle(WishRewardsHelpInfo.Chart chart) {
        Resources resources = WishApplication.getApplication().getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.eight_padding);
        int topPadding = resources.getDimensionPixelSize(R.dimen.sixteen_padding);

        if (chart.getTitle() != null) {
            ThemedTextView chartHeaderTextView = new ThemedTextView(this.getContext());
            chartHeaderTextView.setPadding(padding, topPadding, padding, 0);

            chartHeaderTextView.setText(chart.getTitle());
            chartHeaderTextView.setTextSize(COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.fourteen_text_size));
            chartHeaderTextView.setTypeface(Typeface.BOLD);
            chartHeaderTextView.setTextColor(resources.getColor(R.color.text_dark_body));

            this.addView(chartHeaderTextView);
        }
    }

    /**
     * Builds the column header row and the divider below it; both are skipped when the row titles
     * are null. A non-null list must hold at least one title, because the first entry is read
     * without a size check.
     */
    private void addTitles(WishRewardsHelpInfo.Chart chart) {
        if (chart.getRowTitles() != null) {
            Resources resources = WishApplication.getApplication().getResources();
            int padding = resources.getDimensionPixelSize(R.dimen.eight_padding);
            int textMargin = resources.getDimensionPixelSize(R.dimen.twelve_padding);
            int bottomPadding = resources.getDimensionPixelSize(R.dimen.four_padding);
            int textSize = resources.getDimensionPixelSize(R.dimen.thirteen_text_size);
            int textColor = resources.getColor(R.color.text_dark_body);

            LinearLayout titleRow = new LinearLayout(this.getContext());
            titleRow.setOrientation(HORIZONTAL);
            titleRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            titleRow.setPadding(padding, textMargin, padding, bottomPadding);

            // With exactly two titles the first gets weight 0.5 and the second 1.0, so the first
            // column takes 0.5 / 1.5, one third of the width; with any other count every column
            // gets 1.0, e.g. three columns at a third each.
            float weight = chart.getRowTitles().size() == 2 ? 0.5f : 1.0f;

            // add first title (weight may be different)
            this.addTextCell(chart.getRowTitles().get(0), weight, textSize, titleRow, true, false, textColor);

            // add remaining titles
            for (int i = 1; i < chart.getRowTitles().size(); i++) {
                // Header titles are all caps and never bold, and this weight rule matches the one
                // used for data rows so header and body columns align.
                this.addTextCell(chart.getRowTitles().get(i), 1.0f, textSize, titleRow, true, false, textColor);
            }

            this.addView(titleRow);

            // add a divider view to separate
            View dividerView = new View(this.getContext());
            dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.single_pixel_thickness)));
            dividerView.setBackgroundColor(resources.getColor(R.color.divider_light));

            this.addView(dividerView);
        }
    }

    /**
     * Adds one row layout per data row and then a closing divider; a non-null but empty row list
     * yields only the divider. Each row's cell list is read without a null check, so it must be
     * present.
     */
    private void addRows(WishRewardsHelpInfo.Chart chart) {
        if (chart.getRows() != null) {
            Resources resources = WishApplication.getApplication().getResources();
            int textMargin = resources.getDimensionPixelSize(R.dimen.twelve_padding);
            int textSize = resources.getDimensionPixelSize(R.dimen.thirteen_text_size);
            int textColor = resources.getColor(R.color.text_dark_body);
            // One drawable instance is shared by every shaded row; grey1 at alpha 20 out of 255
            // gives a faint tint.
            ColorDrawable alternatingColor = new ColorDrawable();
            alternatingColor.setColor(resources.getColor(R.color.grey1));
            alternatingColor.setAlpha(20);

            // add rows (each will vary in number of columns)
            if (chart.getRows().size() > 0) {
                // Starts false, so rows 1, 3, 5 stay plain and rows 2, 4, 6 get the tint.
                boolean isAlternating = false;
                for (WishRewardsHelpInfo.Chart.Row row : chart.getRows()) {

                    LinearLayout rowLayout = this.getRowContainer();

                    if (isAlternating) {
                        rowLayout.setBackgroundDrawable(alternatingColor);
                    }

                    isAlternating = !isAlternating;

                    // calculate weight of each cell based on number of cells
                    float weight = row.getCells().size() == 2 ? 0.5f : 1.0f;

                    // The weight comes from this row's own cell count, so a two-cell row gives its
                    // first cell 0.5 even when the header has three columns, and its columns then
                    // no longer line up with the header.
                    for (int i = 0; i < row.getCells().size(); i++) {
                        WishRewardsHelpInfo.Chart.Cell cell = row.getCells().get(i);

                        if (cell.getBadgeType() != null) {
                            // A badge type turns the cell into an icon plus text, with the icon
                            // resource looked up from the badge type; only the first cell gets the
                            // row's computed weight.
                            this.addBadgeCell(cell.getText(), WishRewardsDashboardInfo.BadgeType.getBadgeResource(cell.getBadgeType()), i == 0 ? weight : 1.0f, textSize, rowLayout, textMargin, cell.isBold(), textColor);
                        } else {
                            this.addTextCell(cell.getText(), i == 0 ? weight : 1.0f, textSize, rowLayout, false, cell.isBold(), textColor);
                        }
                    }
                    this.addView(rowLayout);
                }
            }

            // add a divider view to separate
            View dividerView = new View(this.getContext());
            dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.single_pixel_thickness)));
            dividerView.setBackgroundColor(resources.getColor(R.color.divider_light));

            this.addView(dividerView);
        }
    }

    /**
     * The weight goes on a horizontal wrapper rather than on the text, so the fixed square icon
     * and the text share that cell's slice of the row width, centered vertically.
     */
    private void addBadgeCell(String title, int badgeResId, float weight, int textSize, LinearLayout parent, int margin, boolean isBold, int textColor) {
        // cell wrapper layout
        LinearLayout parentLayout = new LinearLayout(this.getContext());
        parentLayout.setOrientation(HORIZONTAL);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        parentLayout.setGravity(Gravity.CENTER_VERTICAL);

        // icon
        AutoReleasableImageView badgeIconView = new AutoReleasableImageView(this.getContext());
        badgeIconView.setLayoutParams(new LinearLayout.LayoutParams(WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.thirty_padding), WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.thirty_padding)));
        badgeIconView.setImageResource(badgeResId);

        // title
        ThemedTextView titleTextView = new ThemedTextView(this.getContext());
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The margin becomes horizontal padding on both sides, separating the text from the icon
        // and from the next cell.
        titleTextView.setPadding(margin, 0, margin, 0);
        titleTextView.setTextSize(COMPLEX_UNIT_PX, textSize);
        titleTextView.setText(title);

        if (isBold) {
            titleTextView.setTypeface(Typeface.BOLD);
        }

        titleTextView.setTextColor(textColor);

        parentLayout.addView(badgeIconView);
        parentLayout.addView(titleTextView);

        parent.addView(parentLayout);
    }

    /**
     * Zero width with a weight makes the row split its width by the weights the callers compute;
     * isAllCaps is true only for header titles.
     */
    private void addTextCell(String title, float weight, int textSize, LinearLayout parent, boolean isAllCaps, boolean isBold, int textColor) {
        ThemedTextView cellTextView = new ThemedTextView(this.getContext());
        cellTextView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        cellTextView.setTextSize(COMPLEX_UNIT_PX, textSize);
        cellTextView.setAllCaps(isAllCaps);
        cellTextView.setText(title);
        cellTextView.setTextColor(textColor);

        if (isBold) {
            cellTextView.setTypeface(Typeface.BOLD);
        }

        parent.addView(cellTextView);
    }

    /**
     * Returns a new full-width horizontal row, not yet attached, with twelve_padding above and
     * below; the caller fills it with cells and adds it to this view.
     */
    private LinearLayout getRowContainer() {
        Resources res = WishApplication.getApplication().getResources();
        int padding = res.getDimensionPixelSize(R.dimen.eight_padding);
        int verticalPadding = res.getDimensionPixelSize(R.dimen.twelve_padding);

        LinearLayout mainLayout = new LinearLayout(this.getContext());
        mainLayout.setOrientation(HORIZONTAL);
        mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mainLayout.setPadding(padding, verticalPadding, padding, verticalPadding);

        mainLayout.setGravity(Gravity.CENTER_VERTICAL);

        return mainLayout;
    }

}
