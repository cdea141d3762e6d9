/*
 * Marks the view-model-scoped Hilt component and exposes the view-model factories entry point.
 */
package app.di2;

public abstract class GeneratedViewComponent implements
  dagger.hilt.android.components.ViewModelComponent,
  dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
  dagger.hilt.internal.GeneratedComponent {
}
