package unnamed;

public final class ResourceIdsB {
    public static final int idOne = 2131427335;
    public static final int idTwo = 2131427336;
    public static final int idThree = 2131427328;
    public static final int idFour = idOne - 1;
}
