package start;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFilter;

/**
 * The host's part: Android's Filter hands performFiltering the typed text as a String
 * (Filter.RequestArguments takes constraint.toString()); Robolectric's ShadowFilter passes the
 * Editable itself, which the code boxes' StockSearchAdapter casts to String. Named in
 * robolectric.properties for every test.
 */
@Implements(Filter.class)
public class StringFilter extends ShadowFilter {
	@Implementation
	@Override
	protected void filter(CharSequence constraint, Filter.FilterListener listener) {
		// Passes the text as a String, as Android does, so the adapter's cast to String works. A
		// null constraint stays null.
		super.filter(constraint == null ? null : constraint.toString(), listener);
	}
}
