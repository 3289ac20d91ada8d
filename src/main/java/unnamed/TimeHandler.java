package unnamed;

/**
 * The handler of a time setting (item type 9, subtype 102), made by ItemFactory.createHandler.
 */
public class TimeHandler extends ItemHandler {
}
