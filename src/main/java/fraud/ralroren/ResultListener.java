package fraud.ralroren;

/** Receives the outcome of preparing the 3-D Secure SDK (RalroRenClient.initializeWith). */
public interface ResultListener {
}
