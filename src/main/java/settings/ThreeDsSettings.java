package settings;

/**
 * The 3DS SDK's settings that a RalroRenConfig carries; a fresh one holds the SDK's defaults.
 */
public class ThreeDsSettings {
}
