package proto.model;

/**
 * One entry of a Manifest's list (tag 2). It carries no fields of its own yet, so it encodes as an
 * empty message.
 */
public final class ManifestEntry {
}
