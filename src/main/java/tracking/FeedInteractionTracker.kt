package tracking

/**
 * The interaction tracker a search feed view holds for its items; it carries no state of its own.
 */
class FeedInteractionTracker
