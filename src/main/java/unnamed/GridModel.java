package unnamed;

/**
 * Stand-in: the data model a CurveGrid keeps through setEqModel; no caller sets one or reads its
 * members.
 */
public class GridModel {
}
