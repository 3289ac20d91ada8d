/*
 * Layout inflater factory that builds the framework's internal icon menu item views itself by
 * reflection, then schedules a ViewColorizer to restyle each one. The class and its constructor
 * are looked up once and cached in static fields on Hexin, so every instance shares them. For any
 * other tag name, or when a reflective step fails, it returns null, which leaves creation to
 * LayoutInflater's default path.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.duliweituo.plat.android.Hexin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class IconMenuFactory implements LayoutInflater.Factory {

    public IconMenuFactory(Hexin activity) {
        super();
        this.hexin = activity;
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view  = null;
        // The name match ignores case; every other tag falls through and returns null.
        if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
            Class cachedClass = null;
            if (Hexin.cachedClass == null) {
                try {
                    // Loaded through the activity's class loader; a ClassNotFoundException returns
                    // null so the inflater creates the view itself.
                    Hexin.cachedClass = this.hexin.getClassLoader().loadClass(name);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
            cachedClass = Hexin.cachedClass;
            if (cachedClass == null) {
                return null;
            }
            Constructor cachedConstructor = null;
            if (Hexin.cachedConstructor == null) {
                try {
                    // getConstructor finds only public constructors whose parameter types equal
                    // getViewConstructorTypes. The call below passes context and attrs, so those
                    // types must accept them.
                    Hexin.cachedConstructor = cachedClass.getConstructor(Hexin.getViewConstructorTypes());
                } catch (SecurityException e1) {
                    return null;
                } catch (NoSuchMethodException e1) {
                    return null;
                }
            }
            cachedConstructor = Hexin.cachedConstructor;
            if (cachedConstructor == null) {
                return null;
            }
            try {
                Object[] args = new Object[] { context, attrs };
                view = (View) cachedConstructor.newInstance(args);
                if (view == null) {
                    return null;
                }
            } catch (IllegalArgumentException e) {
                return null;
            } catch (InstantiationException e) {
                return null;
            } catch (IllegalAccessException e) {
                return null;
            } catch (InvocationTargetException e) {
                return null;
            }
            // new Handler() binds to the current thread's Looper, so the recolouring runs on a
            // later pass of that loop, after this view has been returned to the inflater.
            Handler handler = new Handler();
            handler.post(new ViewColorizer(this, view));
        }
        return view;
    }

    final Hexin hexin;
}
