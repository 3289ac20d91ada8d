package unnamed;

/**
 * The processor of an option of style 7, a selection (ItemFactory.createProcessor).
 */
public class SelectionProcessor extends ItemProcessor {
}
