package unnamed;

/**
 * Frame helper held by the app frame (AppFrameBase.getHelper); no part of the tree calls it.
 */
public class FrameHelper {
}
