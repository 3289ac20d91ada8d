package unnamed;

/**
 * Marks the constructors of AdMobListener and AdMobListener2 that are called from outside them.
 */
final class AdMarker {
}
