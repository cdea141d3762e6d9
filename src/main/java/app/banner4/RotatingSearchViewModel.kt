/*
 * Keeps the rotating-search state in LiveData: setTrendingQueries loads a query list and its
 * interval, then each nextTrendingQuery call moves the shown index forward and wraps back to the
 * start.
 */
package app.banner4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RotatingSearchViewModel : ViewModel() {
   private val stateLiveData: MutableLiveData<RotatingSearchViewState> = MutableLiveData(RotatingSearchViewState())

   val state: LiveData<RotatingSearchViewState> = stateLiveData

   /**
    * The timer arrives in seconds and is stored in milliseconds, so 5 becomes 5000L.
    */
   fun setTrendingQueries(trendingQueryInfo: List<String>, timer: Int) {
      // List equality is structural, so sending the same queries again keeps the current position
      // and also leaves the old timer unchanged.
      if (stateLiveData.value?.trendingSearches != trendingQueryInfo) {
         stateLiveData.setValue(stateLiveData.value?.copy(
            trendingSearchPosition = 0,
            trendingSearches = trendingQueryInfo,
            timer = timer * 1000L
         ))
      }
   }

   /**
    * Does nothing until a query list has been set; with three queries the position runs 0, 1, 2,
    * 0.
    */
   fun nextTrendingQuery() {
      val currentState = stateLiveData.value ?: return
      val trendingSearches = currentState.trendingSearches ?: return
      // Wrap around to the first query after the last one
      if (currentState.trendingSearchPosition == trendingSearches.size - 1) {
         stateLiveData.setValue(stateLiveData.value?.copy(
            trendingSearchPosition = 0,
         ))
      } else {
         stateLiveData.setValue(stateLiveData.value?.copy(
            trendingSearchPosition = currentState.trendingSearchPosition + 1,
         ))
      }
   }
}
