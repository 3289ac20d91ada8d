package unnamed;

/**
 * The handler of a range setting (item type 7), made by ItemFactory.createHandler.
 */
public class RangeHandler extends ItemHandler {
}
