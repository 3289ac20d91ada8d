package unnamed;

/**
 * Service helper held by the app frame; no part of the tree calls it.
 */
public class ServiceHelper {
}
