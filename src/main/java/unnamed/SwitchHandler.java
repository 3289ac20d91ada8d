package unnamed;

/**
 * The handler of an on/off setting (item type 6), made by ItemFactory.createHandler.
 */
public class SwitchHandler extends ItemHandler {
}
