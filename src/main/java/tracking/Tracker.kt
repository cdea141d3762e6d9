package tracking

/** The tracker that the app's dependency graph hands out through its builder (AppModule.provideTracker). */
interface Tracker {
    interface Builder
}
