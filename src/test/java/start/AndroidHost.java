package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Does under Robolectric what Android does for the app: launches the activities and starts the
 * services that the app's own code asks for, and runs the main looper while the app works.
 * Bound services are bound by Robolectric itself (robolectric.bindRealServices, set in the pom).
 */
public final class AndroidHost {
	private final List<Activity> activities = new ArrayList<>();
	/** Intents no screen of the app takes (an installer, a browser): kept, as Android hands them out. */
	private final List<Intent> outside = new ArrayList<>();
	private final Map<ComponentName, Service> services = new HashMap<>();
	private int startId;
	/** The hosts made in the running test, that quitAll ends. */
	private static final List<AndroidHost> made = new ArrayList<>();

	public AndroidHost() {
		made.add(this);
	}

	/**
	 * Quits every app the running test started (see quit): an app left running keeps connecting to
	 * the stand-in's fixed ports and would talk to the next test's server.
	 */
	public static void quitAll() {
		// A restart within a test finds the services still bound: they are destroyed once.
		Set<Service> ended = new HashSet<>();
		List<AndroidHost> hosts = new ArrayList<>(made);
		made.clear();
		for (AndroidHost host : hosts) {
			host.services.values().removeIf(service -> !ended.add(service));
			host.quit();
		}
		// The windows go with the process, while this test's queue still holds their pending
		// layouts: a toast left until the next test, which Robolectric gives a new queue, is removed
		// there when the app shows its next toast, and that removal fails.
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(
				ReflectionHelpers.loadClass(AndroidHost.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"),
				"closeAll", ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
				ClassParameter.from(String.class, null));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static final ServiceConnection KEEP_ALIVE = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	public Activity launch(String activityClass) {
		connectWifi();
		return start(new Intent().setClassName(app(), activityClass));
	}

	/** The device is on a Wi-Fi network, as a tablet usually is. */
	private static void connectWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** Runs the app until done says so or the time is up; returns done's last answer. */
	public boolean runUntil(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			follow();
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** The intents started that no screen of the app takes, in order. */
	public List<Intent> outside() {
		return outside;
	}

	/** The activity on top: the last one started that is not finishing. */
	public Activity current() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (!activities.get(i).isFinishing()) {
				return activities.get(i);
			}
		}
		return null;
	}

	/**
	 * While the given screen is on top, answers its showing dialog with the positive button, as a
	 * user would; says whether it did.
	 */
	public boolean answerDialogOn(Class<? extends Activity> screen) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!screen.isInstance(current()) || !(dialog instanceof AlertDialog) || !dialog.isShowing()) {
			return false;
		}
		Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
		if (ok == null) {
			return false;
		}
		ok.performClick();
		return true;
	}

	/** The first view of the given class that the top activity shows (its popups first), or null. */
	public <T extends View> T find(Class<T> type) {
		for (View root : roots()) {
			T found = find(root, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts that the top activity shows, its popups' first, in view order. */
	public List<String> screenTexts() {
		List<String> texts = new ArrayList<>();
		for (View root : roots()) {
			collect(root, texts);
		}
		return texts;
	}

	/** The popup windows shown over the top activity, the latest first, then its own window. */
	@SuppressWarnings("unchecked")
	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		Activity top = current();
		if (top == null) {
			return roots;
		}
		Object global = ReflectionHelpers.callStaticMethod(
				ReflectionHelpers.loadClass(AndroidHost.class.getClassLoader(), "android.view.WindowManagerGlobal"),
				"getInstance");
		for (View v : (List<View>) ReflectionHelpers.getField(global, "mViews")) {
			if (v.getClass().getName().startsWith("android.widget.PopupWindow") && v.isAttachedToWindow()
					&& v.getContext() == top) {
				roots.add(0, v);
			}
		}
		roots.add(top.getWindow().getDecorView());
		return roots;
	}

	/** The showing dialog whose texts hold text (the stock-list sync may show its own beside it), or null. */
	public static Dialog dialog(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && text(d).contains(text)) {
				return d;
			}
		}
		return null;
	}

	/** The texts a dialog shows, joined by spaces. */
	public static String text(Dialog d) {
		return String.join(" ", texts(d.getWindow().getDecorView()));
	}

	/** The texts shown under a view (an activity's or a dialog's window), in view order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	/**
	 * The app closes as its process would end: its screens finish, the services it started are
	 * destroyed and the bound ones forgotten, so that a next launch (a restart, or the next test
	 * method in this JVM) creates them anew instead of finding the last run's.
	 */
	public void quit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		for (Service service : services.values()) {
			service.onDestroy();
		}
		services.clear();
		Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		Map<?, ?> records = ReflectionHelpers.getField(ReflectionHelpers.getField(instrumentation, "realBoundServices"),
				"records");
		records.clear();
	}

	public void savePng(File file) throws IOException {
		View root = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void follow() {
		Intent next;
		// Services first: one that a screen started is created before the next screen, as Android
		// runs them in the order asked (LogoActivity starts the quote service, then Hexin).
		while ((next = shadowOf(app()).getNextStartedService()) != null) {
			ComponentName name = resolveService(next);
			Service service = services.get(name);
			if (service == null) {
				// One instance per service, as Android keeps: it is created through a binding, so
				// that the app's own binds reach the same instance.
				app().bindService(new Intent(next).setComponent(name), KEEP_ALIVE, Context.BIND_AUTO_CREATE);
				shadowOf(Looper.getMainLooper()).idle();
				service = boundService(name);
				services.put(name, service);
			}
			service.onStartCommand(next, 0, ++startId);
		}
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			start(next);
		}
	}

	/** The instance that Robolectric's real bound services hold for a component. */
	private static Service boundService(ComponentName name) {
		Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		Object bound = ReflectionHelpers.getField(instrumentation, "realBoundServices");
		Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
		return ReflectionHelpers.getField(records.get(name), "service");
	}

	private Activity start(Intent intent) {
		ComponentName name = intent.getComponent();
		if (name == null) {
			ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				outside.add(intent);
				return null;
			}
			name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Activity activity = Robolectric.buildActivity(classOf(name, Activity.class), intent).setup().get();
		activities.add(activity);
		return activity;
	}

	private ComponentName resolveService(Intent intent) {
		if (intent.getComponent() != null) {
			return intent.getComponent();
		}
		ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
		return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
	}

	private static <T> Class<? extends T> classOf(ComponentName name, Class<T> type) {
		try {
			return Class.forName(name.getClassName()).asSubclass(type);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no class for " + name, e);
		}
	}

	/** The first shown view of the given class under a view (an activity's or a dialog's window), or null. */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
