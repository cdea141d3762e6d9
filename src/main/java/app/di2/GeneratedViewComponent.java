package app.di2;

/**
 * View scope marker plus the view-model factories entry point, with no members.
 */
public abstract class GeneratedViewComponent implements
  scopes.ViewComponent,
  lifecycle.ViewModelFactory.FactoriesEntryPoint,
  components.GeneratedComponent {
}
