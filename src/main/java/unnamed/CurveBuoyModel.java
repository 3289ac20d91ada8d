package unnamed;

/**
 * Stand-in: the data model a CurveBuoy (the curve's floating move/zoom buttons) keeps through
 * setEqModel; no caller sets one or reads its members.
 */
public class CurveBuoyModel {
}
