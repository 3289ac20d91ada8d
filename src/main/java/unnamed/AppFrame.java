/*
 * Owns the app's shared objects and drives their lifecycle. init builds the settings loader, item
 * table, caches, database repository, stock sync manager and page factory, then registers them
 * with RequestSender. setFrame attaches the window and binds the communication service to its
 * activity. start runs init, starts the communication service if no instance exists yet and binds
 * to it through AppServiceConnection, which finishes the wiring once the service connects.
 * setFrame must run before init, start and exitApp, because all of them use the window's activity.
 * exitApp resets the Reloadable listeners, releases every shared object and nulls the window.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.plat.android.CommunicationService;
import com.evtanix.duliweituo.plat.android.LogoUpgradeService;

import java.util.ArrayList;
import java.util.List;

public class AppFrame extends AppFrameBase{
	private boolean initialized;
	/**
	 * Created with the instance so that start binds and exitApp unbinds the same connection
	 * object; exitApp sets it to null after unbinding.
	 */
	private ServiceConnection serviceConnection = new AppServiceConnection(this);
	/**
	 * Set by AppServiceConnection once the service binds; it is null until then.
	 */
	CommunicationService service;
	private List listeners;

	private void releaseContext(Context context) {

	}

	private void releaseListeners() {
		if (listeners != null) {
			// Walks backwards so each remove(i) takes the last element without shifting the rest;
			// the list is empty afterwards.
			for (int i = listeners.size() - 1; i >= 0; i--) {
				Reloadable r = (Reloadable) listeners.remove(i);
				r.reset();
			}
		}
	}

	public void init() {
		// Rebuilds everything on the first call, or after exitApp has nulled settings or
		// itemTable; otherwise a repeated call from start does nothing.
		if (!initialized || settings == null || itemTable == null) {
			settings = new ResourceLoader(this);
			settings.initialize();

			HqClientHelper hqClientHelper = new HqClientHelper();
			hqClientHelper.init();
			
			itemTable = new ItemTable();
			itemTable.load();
			handlerResolver = new HandlerResolver(this);
			groupTable = new FrameGroupTable();
			this.helper = new FrameHelper();

			dataCache = new DataCache();

			selection = new SelectionState();
			// Reads frame, so setFrame must have run before init.
			dbHelper = new StockRepository(new DatabaseAdapter(frame.getActivity(), "hexin.db"));
			dbHelper.getDatabaseVersion();

			stockSync = new StockSyncManager(this);

			pageFactory = new PageFactory2();
			serviceHelper = new ServiceHelper();

			initialized = true;

			// Hands the same instances to RequestSender so other code reaches them through it;
			// flagHolder and updateManager are passed as the base class holds them, since they are
			// not created here.
			RequestSender.register(settings, itemTable, frame, groupTable, flagHolder,
					dataCache, selection, updateManager, helper, dbHelper,
					pageFactory, serviceHelper, hqClientHelper);
		}
	}

	@Override
	public void dispatchEvent(ValueMessage event) {
		if (frame != null)
			frame.handleEvent(event);
	}

	@Override
	public void dispatchMessage(ValueHolder msg) {
		frame.handleMessage(msg);
	}

	public void setFrame(AppWindow frame) {
		this.frame = frame;
		RequestSender.setWindow(frame);
		
		CommunicationService communicationService = CommunicationService.getInstance();
		
		// On a first launch the service may not exist yet; start then creates it, and the binding
		// happens through the service connection instead.
		if(communicationService != null)
			communicationService.bindActivity(frame.getActivity());
	}

	public void addListener(Reloadable listener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}

		// A listener that is already present (by equals) is not added again, so exitApp resets
		// each one only once.
		if (listeners.indexOf(listener) < 0) {
			listeners.add(listener);
		}
	}

	public void saveWxtsInfo(String wxtsid, String username, String is_read,
			String wxts_content) {
		if (frame == null) {
			return;
		}

		Context context = frame.getActivity();
		if (context == null) {
			return;
		}

		// The four values share one private preferences file and are read back in this same order
		// by getWxtsInfo; commit writes them synchronously.
		context.getSharedPreferences("wxts_text", Context.MODE_PRIVATE).edit()
				.putString("wxtsid", wxtsid).putString("username", username)
				.putString("is_read", is_read)
				.putString("wxts_content", wxts_content).commit();
	}

	@Override
	public void start() {
		init();
		
		Intent communicationService = new Intent(frame.getActivity(),CommunicationService.class);
		communicationService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// startService runs only when no instance exists, but bindService with BIND_AUTO_CREATE
		// runs either way, so the connection callback always follows.
		if(CommunicationService.getInstance() == null)
			frame.getActivity().startService(communicationService);
		
		frame.getActivity().bindService(communicationService, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void pause() {
		if (frame != null) {
			frame.onPause();
		}
	}

	@Override
	public void sendRefreshMessage() {
		if (frame != null) {
			Handler handler = frame.getHandler();
			if (handler != null) {
				Message message = new Message();
				message.what = 7;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void exitApp() {
		Logger2.info("AndroidAppFrame", "onExitApp");
		
		CommunicationService communicationService = CommunicationService.getInstance();
		
		releaseListeners();

		// Cancels the sync timer and removes the sync manager as a user listener before the
		// services it relies on are released.
		stockSync.stopTimer();

		DialogController.getInstance().release();
		frame.release();
		AppCache.clear();
		dbHelper.close();

		settings = null;
		itemTable = null;
		handlerResolver = null;
		groupTable = null;
		flagHolder = null;
		dataCache = null;
		updateManager = null;

		WeituoYybManager.reset();

		RequestCache.clearAll();
		
		// The activity is taken before frame is nulled below, because the unbind, the upgrade
		// service start and releaseContext all need it.
		Context activity = this.frame.getActivity();
		activity.unbindService(this.serviceConnection);
		this.serviceConnection = null;
		
		Intent logoUpgradeService = new Intent(activity,LogoUpgradeService.class);
		logoUpgradeService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startService(logoUpgradeService);
		
		if(PacketSessionController.getInstance() != null){
			PacketSessionController.getInstance().release();
			PacketSessionController.getInstance().disconnect();
		}
		
		// Uses the instance captured at the top of exitApp, before the teardown began.
		if(communicationService != null){
			communicationService.pauseHelper();
			communicationService.restartManager();
		}
		
		frame = null;
		RequestSender.clear();

		releaseContext(activity);
	}

	public ArrayList getWxtsInfo() {
		if (frame == null) {
			return null;
		}

		// Returns four strings in the order wxtsid, username, is_read, wxts_content; each is null
		// if it was never saved, and the whole result is null when there is no frame or activity.
		ArrayList list = new ArrayList();

		Context context = frame.getActivity();
		if (context == null) {
			return null;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"wxts_text", Context.MODE_PRIVATE);

		list.add(sharedPreferences.getString("wxtsid", null));

		list.add(sharedPreferences.getString("username", null));

		list.add(sharedPreferences.getString("is_read", null));

		list.add(sharedPreferences.getString("wxts_content", null));

		return list;
	}

	@Override
	public void resume() {
		if (frame != null) {
			frame.onResume();
		}
	}

	@Override
	public void stop() {
		if (frame != null) {
			frame.onStop();
		}
	}
}
