/*
 * Runs the launcher home screen. onCreate reads navigation extras from the launching intent, binds
 * views, then shows either the paged app grid, a category fragment or a search fragment. It also
 * fills a sliding panel with the control-center fragment, plus the notification fragment when
 * notification access is granted. The panel's state changes drive setStatusBarVisibility, and its
 * first drag callback picks which of the two frames shows. Package broadcasts, the settings-page
 * result and an empty app list call resetData, whose callback rebuilds the pager through
 * setUpViewPager. While either panel feature is enabled, losing window focus starts a loop that
 * keeps collapsing the system status bar panel.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_AppAds.MainApplication;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_AppDefaultAdap;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.adapters_ILT.ILT_ViewPager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT.syncallapplist_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appdialog_ILT.launcherdefaultdia_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.categoryviewfrag_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.fragcontrolcenter_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.fragnotification_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.fragsearch_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appfragments_ILT.libraryappfrag_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelinfoapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.enumapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.interfaceapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.statusbarmanage_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.customapp_ILT.ProgressDiaCustom;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT.layoutslidingpanelup_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT.notificationservice_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.receiveralarm_ILT.alarmstart_ILT;
import com.ironsource.mediationsdk.IronSource;
import com.rd.PageIndicatorView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class mainlauncheractivity_ILT extends AppCompatActivity
{
	/**
	 * Log tag for the Log.e calls below.
	 */
	private static String TAG = "mainlauncheractivity_ILT";
	private RelativeLayout loutRoot,loutSubRoot;
	private RelativeLayout loutViewPager;
	private ViewPager2 mainViewPager;
	private PageIndicatorView pageIndicatorView;
	private RecyclerView rvDefaultAppList;
	private ILT_ViewPager adapterILTViewPager;
	private NestedScrollView nestedScrollView;
	private statusbarmanage_ILT statusbarmanageILT;
	private utilsapp_ILT iosUtilsappILT;
	private PreferManager iosPreferManager;
	private ILT_AppDefaultAdap adapterILTAppDefaultAdap;
	private ProgressDiaCustom progressDialog;
	private FrameLayout controlCenterFrame,notificationFrame;
	private BroadcastReceiver appRemoveReceiver;
	/**
	 * Static handle set to each new instance in onCreate, so it points at the most recently
	 * created one.
	 */
	public static Activity mainActivity;
	/**
	 * loadControlCenterFragment adds one entry per call, and init calls it once; onActivityResult
	 * only reads index 0.
	 */
	private List<Fragment> arrFragmentList = new ArrayList<>();
	private LinearLayout loutFrameLayout,loutHelpSwipe;
	private String strCategoryName;
	/**
	 * Category apps from the intent, passed unchanged to the category fragment; stays null when
	 * the extra is absent.
	 */
	private List<modelinfoapp_ILT> iosModelinfoappILTList;
	/**
	 * Local copy of utilsapp_ILT.arrAppsList, refreshed on every setUpViewPager call; the pager
	 * adapter is built from this list.
	 */
	private List<modelinfoapp_ILT> arrMainAppList = new ArrayList<>();
	private RelativeLayout loutStatusBar;
	private View viewControlCenter;

	/**
	 * Static, but FindViewById reassigns it on each onCreate.
	 */
	private static layoutslidingpanelup_ILT slidingPaneLayout;
	/**
	 * True shows the control-center frame and false shows the notification frame; set from the
	 * panel's ShowViewType callback.
	 */
	private boolean isShowControlCenter = true;
	/**
	 * Default used when the intent carries no navigation type.
	 */
	private enumapp_ILT.NavigationType navigationType = enumapp_ILT.NavigationType.MAIN_SCREEN;
	private enumapp_ILT.NavigationBtnType navigationBtnType = enumapp_ILT.NavigationBtnType.NAV_BLANK;
	/**
	 * Lets only the first ShowViewType callback after the panel settles choose a frame.
	 * switchingControlCenter clears it, and EXPANDED or COLLAPSED sets it again.
	 */
	private boolean isFirstTimePanel = true;
	/**
	 * Makes checkIfDefaultLauncher run on this instance's first onResume only.
	 */
	private boolean isFirstTimeAppOpen = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlauncheractivity_ilt);
		// Assigned before anything else runs, so code reading the static sees this instance from
		// here on.
		mainActivity = this;
		MainApplication.loadAd(this);

		iosUtilsappILT = new utilsapp_ILT();
		iosPreferManager = new PreferManager(this);
		// Must run before init, because goToFragment reads navigationType, strCategoryName and
		// iosModelinfoappILTList.
		initIntentParams();
		// Must follow setContentView and precede init, which uses every view found here.
		FindViewById();
		init();
	}

	private void initIntentParams()
	{
		// Each key is read only if present, so missing extras keep their defaults. A
		// ClassCastException from an extra of the wrong type is caught and printed, and the fields
		// set before it keep their values.
		try
		{
			if(getIntent() != null)
			{
				if(getIntent().getExtras() != null)
				{
					if(getIntent().getExtras().containsKey(stringapp_ILT.NAVIGATION_TYPE))
					{
						navigationType = (enumapp_ILT.NavigationType)getIntent().getExtras().getSerializable(stringapp_ILT.NAVIGATION_TYPE);
					}

					if(getIntent().getExtras().containsKey(stringapp_ILT.NAVIGATION_BTN_TYPE))
					{
						navigationBtnType = (enumapp_ILT.NavigationBtnType)getIntent().getExtras().getSerializable(stringapp_ILT.NAVIGATION_BTN_TYPE);
					}

					if(getIntent().getExtras().containsKey(stringapp_ILT.ARR_CATEGORY_NAME))
					{
						strCategoryName = getIntent().getStringExtra(stringapp_ILT.ARR_CATEGORY_NAME);
					}
					if(getIntent().getExtras().containsKey(stringapp_ILT.ARR_CATEGORY_LIST))
					{
						iosModelinfoappILTList = getIntent().getParcelableArrayListExtra(stringapp_ILT.ARR_CATEGORY_LIST);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void FindViewById()
	{
		loutRoot = findViewById(R.id.loutRoot);
		loutSubRoot = findViewById(R.id.loutSubRoot);
		loutViewPager = findViewById(R.id.loutViewPager);
		loutHelpSwipe = findViewById(R.id.loutHelpSwipe);
		mainViewPager = findViewById(R.id.mainViewPager);
		pageIndicatorView = findViewById(R.id.pageIndicatorView);
		rvDefaultAppList = findViewById(R.id.rvDefaultAppList);
		viewControlCenter = findViewById(R.id.viewControlCenter);
		slidingPaneLayout = findViewById(R.id.slidingPaneLayout);
		notificationFrame = findViewById(R.id.notificationFrame);
		controlCenterFrame = findViewById(R.id.controlCenterFrame);
		loutStatusBar = findViewById(R.id.loutStatusBar);
		loutFrameLayout = findViewById(R.id.loutFrameLayout);
	}

	private void init()
	{
		// Kept for setSettingsChangeValues, which applies time-format and battery-percent settings
		// through it.
		statusbarmanageILT = new statusbarmanage_ILT(this,null);
		// Sizes the pager area against the status bar before content goes in.
		iosUtilsappILT.setStatusBarHeight(this,loutViewPager);
		utilsapp_ILT.setBackgroundWallpaper(this,loutRoot,false,false);

		iosUtilsappILT.getSoftButtonOverlapSolution(this,loutSubRoot);
		// Builds the main content before the panel fragments are added.
		goToFragment(navigationType);
		loadControlCenterFragment();
		// Without access the notification frame stays empty; onActivityResult loads it once the
		// permission screen returns.
		if(iosUtilsappILT.checkForNotificationAccessPermission(mainlauncheractivity_ILT.this)){
			loadNotificationFragment();
		}

		utilsapp_ILT.checkIfStorageAndCameraPermissionGranted(mainlauncheractivity_ILT.this);

		// Tapping the one-time swipe hint hides it.
		loutHelpSwipe.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				loutHelpSwipe.setVisibility(View.GONE);
			}
		});

		slidingPaneLayout.addPanelSlideListener(new layoutslidingpanelup_ILT.PanelSlideListener()
		{
			@Override
			public void onPanelSlide(View panel, float slideOffset)
			{

			}

			@Override
			public void onPanelStateChanged(View panel, layoutslidingpanelup_ILT.PanelState previousState, layoutslidingpanelup_ILT.PanelState newState)
			{
				// DRAGGING and EXPANDED both show the fragments' status bars and COLLAPSED hides
				// them; any other state changes nothing.
				switch(newState)
				{
					case DRAGGING:
					case EXPANDED:
					{
						// Separates EXPANDED from DRAGGING, so only a settled open panel re-arms
						// the frame choice.
						if(newState == layoutslidingpanelup_ILT.PanelState.EXPANDED)
						{
							isFirstTimePanel = true;
						}
						setStatusBarVisibility(true);
						break;
					}
					case COLLAPSED:
					{
						if(newState == layoutslidingpanelup_ILT.PanelState.COLLAPSED)
						{
							isFirstTimePanel = true;
						}
						setStatusBarVisibility(false);
						break;
					}
				}
			}
		});

		slidingPaneLayout.setShowViewTypeListener(this,new layoutslidingpanelup_ILT.ShowViewTypeListener()
		{
			@Override
			public void onShowViewType(boolean isControlCenter, float dX,float dY)
			{
				// After switchingControlCenter clears the flag, later callbacks of the same drag
				// are ignored until the panel settles again.
				if(isFirstTimePanel)
				{
					slidingPaneLayout.getPanelState();
					// Only a touch near the top picks the frame. With dY 120 the frame switches,
					// and with dY 450 the current frame stays.
					if(dY < 300)
					{
						isShowControlCenter = isControlCenter;

						switchingControlCenter();
					}
				}
			}
		});
	}

	/**
	 * Schedules a daily alarm at most once per day, and only while another app is the default
	 * launcher.
	 */
	private void setSchedulingDateReceiver()
	{
		if(!iosUtilsappILT.isMyAppLauncherDefault(this))
		{
			Long pastTime = iosPreferManager.getBgLastShownDialogTime();
			Long calculateFinalTime = System.currentTimeMillis() - pastTime;
			Log.e(TAG, "SCHEDULE SET >>>> PAST TIME Duration >>> "+ calculateFinalTime +" 1 DAY TIME >>> "+TimeUnit.DAYS.toMillis(1));

			// The comparison is strict, so exactly 24 hours since the last schedule does not pass.
			// A stored time of 0 always passes.
			if (System.currentTimeMillis() - pastTime  > TimeUnit.DAYS.toMillis(1))
			{
				int showDialogHour = iosPreferManager.getShowDialogHour();

				// A negative stored hour falls back to the current hour of day.
				if(showDialogHour < 0)
				{
					showDialogHour = iosUtilsappILT.getCurrentHourOfDay();
				}

				AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
				Intent 	      intent = new Intent(this,alarmstart_ILT.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0,intent,0);
				Calendar calendar = Calendar.getInstance();
				// Minute and second are zeroed, so the alarm is set on the hour. For hour 9 that
				// is 09:00:00 today.
				calendar.set(Calendar.HOUR_OF_DAY, showDialogHour);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				long alarmTime  = calendar.getTimeInMillis();
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,alarmTime,0, pendingIntent);

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,alarmTime,pendingIntent);
				}

				Log.e(TAG, "START_TIME >>> "+calendar.get(Calendar.HOUR_OF_DAY) +" : "+calendar.get(Calendar.MINUTE));

				ComponentName receiver = new ComponentName(this, alarmstart_ILT.class);
				PackageManager pm = getPackageManager();
				// Turns the alarm receiver component on so the broadcast can be delivered;
				// DONT_KILL_APP keeps the process running.
				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

				// Saving the time here makes the next call wait another full day.
				iosPreferManager.setBgLastShownDialogTime(System.currentTimeMillis());
			}
		}
	}

	/**
	 * Replaces the previous reminder: it cancels the stored notification id, posts under a new
	 * random id and stores that id.
	 */
	private void sendNotification()
	{
		try
		{
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
			notificationManager.cancel(iosPreferManager.getNotificationId());
			int notificationId = iosUtilsappILT.getRandomNumber();

			// On API 26 and later a notification must name a channel, so one with the app name as
			// id and label is created first.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				NotificationChannel channel = new NotificationChannel(getResources().getString(R.string.app_name),getResources().getString(R.string.app_name),NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(channel);
			}

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getResources().getString(R.string.app_name))
			.setSmallIcon(R.mipmap.ic_launcher)
			.setContentTitle(getResources().getString(R.string.Default_Launcher_Notification_Title))
			.setContentText(getResources().getString(R.string.Default_Launcher_Notification_Msg));

			notificationManager.notify(notificationId,notificationBuilder.build());
			iosPreferManager.setNotificationId(notificationId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows the default-launcher dialog at most once per 24 hours while this app is not the
	 * default. For example, a dialog shown 30 hours ago passes 30h > 24h, so it shows again.
	 */
	private void checkIfDefaultLauncher()
	{
		if(!iosUtilsappILT.isMyAppLauncherDefault(this))
		{
			Long pastTime = iosPreferManager.getLastShownDialogTime();
			Long calculateFinalTime = System.currentTimeMillis() - pastTime;
			Log.e(TAG, "ON_CREATE PAST TIME Duration >>> "+ calculateFinalTime +" 1 DAY TIME >>> "+TimeUnit.DAYS.toMillis(1));

			if(System.currentTimeMillis() - pastTime  > TimeUnit.DAYS.toMillis(1))
			{
				launcherdefaultdia_ILT iosAlertDialogLauncher = new launcherdefaultdia_ILT(mainlauncheractivity_ILT.this);
				iosAlertDialogLauncher.showDialog(new interfaceapp_ILT.OnDefaultLauncherClick()
				{
					@Override
					public void onDismissDialog()
					{
						interfaceapp_ILT.OnDefaultLauncherClick.super.onDismissDialog();
					}

					@Override
					public void onDefaultLauncher()
					{
						iosUtilsappILT.selectDefaultLauncher(mainlauncheractivity_ILT.this);
					}
				});
				// Saved when the dialog is shown, not when the user acts on it.
				iosPreferManager.setLastShownDialogTime(System.currentTimeMillis());
			}
		}
	}

	private void goToFragment(enumapp_ILT.NavigationType navigationType)
	{
		// Two switches run in turn. The first handles MAIN_SCREEN and VIEW_APP_CATEGORY, and the
		// second handles SEARCH_APPS.
		if(navigationType != null)
		{
			Bundle bundle = new Bundle();
			Fragment fragment = null;

			switch(navigationType)
			{
				case MAIN_SCREEN:
				{
					loutViewPager.setVisibility(View.VISIBLE);
					loutFrameLayout.setVisibility(View.GONE);
					// The package receiver is registered only in the main-screen mode.
					registerBroadcast();
					setUpViewPager();
					// The flag is cleared the first time the hint appears, so it shows once.
					if(iosPreferManager.isShowHelpScreen())
					{
						iosPreferManager.setShowHelpScreen(false);
						loutHelpSwipe.setVisibility(View.VISIBLE);
					}
					else
					{
						loutHelpSwipe.setVisibility(View.GONE);
					}
					break;
				}
				case VIEW_APP_CATEGORY:
					loutViewPager.setVisibility(View.GONE);
					loutFrameLayout.setVisibility(View.VISIBLE);
					fragment = new categoryviewfrag_ILT();
					bundle.putString(stringapp_ILT.ARR_CATEGORY_NAME,strCategoryName);
					// The list came from getParcelableArrayListExtra, which returns an ArrayList,
					// so the cast holds; it is null when the extra was absent.
					bundle.putParcelableArrayList(stringapp_ILT.ARR_CATEGORY_LIST,(ArrayList<modelinfoapp_ILT>)iosModelinfoappILTList);
			}

			switch(navigationType)
			{
				case SEARCH_APPS:
					loutViewPager.setVisibility(View.GONE);
					loutFrameLayout.setVisibility(View.VISIBLE);
					fragment = new fragsearch_ILT();
					// Search gets no arguments, so the setArguments step below is skipped.
					bundle = null;
					break;
			}

			// MAIN_SCREEN leaves fragment null, and so does any unhandled type, so no transaction
			// runs.
			if(fragment == null){
				return;
			}

			if(bundle != null)
			{
				fragment.setArguments(bundle);
			}

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// replace keeps one fragment in the frame. The transaction is not added to the back
			// stack.
			ft.replace(R.id.frameMainLayout, fragment);
			ft.commit();

			return;
		}
	}

	public void switchingControlCenter()
	{
		if(isShowControlCenter)
		{
			controlCenterFrame.setVisibility(View.VISIBLE);
			notificationFrame.setVisibility(View.GONE);
			// Opening the control center checks the write-settings permission.
			utilsapp_ILT.checkForSystemSettingsWritePermissions(this,true);
		}
		else
		{
			controlCenterFrame.setVisibility(View.GONE);
			notificationFrame.setVisibility(View.VISIBLE);
			// Opening notifications checks notification access again.
			iosUtilsappILT.checkForNotificationAccessPermission(mainlauncheractivity_ILT.this);
		}

		// Absent when access was not granted at init, so the refresh is skipped.
		fragnotification_ILT iosNotificationILT =  getNotificationObject();

		if(iosNotificationILT != null)
		{
			iosNotificationILT.notifyFragmentList();
		}

		if(isFirstTimePanel)
		{
			isFirstTimePanel = false;
		}
	}

	private fragcontrolcenter_ILT getControlCenterObject()
	{
		// Returns null if the frame is empty or holds another type, so callers must null-check.
		Fragment iosFragment =  getSupportFragmentManager().findFragmentById(R.id.controlCenterFrame);
		if(iosFragment instanceof fragcontrolcenter_ILT)
		{
			return (fragcontrolcenter_ILT)iosFragment;
		}
		return null;
	}

	private fragnotification_ILT getNotificationObject()
	{
		Fragment iosFragment =  getSupportFragmentManager().findFragmentById(R.id.notificationFrame);
		if(iosFragment instanceof fragnotification_ILT)
		{
			return (fragnotification_ILT)iosFragment;
		}
		return null;
	}

	/**
	 * Uses replace, so the calls from init and onActivityResult leave a single fragment in the
	 * frame.
	 */
	private void loadNotificationFragment()
	{
		try
		{
			fragnotification_ILT iosNotificationILT = new fragnotification_ILT();
			Bundle bundle = new Bundle();
			iosNotificationILT.setArguments(bundle);

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.notificationFrame, iosNotificationILT);
			ft.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadControlCenterFragment()
	{
		try
		{
			// Arguments tell the fragment to show its swipe hint and run as the status-bar swipe
			// type.
			fragcontrolcenter_ILT iosControlCenterFrag = new fragcontrolcenter_ILT();
			Bundle bundle = new Bundle();
			bundle.putBoolean(stringapp_ILT.IS_SHOW_SWIPE_INFO,true);
			bundle.putSerializable(stringapp_ILT.CONTROL_CENTER_TYPE,enumapp_ILT.ControlCenterType.SWIPE_STATUS_BAR);
			iosControlCenterFrag.setArguments(bundle);
			// onActivityResult hands the write-settings result to this fragment
			arrFragmentList.add(iosControlCenterFrag);

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.controlCenterFrame, iosControlCenterFrag);
			ft.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Forwards to both panel fragments and skips any that are not loaded.
	 */
	public void setStatusBarVisibility(boolean isShowStatusBar){
		fragcontrolcenter_ILT iosFragContCenter =  getControlCenterObject();

		if(iosFragContCenter != null){
			iosFragContCenter.showStatusBar(isShowStatusBar);
		}

		fragnotification_ILT iosNotificationILT =  getNotificationObject();

		if(iosNotificationILT != null){
			iosNotificationILT.showStatusBar(isShowStatusBar);
		}
	}

	public void setUpViewPager()
	{
		arrMainAppList.clear();
		// Copies the shared list so the adapter works on this activity's own list.
		arrMainAppList.addAll(utilsapp_ILT.arrAppsList);
		if(arrMainAppList != null && arrMainAppList.size() > 0)
		{
			// The division is between floats, so Math.ceil rounds a part page up. With 45 apps
			// and appPerPageCount of 20, this gives 3, and the extra page added next makes 4.
			int pageCount = (int) Math.ceil((float) arrMainAppList.size() / utilsapp_ILT.appPerPageCount);
			// Adds one page after the app pages, which the page callback treats specially.
			pageCount = pageCount + 1;
			// A new adapter is built on every call, replacing the previous one.
			adapterILTViewPager = new ILT_ViewPager(this, arrMainAppList,pageCount);
			mainViewPager.setAdapter(adapterILTViewPager);
			// The indicator counts app pages only. With pageCount 4 it shows 3 dots, and page
			// index 3 is the extra page.
			pageIndicatorView.setCount(pageCount-1);
			int finalPageCount = pageCount;
			mainViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
			{
				@Override
				public void onPageSelected(int position)
				{
					super.onPageSelected(position);
					// On the extra page the indicator and dock list are hidden and the wallpaper
					// is set with its first flag true; every other page restores them.
					if(position == finalPageCount -1)
					{
						pageIndicatorView.setVisibility(View.GONE);
						rvDefaultAppList.setVisibility(View.GONE);
						utilsapp_ILT.setBackgroundWallpaper(mainlauncheractivity_ILT.this,loutRoot,true,false);
					}
					else
					{
						pageIndicatorView.setVisibility(View.VISIBLE);
						rvDefaultAppList.setVisibility(View.VISIBLE);
						pageIndicatorView.setSelection(position);
						utilsapp_ILT.setBackgroundWallpaper(mainlauncheractivity_ILT.this,loutRoot,false,false);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{
					super.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}

				@Override
				public void onPageScrollStateChanged(int state)
				{
					super.onPageScrollStateChanged(state);
				}
			});

			// The dock adapter is created once with a four-column grid; later calls only notify it
			// of changes.
			if(utilsapp_ILT.arrDefaultList != null && utilsapp_ILT.arrDefaultList.size() > 0)
			{
				if(adapterILTAppDefaultAdap == null)
				{
					rvDefaultAppList.setLayoutManager(new GridLayoutManager(this,4));
					adapterILTAppDefaultAdap = new ILT_AppDefaultAdap(this,utilsapp_ILT.arrDefaultList);
					rvDefaultAppList.setAdapter(adapterILTAppDefaultAdap);
				}
				else
				{
					adapterILTAppDefaultAdap.notifyDataSetChanged();
				}
			}
			// Closes a dialog left open by resetData.
			dismissDialog();
		}
		else
		{
			// An empty list starts a reload, which calls back into this method.
			resetData();
		}
	}

	public void resetData()
	{
		showProgressDialog("Loading....");
		// The scan runs in the background without the main thread waiting for it; its callback,
		// run on the main thread when the scan ends, rebuilds the pages and closes the dialog.
		new syncallapplist_ILT(this, new interfaceapp_ILT.OnAppListFetchInterface() {
			@Override
			public void onAppListFetch(List<modelinfoapp_ILT> iosModelInfoAppList)
			{
				// Saves the page so the user stays on it after setUpViewPager installs a new
				// adapter.
				int finalCurItem = mainViewPager.getCurrentItem();
				setUpViewPager();
				mainViewPager.setCurrentItem(finalCurItem);
				dismissDialog();
			}
		}).execute();
	}

	private void setSettingsChangeValues()
	{
		// Touch on the panel is turned off only when both the notification panel and control
		// center are disabled.
		if(!utilsapp_ILT.isNotificationPanelEnabled && !utilsapp_ILT.isControlCenterEnabled)
		{
			slidingPaneLayout.setTouchEnabled(false);
		}
		else
		{
			slidingPaneLayout.setTouchEnabled(true);
		}

		if(statusbarmanageILT != null)
		{
			statusbarmanageILT.setTimeFormat();
			statusbarmanageILT.setShowBatteryPercent();
		}

		if(utilsapp_ILT.isAppIconSizeChanged)
		{
			// Cleared before the relaunch so the relaunch happens once per change.
			utilsapp_ILT.isAppIconSizeChanged = false;
			iosUtilsappILT.reLaunchLauncher(this,false);
		}
	}

	private void registerBroadcast()
	{
		// Empty before sendNotificationBroadcast below asks for a fresh list.
		utilsapp_ILT.arrNotificationMainCountList.clear();

		// Only one package receiver may be registered at a time
		if(appRemoveReceiver != null)
		{
			unregisterReceiver(appRemoveReceiver);
		}

		appRemoveReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				String intentAction = intent.getAction();
				String dataStr = intent.getDataString();
				// A data string such as "package:com.example.app" becomes "com.example.app".
				String pkgName = dataStr.replaceAll("package:","");
				// A removal is passed on as an app broadcast, while an install reloads the whole
				// app list.
				if (intentAction.equals(Intent.ACTION_PACKAGE_REMOVED))
				{
					sendBroadcastForUpdateList(pkgName);
				}
				else if(intentAction.equals(Intent.ACTION_PACKAGE_ADDED))
				{
					resetData();
				}
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, and the filter matches them only with this
		// scheme.
		filter.addDataScheme("package");
		registerReceiver(appRemoveReceiver, filter);

		sendNotificationBroadcast();
	}

	public void sendBroadcastForUpdateList(String pkgName)
	{
		// Implicit broadcast carrying the removed package name for listeners of this action.
		Intent intent = new Intent(stringapp_ILT.APP_REMOVE_UPDATE_LIST);
		intent.putExtra(stringapp_ILT.REMOVED_PACKAGE_NAME,pkgName);
		sendBroadcast(intent);
	}

	private void sendNotificationBroadcast()
	{
		// Asks the notification listener service, through its action, to run the list command.
		Intent intent = new Intent(notificationservice_ILT.NOTIFICATION_LISTENER_SERVICE);
		intent.putExtra(stringapp_ILT.RECEIVER_COMMAND, stringapp_ILT.RECEIVER_COMMAND_LIST);
		sendBroadcast(intent);
	}

	private void showProgressDialog(String msg)
	{
		// One dialog serves reloads that overlap, so none is left open without a dismiss
		if(progressDialog == null) progressDialog = new ProgressDiaCustom(this);
		progressDialog.show();
	}

	public void dismissDialog()
	{
		// Does nothing when no dialog was ever created.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reloads after the settings page only if it reported a saved hidden-app list, and clears
		// that flag.
		if(requestCode == utilsapp_ILT.SETTINGS_PAGE_REQUEST_CODE)
		{
			if(utilsapp_ILT.isHiddenListSaved)
			{
				utilsapp_ILT.isHiddenListSaved = false;
				resetData();
			}
		}
		else if(requestCode == utilsapp_ILT.REQUEST_NOTIFICATION_PERMISSION)
		{
			// Returning from the notification-access screen loads the notification fragment and
			// re-registers the receiver, which also requests a fresh notification list.
			loadNotificationFragment();

			Log.e(TAG,"ON_ACTIVITY_RESULT >>> REGISTER_BROADCAST");
			registerBroadcast();
		}
		else if(arrFragmentList != null && arrFragmentList.size() > 0 && requestCode == utilsapp_ILT.CODE_WRITE_SETTINGS_PERMISSION)
		{
			// Only the first control-center fragment gets the write-settings result, and only when
			// the list is not empty.
			arrFragmentList.get(0).onActivityResult(requestCode,resultCode,data);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void  collapseNotificationPanel(){
		// Acts only on a fully expanded panel; other states are left alone.
		if(slidingPaneLayout.getPanelState() == layoutslidingpanelup_ILT.PanelState.EXPANDED){
			slidingPaneLayout.setPanelState(layoutslidingpanelup_ILT.PanelState.COLLAPSED);
		}
	}

/////////////////// For Close Notification Panel //////////////////////////////

	static boolean 	  currentFocus;
	/**
	 * Created on the first collapseNow call and shared through this static field.
	 */
	static Handler 	  collapseNotificationHandler;
	/**
	 * Set true in onPause and false at the end of onResume; stops the collapse loop while paused.
	 */
	static boolean 	  isPaused;

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Focus is tracked only when one of the two panel features is enabled.
		if(utilsapp_ILT.isNotificationPanelEnabled || utilsapp_ILT.isControlCenterEnabled)
		{
			currentFocus = hasFocus;
			if (!hasFocus)
			{
				collapseNow();
			}
		}
	}

	public void collapseNow()
	{
		// Initialize 'collapseNotificationHandler' Handler
		if (collapseNotificationHandler == null)
		{
			collapseNotificationHandler = new Handler();
		}

		// If window focus has been lost && activity is not in a paused state

		// Its important we still do a focus check because multiple calls can be sent through to
		// this method
		if (!currentFocus && !isPaused)
		{
			//  Post a Runnable with some delay
			collapseNotificationHandler.postDelayed(new Runnable() {

				@SuppressLint("WrongConstant")
				public void run() {
					// Looks the status bar service up by its name string and calls its collapse
					// method through reflection.
					Object statusBarService = getSystemService("statusbar");
					Class<?> statusBarExpand = null;
					try {
						statusBarExpand = Class.forName("android.app.StatusBarManager");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}

					Method collapse = null;
					try
					{
						// Above API 16 the method is collapsePanels; on older versions it is
						// collapse.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
						{
							collapse = statusBarExpand.getMethod("collapsePanels");
						}
						else {
							collapse = statusBarExpand.getMethod("collapse");
						}
					}
					catch (NoSuchMethodException e)
					{
						e.printStackTrace();
					}

					collapse.setAccessible(true);
					try {
						collapse.invoke(statusBarService);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}

					// Check if the window focus has been returned
					// If it hasn't been returned, post this Runnable again
					// Currently, the delay is 100 ms.
					if (!currentFocus && !isPaused)
					{
						collapseNotificationHandler.postDelayed(this, 100L);
					}
				}
			}, 0L);
		}
	}

///////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onPause()
	{
		// Setting isPaused stops a running collapse loop at its next pass.
		super.onPause();
		isPaused = true;
		IronSource.onPause(this);
		// Removes any pending ad runnable and dismisses a shown ad so neither outlives the paused
		// screen.
		if(MainApplication.handlerad != null && MainApplication.runnablead!= null)
			MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
		if(MainApplication.adShowing!= null)
			MainApplication.adShowing.dismiss();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		IronSource.onResume(this);
		if(adapterILTViewPager != null)
		{
			// Redraws the pages in case the apps changed while the activity was away.
			adapterILTViewPager.notifyDataSetChanged();
		}

		if(iosPreferManager != null)
		{
			// Copies preferences into the static flags that setSettingsChangeValues and
			// onWindowFocusChanged read.
			utilsapp_ILT.is12HTimeFormat = iosPreferManager.is12HTimeFormat();
			utilsapp_ILT.isBatteryPercentShow = iosPreferManager.isShowBatteryPer();
			utilsapp_ILT.isNotificationPanelEnabled = iosPreferManager.isNotificationPanelEnabled();
			utilsapp_ILT.isControlCenterEnabled = iosPreferManager.isControlCenterPanelEnabled();
			setSettingsChangeValues();
		}

		if(isFirstTimeAppOpen)
		{
			checkIfDefaultLauncher();
			isFirstTimeAppOpen = false;
		}

		// Cleared last, so the collapse loop can start again only after resume work is done.
		isPaused = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Registered by registerBroadcast in the main-screen mode; released here when the activity
		// ends.
		if(appRemoveReceiver != null)
		{
			unregisterReceiver(appRemoveReceiver);
		}
		Log.e(TAG,"ON_DESTROY >>> CALLED");
		if(MainApplication.handlerad != null && MainApplication.runnablead!= null)
			MainApplication.handlerad.removeCallbacks(MainApplication.runnablead);
		if(MainApplication.adShowing!= null)
			MainApplication.adShowing.dismiss();
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is never called, so Back does not close this activity.
		collapseNotificationPanel();
		// Finds the current page's fragment by the tag "f" plus the page index.
		Fragment frag = getSupportFragmentManager().findFragmentByTag("f"+mainViewPager.getCurrentItem());
		// Only the library fragment reacts: any back-stack entry is popped and its library page is
		// shown.
		if(frag != null && frag instanceof libraryappfrag_ILT){
			FragmentManager fm = getSupportFragmentManager();
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
			}
			((libraryappfrag_ILT) frag).showAppLibraryPage(true);
		}
	}
}
