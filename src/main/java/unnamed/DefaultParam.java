/*
 * Parameter that can reset its current value to the default kept in BaseParam.
 */
package unnamed;

public class DefaultParam extends BaseParam {
	public DefaultParam(int k, Object v) {
		super(k, v);
	}

	public void applyDefault() {
		value = defaultValue;
	}
}
