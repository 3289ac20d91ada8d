package unnamed;

/**
 * The handler of a value setting (item types 2 to 5 and 11), made by ItemFactory.createHandler.
 */
public class ValueHandler extends ItemHandler {
}
