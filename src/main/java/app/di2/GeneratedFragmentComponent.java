/*
 * Marks the activity-retained Hilt component and exposes the activity-component builder and the
 * retained-lifecycle entry point.
 */
package app.di2;

public abstract class GeneratedFragmentComponent implements
  dagger.hilt.android.components.ActivityRetainedComponent,
  dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
  dagger.hilt.internal.GeneratedComponent {
}
