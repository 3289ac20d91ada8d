package unnamed;

/**
 * The handler of a picker setting (item type 12), made by ItemFactory.createHandler.
 */
public class PickerHandler extends ItemHandler {
}
