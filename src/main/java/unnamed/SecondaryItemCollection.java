package unnamed;

/**
 * 次区条目集
 */
public class SecondaryItemCollection extends ItemCollection {
}
