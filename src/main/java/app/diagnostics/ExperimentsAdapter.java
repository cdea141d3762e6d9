/*
 * Shows the experiments in a searchable list, with a spinner per row for picking an experiment's
 * bucket. The constructor copies the fragment's experiment list into items. ExperimentFilter
 * rebuilds items from the fragment's full list on each search, so narrowing never loses entries.
 * Each spinner change is recorded in selections, which keeps the pick across row recycling and
 * filtering. Only a pick that differs from the previous effective bucket is sent to the service
 * fragment as an override.
 */
package app.diagnostics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.developer.DeveloperSettingsExperimentsActivity;
import com.dorrenia.wish.activity.developer.DeveloperSettingsExperimentsFragment;
import com.dorrenia.wish.activity.developer.DeveloperSettingsServiceFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import config.ExperimentDataCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExperimentsAdapter extends BaseAdapter implements Filterable {
	private DeveloperSettingsExperimentsActivity activity;
	private DeveloperSettingsExperimentsFragment fragment;
	private List<ExperimentDataCenter.Experiment> items;
	/**
	 * Maps experiment name to the bucket last picked in this adapter. It is never cleared, so a
	 * pick outlives filtering and view recycling.
	 */
	private Map<String, String> selections;

	public ExperimentsAdapter(DeveloperSettingsExperimentsActivity activity, DeveloperSettingsExperimentsFragment fragment) {
		this.selections = new HashMap<>();
		this.activity = activity;
		this.fragment = fragment;
		// This is a copy, so publishResults can swap items without touching the fragment's list.
		this.items = new ArrayList<>(this.fragment.getExperiments());
	}

	private void sendOverride(@NonNull final String experimentName, @NonNull final String bucket) {
		// Waits for the service fragment and then passes the override to it; the callback's own
		// activity argument is not used.
		this.fragment.runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<DeveloperSettingsExperimentsActivity, DeveloperSettingsServiceFragment>() {
			@Override
			public void accept(DeveloperSettingsExperimentsActivity activity, DeveloperSettingsServiceFragment fragment) {
				fragment.setExperimentOverride(experimentName, bucket);
			}
		});
	}

	@Override
	@NonNull
	public ExperimentDataCenter.Experiment getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		return new ExperimentFilter();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExperimentViewHolder holder;

		if (convertView == null) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			holder = new ExperimentViewHolder();

			convertView = inflater.inflate(R.layout.row_service_override, parent, false);

			holder.label = convertView.findViewById(R.id.experiment_name);
			holder.spinner = convertView.findViewById(R.id.experiment_spinner_options);
			convertView.setTag(holder);
		} else {
			holder = (ExperimentViewHolder) convertView.getTag();
		}

		ExperimentDataCenter.Experiment item = getItem(position);
		holder.label.setText(item.getName());

		final ArrayList<String> buckets = item.listBuckets(true);
		final ArrayAdapter<String> adapterBuckets = new ArrayAdapter<>(activity, R.layout.spinner_style, buckets);
		adapterBuckets.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		holder.spinner.setAdapter(adapterBuckets);
		// Clears the listener left over from a recycled row before the new adapter and selection
		// are set.
		holder.spinner.setOnItemSelectedListener(null);

		final String defaultBucket = ExperimentDataCenter.getInstance().getBucketName(item.getName());
		final String override = this.selections.get(item.getName());
		// A missing bucket falls back to index 0. For example, with buckets [a, control, test],
		// default "control" and no override, the index is 1.
		final int selectedPosition = indexOfValue(buckets, override == null ? defaultBucket : override);

		holder.spinner.setSelection(selectedPosition);
		holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long id) {
				// This is read from selections when the callback runs. The callback that
				// setSelection triggers therefore compares against the value it just selected.
				final String lastSelection = selections.get(item.getName());
				String currentSelection = lastSelection == null ? defaultBucket : lastSelection;
				String optionSelected;
				// Slot 0 always stands for the experiment's default bucket, whatever label the
				// list shows there.
				if (selectedPosition == 0) {
					optionSelected = defaultBucket;
				} else {
					optionSelected = buckets.get(selectedPosition);
				}

				selections.put(item.getName(), optionSelected);

				// For example, with default "control" and no earlier pick, choosing "test" sends
				// an override, while choosing "control" only records it.
				if (!currentSelection.equals(optionSelected)) {
					sendOverride(item.getName(), optionSelected);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});


		return convertView;
	}

	/**
	 * Does an exact, case-sensitive match and returns the first hit, or 0 when nothing matches.
	 */
	private int indexOfValue(@NonNull ArrayList<String> values, @NonNull String bucketName) {
		for (int i = 0; i < values.size(); i++) {
			String value = values.get(i);
			if (value.equals(bucketName)) {
				return i;
			}
		}

		return 0;
	}

	static class ExperimentViewHolder {
		TextView label;
		Spinner spinner;
	}

	/**
	 * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
	 */
	private class ExperimentFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			final List<ExperimentDataCenter.Experiment> tempList = new ArrayList<>();
			// A null or empty query returns every experiment. Otherwise the match is a
			// case-insensitive substring, so "ship" matches "NewShipping".
			if (constraint != null && constraint.length() != 0) {

				final String filterPattern = constraint.toString().toLowerCase();
				for (ExperimentDataCenter.Experiment experiment : fragment.getExperiments()) {
					if (experiment.getName().toLowerCase().contains(filterPattern)) {
						tempList.add(experiment);
					}
				}
			} else {
				tempList.addAll(fragment.getExperiments());
			}
			filterResults.values = tempList;
			filterResults.count = tempList.size();

			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence contraint, FilterResults results) {
			// This replaces the adapter's list with the filtered one, and notifyDataSetChanged
			// then redraws the rows from it.
			items = (List<ExperimentDataCenter.Experiment>) results.values;
			notifyDataSetChanged();
		}
	}
}
