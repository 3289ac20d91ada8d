package unnamed;

/**
 * Cache of the trading app's page data, held by the app frame; no part of the tree reads it yet.
 */
public class DataCache {
}
