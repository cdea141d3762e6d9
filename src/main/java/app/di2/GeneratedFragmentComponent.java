package app.di2;

/**
 * Carries the activity-retained scope marker and adds no members of its own.
 */
public abstract class GeneratedFragmentComponent implements
  scopes.ActivityRetainedComponent,
  dagger.hilt.android.internal.managers.a_2.a_3,
  dagger.hilt.android.internal.managers.b_2.d_2,
  components.GeneratedComponent {
}
