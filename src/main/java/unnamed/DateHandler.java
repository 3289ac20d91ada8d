package unnamed;

/**
 * The handler of a date setting (item type 9, subtype 103), made by ItemFactory.createHandler.
 */
public class DateHandler extends ItemHandler {
}
