package unnamed;

/**
 * The handler of a colour setting (item type 10), made by ItemFactory.createHandler.
 */
public class ColorHandler extends ItemHandler {
}
