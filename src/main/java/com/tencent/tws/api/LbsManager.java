/*
 * Provides a process-wide client for a remote location and weather service, answering from static
 * caches when they are still fresh and otherwise sending a request over Binder. Requests become
 * Task objects that pushTaskChannelQueue hands to one shared TaskChannelManager. Its handler
 * thread owns the service bindings, the per-service task queues and the exponential-backoff
 * retries. The service only acknowledges each call with a request ID, and the task parks its
 * listener under that ID. A broadcast receiver, registered when a service connects, later matches
 * the result broadcast to the listener, removes it and refreshes the location or weather cache.
 */
package com.tencent.tws.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LbsManager {
    private static final String TAG = "LbsManager";

    /**
     * With a base of 1000 ms that doubles per attempt, six retries wait 1, 2, 4, 8, 16 and 32
     * seconds, 63 seconds in all; the seventh scheduled retry drops the queue instead.
     */
    private static final int TASK_CHANNEL_RETRY_MAX_COUNT = 6;
    private static final int TASK_CHANNEL_RETRY_BASE_INTERVAL_MS = 1000;

    /**
     * The same action is used to find candidate services through PackageManager and to bind them.
     */
    public static final String LBS_SERVICE_ACTION = "com.tencent.tws.commnbusiness.LBSService";

    /**
     * Guards lazy creation of sTaskChannelManager; getInstance relies on the class monitor
     * instead.
     */
    private static final Object sLock = new Object();
    private static LbsManager mInstance;

    private final Context mContext;
    /**
     * Created by the first queued request and reused afterwards, so one handler thread and one set
     * of bindings serve every caller in the process.
     */
    private static TaskChannelManager sTaskChannelManager;

    //WeatherInfo changed listener
    private static WeatherChangeListener mWeatherChangeListener;
    /**
     * LbsBroadcastReceive forwards this action to mWeatherChangeListener unless changeFlag marks
     * it as following this process's own successful local request.
     */
    public static final String LOCAL_WEATHERINFO_CHANGED = "com.tencent.tws.LOCAL_WEATHERINFO_CHANGED";

    //Map of each requestID and the corresponding listener
    private static Map<Long, LbsLocationListener> mLocationListenerMaps = new HashMap<Long, LbsLocationListener>();
    /**
     * Keyed by the request ID the service returns in LBSApiResult.apiReqId. Tasks add an entry on
     * the handler thread and the receiver removes it on arrival of the result, each under the
     * map's own monitor.
     */
    private static Map<Long, LbsWeatherListener> mWeatherListenerMaps = new HashMap<Long, LbsWeatherListener>();

    //weather livingtime define
    private static long WeatherDelayTimes = 60*1000*60*2; //2h
    /**
     * Weather cache keyed by city name. fetchWeatherInfo fills it from the preferences file, and
     * the receiver fills it from successful city requests; a concurrent map is used because
     * caller, handler and main threads all touch it.
     */
    private static ConcurrentHashMap<String,cacheWeatherInfo> mLBSWeatherRecord = new ConcurrentHashMap<String, cacheWeatherInfo>();
    //location livingtime define
    private static LBSLocationResult mLocalReserveResult;
    /**
     * Lifetime of the cached location in ms, 21,600,000 by default;
     * setLocationInfoByAreaLivingTime can change it.
     */
    private static long LBSdelayTimes = 60*60*1000*6; //6h
    /**
     * Time of the last successful location result, written under sLock_location by the receiver.
     */
    private static long mCacheTime = Long.MAX_VALUE;
    private static final Object sLock_location = new Object();
    /**
     * City of the local weather record. It is taken from the preferences file the first time that
     * file holds a city other than "NONE", and later reads do not overwrite it.
     */
    private static String mLocalPosition = "NONE";
    /**
     * Set when a current-location weather request succeeds, so the next LOCAL_WEATHERINFO_CHANGED
     * broadcast is swallowed once rather than reported.
     */
    private static boolean changeFlag = false;
    /**
     * One cached weather result together with the time it was stored.
     */
    private static class cacheWeatherInfo
    {
        public String mPosition;
        public long mRestoreTime;
        public long mLivingTime;
        public LBSWeatherResult mRecord;
        public cacheWeatherInfo(String Position, long RestoreTime, long livingTime, LBSWeatherResult Record)
        {
            mPosition = Position;
            mRestoreTime = RestoreTime;
            mLivingTime = livingTime;
            mRecord = Record;
        }
        /**
         * A record stored at time T is used until T + WeatherDelayTimes, which is T + 7,200,000 ms
         * with the default.
         */
        boolean isCacheVaild()
        {
            return (System.currentTimeMillis() < mRestoreTime+WeatherDelayTimes);

        }
    }

    public interface WeatherChangeListener{
        /**
         * 天气信息变更的广播
         * @param result
         */
        public void onWeatherInfoChange(boolean success, LBSWeatherResult result);
    }

    /**
     * Only one listener is held. Registering replaces the previous one, and because the field is
     * static it outlives this instance.
     */
    public void registerLocalWeatherChangerListener(WeatherChangeListener listener){
        mWeatherChangeListener = listener;
    }

    public void unRegisterLocalWeatherChangerListener(){
        mWeatherChangeListener = null;
    }

    /**
     * Synchronized lazy singleton that keeps only the application context. After the first call,
     * the context argument is used only for the null checks.
     */
    public static synchronized LbsManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        if (context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }
        if (mInstance == null) {
            mInstance = new LbsManager(context);
        }
        return mInstance;
    }
    private LbsManager(Context context) {
        mContext = context.getApplicationContext();

    }
    /**
     * Loads the local weather record that another package stores in its "weather" preferences and
     * caches it under the stored city. Cache lookups in getWeatherInfo depend on this having run
     * first.
     */
    private void fetchWeatherInfo(String mCityName)
    {
        Log.d(TAG, "fetch from file is start");
        SharedPreferences sp;
        try {
            // Needs that package to be installed; if it is missing, NameNotFoundException ends the
            // load with nothing cached.
            final Context configContext = mContext.createPackageContext("com.tencent.tws.watchside", Context.CONTEXT_IGNORE_SECURITY);
            sp = configContext.getSharedPreferences("weather", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
            Log.d(TAG, "getSharePrefence is ok now ");
            if (sp == null){
                return ;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return ;
        }
        String Position = sp.getString("city", "NONE");
        long mRestoreTime = sp.getLong("mRestoreTime", -1);
        long mLivingTime = sp.getLong("mLivingTime", -1);
        Set<String> result = sp.getStringSet("weatherInfo", null);
        Log.d(TAG, "fetch from file is middle1");
        // With no stored city, nothing is cached and mLocalPosition keeps its value.
        if (!Position.equals("NONE")) {
            if(mLocalPosition.equals("NONE"))
            {
                mLocalPosition = Position;
                Log.d(TAG, "reboot first time now");
            }
            if (result != null) {
                Log.d(TAG, "fetch from file is middle2");
                // The array is sized by the set, and each entry's parsed index picks its slot, so
                // the stored strings must carry indices 0 to size-1.
                WeatherInfo[] info = new WeatherInfo[result.size()];
                for (String tmp : result) {
                    if (tmp != null) {
                        WeatherInfo.InternalWeatherInfo info1 = WeatherInfo.StringToWeatherInfo(tmp);
                        if (info1 != null) {
                            info[info1.index] = info1.info;
                        } else {
                            // A string that fails to parse, or a null entry, aborts the whole load
                            // and leaves any earlier cache entry for that city unchanged.
                            return;
                        }
                    } else {
                        return;
                    }
                }
                // Result code 0 marks the record as a success. It is cached with the stored
                // restore time, so isCacheVaild judges it by when the other package wrote it.
                LBSWeatherResult mResult = new LBSWeatherResult(info, -1, 0);
                mLBSWeatherRecord.put(Position,new cacheWeatherInfo(Position,mRestoreTime,mLivingTime, mResult));
                Log.d(TAG, "fetch from file is ok "+info.length);
            }
        }
    }

    public static interface LbsLocationListener {
        public void onReceiveLbsLocation(int iResultCode, LBSLocationResult oResuklt);
    }

    public static interface LbsWeatherListener {
        public void onReceiveLbsWeather(int iResultCode, LBSWeatherResult oResult);
    }

    /**
     * Code 4 is delivered synchronously when the service API is too old. Otherwise the answer
     * arrives later, on the receiver's thread, or directly from the handler thread if the service
     * rejects the call.
     */
    public void getLoactionInfo(LbsLocationListener listener) {
        if (!isApiCompatible()) {
            listener.onReceiveLbsLocation(4, null);
        } else {
            pushTaskChannelQueue(new LocationTask(mContext.getPackageName(), listener));
        }
    }

    /**
     * Value is in ms. Negative values are ignored, and zero makes every later call go to the
     * service.
     */
    public void setLocationInfoByAreaLivingTime(int DefaultTime)
    {
        if(DefaultTime >=0)
        {
            LBSdelayTimes = DefaultTime;
        }
    }

    /**
     * The cache is used only when a successful result exists and is younger than LBSdelayTimes.
     * The cached result is reported with its own result code.
     */
    public void getLocationInfoByArea(LbsLocationListener listener) {

        if (System.currentTimeMillis() >= mCacheTime + LBSdelayTimes||mLocalReserveResult == null) {
            getLoactionInfo(listener);

        } else {
            Log.d(TAG, "getLocationInfoByArea cache value");
            listener.onReceiveLbsLocation(mLocalReserveResult.m_iResultCode, mLocalReserveResult);
        }
    }

    /**
     * Reloads the preferences on every call so the local record reflects the latest write. Then an
     * old API yields code 1, a valid cache yields the cached result, and otherwise a
     * current-location request goes out whose listener is wrapped so failures can fall back on
     * older cached data.
     */
    public void getWeatherInfo(LbsWeatherListener listener) {
            fetchWeatherInfo(mLocalPosition);
        if (!isApiCompatible()) {
            if(listener!=null)listener.onReceiveLbsWeather(1, null);
        } else if(mLBSWeatherRecord.containsKey(mLocalPosition)&&mLBSWeatherRecord.get(mLocalPosition).isCacheVaild()){
            listener.onReceiveLbsWeather(mLBSWeatherRecord.get(mLocalPosition).mRecord.mResultCode,mLBSWeatherRecord.get(mLocalPosition).mRecord);
        } else
        {
            pushTaskChannelQueue(new WeatherTask(mContext.getPackageName(), new LbsWeatherListenerNew(listener)));
        }
    }

    /**
     * The cache is keyed by cityName. On a miss the listener is not wrapped, so the receiver
     * caches a success under the first WeatherInfo's city name, and that name must equal cityName
     * for later calls to hit.
     */
    public void getWeatherInfoWithCity(String cityName, LbsWeatherListener listener) {
        if (!isApiCompatible()) {
            if(listener!=null)listener.onReceiveLbsWeather(1, null);
        } else if (mLBSWeatherRecord.containsKey(cityName)&&mLBSWeatherRecord.get(cityName).isCacheVaild()) {
            Log.d(TAG,"we get cache value from city");
                listener.onReceiveLbsWeather(mLBSWeatherRecord.get(cityName).mRecord.mResultCode,mLBSWeatherRecord.get(cityName).mRecord);

        }
            else
            {
                pushTaskChannelQueue(new WeatherTask(mContext.getPackageName(), cityName, listener));
            }

    }

    /**
     * The guarded creation makes concurrent first calls share one manager. queueTask only posts a
     * message, so this returns at once and the task runs on the manager's thread.
     */
    private void pushTaskChannelQueue(Task task) {
        synchronized (sLock) {
            if (sTaskChannelManager == null) {
                sTaskChannelManager = new TaskChannelManager(mContext.getApplicationContext());
            }
        }
        sTaskChannelManager.queueTask(task);
    }

    /**
     * Requires ApiVersionManager to report version 1 or higher for "tws_lbs_api".
     */
    private boolean isApiCompatible() {
        long dmApiVersion = ApiVersionManager.getApiVersion("tws_lbs_api", mContext);
        long localApiVersion = 1L;
        return dmApiVersion >= localApiVersion;
    }

    /**
     * One remote request. send runs on the handler thread, and a RemoteException leaves the task
     * queued for retry.
     */
    private interface Task {
        public void send(ILbsApiService service) throws RemoteException;
    }

    /**
     * Wraps the caller's listener for current-location weather requests; the receiver passes the
     * raw service result to it.
     */
    private class LbsWeatherListenerNew implements LbsWeatherListener {
        private LbsWeatherListener inner;
        public LbsWeatherListenerNew(LbsWeatherListener out)
        {
            inner = out;
        }
        @Override
        public void onReceiveLbsWeather(int resultCode, LBSWeatherResult result) {

            LBSWeatherResult mRealResult;
            int mRealCode;
            mRealCode = resultCode;
            mRealResult = result;
            // Success only sets changeFlag; the result passes through unchanged and nothing is
            // cached here.
            if(resultCode == 0)
            {
                changeFlag = true;
                Log.d(TAG,"cache locale weather now + "+mLocalPosition);
            }
        else{
            Log.d(TAG, "i come here");
                if(mLBSWeatherRecord.get(mLocalPosition) != null)
                {

                    long currentTime = System.currentTimeMillis();
                    long lastrequestTime = mLBSWeatherRecord.get(mLocalPosition).mRestoreTime;
                    Calendar calendar_now = Calendar.getInstance();
                    calendar_now.setTimeInMillis(currentTime);
                    int hour_now = calendar_now.get(Calendar.HOUR_OF_DAY);
                    int minute_now = calendar_now.get(Calendar.MINUTE);
                    int seconds_now = calendar_now.get(Calendar.SECOND);
                    // Start of today in local time to the second; the current time's milliseconds
                    // remain. For example, 10:15:20.500 gives 00:00:00.500 today.
                    long compareTime = currentTime - hour_now * 3600 * 1000 - minute_now * 60 * 1000 - seconds_now*1000;
                    // After 08:30, only a record stored earlier today replaces the failure,
                    // reported as code 0. At 10:00, a record from 09:00 gives code 0, while one
                    // from yesterday at 20:00 lets the failure code through.
                    if ((hour_now == 8 && minute_now > 30 )|| hour_now > 8)
                    {
                        if(compareTime<=lastrequestTime&&lastrequestTime<currentTime)
                        {
                            mRealCode = 0;
                            mRealResult = mLBSWeatherRecord.get(mLocalPosition).mRecord;
                            Log.d(TAG,"get cache 8:30 before");
                        }

                    }
                    else
                    {
                        // Up to 08:30, a record from the previous day is also accepted but marked
                        // 16. At 07:00, a record from yesterday at 20:00 falls in [compareTime −
                        // 86,400,000, compareTime) and gives 16. A record from after midnight
                        // gives 0 instead, since the two ranges do not overlap.
                        long comparetime1 = compareTime - 24*3600*1000;
                        if(comparetime1<=lastrequestTime&&lastrequestTime<compareTime)
                        {
                            mRealCode = 16;
                            mRealResult = mLBSWeatherRecord.get(mLocalPosition).mRecord;
                            Log.d(TAG,"get yesterday data");
                        }
                        if(compareTime<=lastrequestTime&&lastrequestTime<currentTime)
                        {
                            mRealCode = 0;
                            mRealResult = mLBSWeatherRecord.get(mLocalPosition).mRecord;
                            Log.d(TAG,"get today early data");
                        }
                    }
                }

            }
            // The wrapped listener is called once, with either the service's values or the
            // substituted cache values.
            inner.onReceiveLbsWeather(mRealCode, mRealResult);
        }

    }

    /**
     * Asks the service for the caller's location; the location itself comes back later by
     * broadcast.
     */
    private static class LocationTask implements Task {
        final String packageName;
        final LbsLocationListener listener;

        public LocationTask(String packageName, LbsLocationListener listener) {
            this.packageName = packageName;
            this.listener = listener;
        }

        @Override
        public void send(ILbsApiService service) throws RemoteException {

            LBSApiResult result = service.asyncGetLocationInfo(packageName);
            if (result != null) {
                // If accepted, the listener waits in the map under the request ID. If rejected,
                // the error code is reported at once with a null result. A null acknowledgment
                // produces no callback and still counts as sent.
                if (result.errCode() == 0){
                    synchronized (mLocationListenerMaps) {
                        mLocationListenerMaps.put(result.apiReqId(), listener);
                    }
                    Log.v(TAG, "add LocationListener  into mListenerMaps id : " + result.apiReqId());
                } else {
                    listener.onReceiveLbsLocation(result.errCode(), null);
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("LocationTask[");
            sb.append("packageName:").append(packageName);
            sb.append("]");
            return sb.toString();
        }
    }

    private static class WeatherTask implements Task {
        final String packageName;
        final String cityName;
        final LbsWeatherListener listener;

        public WeatherTask(String packageName, LbsWeatherListener listener) {
            this.packageName = packageName;
            this.cityName = null;
            this.listener = listener;
        }

        public WeatherTask(String packageName, String cityName, LbsWeatherListener listener) {
            this.packageName = packageName;
            this.cityName = cityName;
            this.listener = listener;
        }

        @Override
        public void send(ILbsApiService service) throws RemoteException {
            LBSApiResult result;
            // A null or empty city name requests weather for the current location.
            if (TextUtils.isEmpty(cityName)) {
                result = service.asyncGetWeatherInfo(packageName);
            } else {
                result = service.asyncGetWeatherInfoWithCity(packageName, cityName);
            }
            if(result!=null) {
                if (result.errCode() == 0) {
                    synchronized (mWeatherListenerMaps) {
                        mWeatherListenerMaps.put(result.apiReqId(), listener);
                    }
                    Log.v(TAG, "add WeatherListener  into mListenerMaps id : " + result.apiReqId());
                } else {
                    listener.onReceiveLbsWeather(result.errCode(), null);
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("WeatherTask[");
            sb.append("packageName:").append(packageName);
            sb.append(", cityName:").append(cityName);
            sb.append("]");
            return sb.toString();
        }
    }

    /** Flags used when binding to the LBS service. */
    private static final int LBS_SERVICE_BIND_FLAGS;

    static {
        // BIND_AUTO_CREATE makes the system create the service while the binding exists.
        LBS_SERVICE_BIND_FLAGS = Context.BIND_AUTO_CREATE;
    }

    /**
     * All record state, including bindings, queues and retry counts, is touched only on the
     * handler thread. Public entry points and the ServiceConnection callbacks just post messages
     * to it.
     */
    private static class TaskChannelManager implements ServiceConnection,
            Handler.Callback {
        private final Context mContext;
        private final HandlerThread mHandlerThread;
        private final Handler mHandler;
        /**
         * Registered when a service connects and unregistered when one disconnects.
         */
        private LbsBroadcastReceive mLbsBroadcastReceive;

        private static final int MSG_QUEUE_TASK = 0;
        private static final int MSG_SERVICE_CONNECTED = 1;
        private static final int MSG_SERVICE_DISCONNECTED = 2;
        /**
         * Retry messages carry the component name as obj, which lets scheduleListenerRetry detect
         * a pending retry for that service.
         */
        private static final int MSG_RETRY_LISTENER_QUEUE = 3;

        private static final String KEY_BINDER = "binder";

        /**
         * One record per service component that currently resolves the LBS action.
         */
        private final Map<ComponentName, LbsServieRecord> mRecordMap
                = new HashMap<ComponentName, LbsServieRecord>();

        public TaskChannelManager(Context context) {
            mContext = context;
            // The looper handles messages one at a time in order, so the handler methods need no
            // locking.
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper(), this);
            mLbsBroadcastReceive = new LbsBroadcastReceive();
        }

        /**
         * The runnable runs on the manager's thread after the delay.
         */
        public  void PostDelayRunnable(Runnable run,long mDelayTimes) {
            mHandler.postDelayed(run,mDelayTimes);
        };

        /**
         * Callable from any thread; it only posts the task.
         */
        public void queueTask(Task task) {
            mHandler.obtainMessage(MSG_QUEUE_TASK, task).sendToTarget();
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Unknown message codes are reported as not handled.
            boolean handled = true;

            switch (msg.what) {
                case MSG_QUEUE_TASK: {
                    handleQueueTask((Task)msg.obj);
                    break;
                }
                case MSG_SERVICE_CONNECTED: {
                    ServiceConnectedEvent event = (ServiceConnectedEvent) msg.obj;
                    handleServiceConnected(event.componentName, event.iBinder);
                    break;
                }
                case MSG_SERVICE_DISCONNECTED: {
                    handleServiceDisconnected((ComponentName)msg.obj);
                    break;
                }
                case MSG_RETRY_LISTENER_QUEUE: {
                    handleRetryListenerQueue((ComponentName)msg.obj);
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }

            return handled;
        }

        /**
         * Refreshes the list of services first, then adds the same task to every record's queue.
         * With no matching service the task is dropped; with two, each receives it and each may
         * answer.
         */
        private void handleQueueTask(Task task) {
            updateListenerMap();
            for (LbsServieRecord record : mRecordMap.values()) {
                record.taskQueue.add(task);
                processListenerQueue(record);
            }
        }

        /**
         * A connection for a record that has since been removed is ignored. Resetting retryCount
         * gives the next failure a fresh 1 s backoff.
         */
        private void handleServiceConnected(ComponentName componentName, IBinder iBinder) {
            LbsServieRecord record = mRecordMap.get(componentName);
            if (record != null) {
                record.service = ILbsApiService.Stub.asInterface(iBinder);
                record.retryCount = 0;
                processListenerQueue(record);
                registerLbsBroadcast();
            }
        }

        /**
         * Queued tasks are kept. Because bound is now false, the next queueTask or pending retry
         * rebinds through ensureServiceBound.
         */
        private void handleServiceDisconnected(ComponentName componentName) {
            LbsServieRecord record = mRecordMap.get(componentName);
            if (record != null) {
                ensureServiceUnbound(record);
                unRegisterLbsBroadcast();
            }
        }

        /**
         * A retry for a component removed by updateListenerMap finds no record and does nothing.
         */
        private void handleRetryListenerQueue(ComponentName componentName) {
            LbsServieRecord record = mRecordMap.get(componentName);
            if (record != null) {
                processListenerQueue(record);
            }
        }

        private static class ServiceConnectedEvent {
            final ComponentName componentName;
            final IBinder iBinder;

            public ServiceConnectedEvent(ComponentName componentName,
                                         IBinder iBinder) {
                this.componentName = componentName;
                this.iBinder = iBinder;
            }
        }

        /**
         * Called on another thread; it only forwards, so records change only on the handler
         * thread.
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Connected to service " + componentName);
            }
            mHandler.obtainMessage(MSG_SERVICE_CONNECTED,
                    new ServiceConnectedEvent(componentName, iBinder))
                    .sendToTarget();
        }

        /**
         * Brings mRecordMap in line with the services that currently answer the LBS action.
         */
        private void updateListenerMap() {

            List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentServices(
                    new Intent().setAction(LBS_SERVICE_ACTION), PackageManager.GET_SERVICES);
            Set<ComponentName> enabledComponents = new HashSet<ComponentName>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                Log.v(TAG, "updateListenerMap : " + resolveInfo.serviceInfo.packageName);
                ComponentName componentName = new ComponentName(
                        resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name);
                // Services that declare a permission are skipped entirely.
                if (resolveInfo.serviceInfo.permission != null) {
                    Log.w(TAG, "Permission present on component " + componentName
                            + ", not adding listener record.");
                    continue;
                }
                enabledComponents.add(componentName);
            }

            // Ensure records exist for all listeners.
            for (ComponentName componentName : enabledComponents) {
                if (!mRecordMap.containsKey(componentName)) {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Adding listener record for " + componentName);
                    }
                    mRecordMap.put(componentName, new LbsServieRecord(componentName));
                }
            }

            // Update the service bindings for all the listeners.
            Iterator<Map.Entry<ComponentName, LbsServieRecord>> recordIterator =
                    mRecordMap.entrySet().iterator();
            // Removing through the iterator avoids ConcurrentModificationException. Each stale
            // record is unbound first, and its queued tasks go with it.
            while (recordIterator.hasNext()) {
                Map.Entry<ComponentName, LbsServieRecord> entry = recordIterator.next();
                if (!enabledComponents.contains(entry.getKey())) {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Removing listener record for " + entry.getKey());
                    }
                    ensureServiceUnbound(entry.getValue());
                    recordIterator.remove();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Actual cleanup is done in the handler.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Disconnected from service " + componentName);
            }
            mHandler.obtainMessage(MSG_SERVICE_DISCONNECTED, componentName).sendToTarget();
        }

        /**
         * Returns true as soon as bindService accepts, before onServiceConnected supplies the
         * binder, so callers must also check record.service.
         */
        private boolean ensureServiceBound(LbsServieRecord record) {
            if (record.bound) {
                return true;
            }
            Intent intent = new Intent(LBS_SERVICE_ACTION)
                    .setComponent(record.componentName);
            record.bound = mContext.bindService(intent, this, LBS_SERVICE_BIND_FLAGS);
            if (record.bound) {
                record.retryCount = 0;
            } else {
                Log.w(TAG, "Unable to bind to listener " + record.componentName);
                // After a refused bind the connection is also unbound. bound stays false, so the
                // next attempt binds again.
                mContext.unbindService(this);
            }
            return record.bound;
        }

        /**
         * Clearing service makes processListenerQueue schedule a retry instead of calling the old
         * binder.
         */
        private void ensureServiceUnbound(LbsServieRecord record) {
            if (record.bound) {
                mContext.unbindService(this);
                record.bound = false;
            }
            record.service = null;
        }

        /**
         * At most one retry is pending per component, and a second request while one waits is
         * ignored. retryCount is reset only by a successful bindService call or by a connection.
         */
        private void scheduleListenerRetry(LbsServieRecord record) {
            if (mHandler.hasMessages(MSG_RETRY_LISTENER_QUEUE, record.componentName)) {
                // Retry already scheduled.
                return;
            }
            record.retryCount++;
            if (record.retryCount > TASK_CHANNEL_RETRY_MAX_COUNT) {
                Log.w(TAG, "Giving up on delivering " + record.taskQueue.size() + " tasks to " +
                        record.componentName + " after "
                        + record.retryCount + " retries");
                record.taskQueue.clear();
                return;
            }

            // retryCount 1 gives 1000 ms, 3 gives 4000 ms and 6 gives 32000 ms.
            int delayMs = TASK_CHANNEL_RETRY_BASE_INTERVAL_MS * (1 << (record.retryCount - 1));
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Scheduling retry for " + delayMs + " ms");
            }
            Message msg = mHandler.obtainMessage(MSG_RETRY_LISTENER_QUEUE, record.componentName);
            mHandler.sendMessageDelayed(msg, delayMs);
        }

        /**
         * Delivers queued tasks in FIFO order, or arranges a retry when it cannot.
         */
        private void processListenerQueue(LbsServieRecord record) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Processing component " + record.componentName
                        + ", " + record.taskQueue.size() + " queued tasks");
            }
            if (record.taskQueue.isEmpty()) {
                return;
            }

            // Ensure service is bound.
            if (!ensureServiceBound(record) || record.service == null) {
                scheduleListenerRetry(record);
                return;
            }
            // Send tasks to the remote service until the queue is exhausted.
            for (Task task; (task = record.taskQueue.peek()) != null; ) {
                try {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Sending task " + task);
                    }
                    task.send(record.service);
                    record.taskQueue.remove();
                } catch (DeadObjectException e) {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Remote service has died: " + record.componentName);
                    }
                    // Sending stops at the first failure, and the tasks left behind are retried
                    // after the backoff.
                    break;
                } catch (RemoteException e) {
                    Log.w(TAG, "RemoteException communicating with " + record.componentName, e);
                    break;
                }
            }
            if (!record.taskQueue.isEmpty()) {
                scheduleListenerRetry(record);
            }
        }

        /**
         * Per-service binding state. service is non-null only between a connection and the next
         * disconnect or unbind.
         */
        private static class LbsServieRecord {
            public final ComponentName componentName;
            public ILbsApiService service;
            public boolean bound = false;
            public LinkedList<Task> taskQueue = new LinkedList<Task>();
            public int retryCount = 0;

            public LbsServieRecord(ComponentName componentName) {
                this.componentName = componentName;
            }
        }


        // Receives location and weather results from the LBS service
        private  class LbsBroadcastReceive extends  BroadcastReceiver
        {
            /**
             * Runs on the app's main thread, since it is registered without a handler. Broadcasts
             * whose request ID is not in the maps, such as answers for other clients, are ignored.
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.v(TAG,"onReceive  ++++++++++++++++++++++++ " + action);
                if (action.equals("Action.Tws.LbsGetLocationResult")) {
                    LBSLocationResult oResult = intent.getParcelableExtra("Result");
                    if (oResult == null) {
                        return;
                    }
                     long  requestId = oResult.m_lRequestId;
                    Log.v(TAG, "oResult :::::::: " + oResult.m_strCity + " , requestId = " + requestId);
                    synchronized (mLocationListenerMaps) {
                        LbsLocationListener listener = mLocationListenerMaps.get(requestId);
                        if (listener != null) {
                            listener.onReceiveLbsLocation(oResult.m_iResultCode, oResult);
                            // Only successful results refresh the location cache used by
                            // getLocationInfoByArea.
                            if(oResult.m_iResultCode==0)
                            {
                                mLocalReserveResult = oResult; //update cached location result
                                Log.d(TAG,"cache locationByarea now");
                                synchronized (sLock_location) {
                                    mCacheTime = System.currentTimeMillis();
                                }
                            }
                            // Removed after the callback, so each request ID is answered once.
                            mLocationListenerMaps.remove(requestId);
                            Log.v(TAG, "remove LbsLocationListener from mListenerMaps id : " + requestId);
                        }
                    }
                } else if (action.equals("Action.Tws.LbsGetWeatherResult")) {
                    LBSWeatherResult oResult = (LBSWeatherResult) intent.getParcelableExtra("Result");
                    if (oResult == null) {
                        return;
                    }
                    long requestId = oResult.mRequestId;
                    Log.v(TAG, "requestId = " + requestId);
                    synchronized (mWeatherListenerMaps) {
                        LbsWeatherListener listener = mWeatherListenerMaps.get(requestId);
                        if (listener != null) {
                            // The wrapper applies its own fallback and does not cache. Other
                            // listeners, from city requests, get the result directly, and
                            // successful ones are cached here.
                            if(listener instanceof LbsWeatherListenerNew){
                                listener.onReceiveLbsWeather(oResult.mResultCode,oResult);
                            }
                            else {
                                if (oResult.mResultCode == 0) {//we get firstdata
                                    WeatherInfo[] weather = oResult.getWeatherInfos();
                                    if(weather!=null) {
                                        // The cache key is the first entry's city name, stored
                                        // with the current time.
                                        String mCityName = weather[0].mCityName;
                                        mLBSWeatherRecord.put(mCityName, new cacheWeatherInfo(mCityName, System.currentTimeMillis(), WeatherDelayTimes, oResult));
                                    }
                                    listener.onReceiveLbsWeather(oResult.mResultCode, oResult);
                                    Log.d(TAG, "we put cache value for this  city");
                                } else {
                                    listener.onReceiveLbsWeather(oResult.mResultCode, oResult);
                                }
                            }
                            mWeatherListenerMaps.remove(requestId);
                            Log.v(TAG, "remove LbsWeatherListener from mListenerMaps id : " + requestId);
                        }
                    }
                } else if (action.equals(LOCAL_WEATHERINFO_CHANGED)) {
                    // The first change broadcast after this process's own success is swallowed and
                    // clears the flag; later ones reach the listener.
                    if(changeFlag)
                    changeFlag = false;
                    else
                    {
                        LBSWeatherResult oResult = intent.getParcelableExtra("Result");
                        Log.d("TAG","get here");
                        if(mWeatherChangeListener != null){
                            mWeatherChangeListener.onWeatherInfoChange(true,oResult);
                        }
                    }
                }
            }
        }

        /**
         * Listens for location results, weather results and local weather changes.
         */
        private void registerLbsBroadcast(){
            IntentFilter filter = new IntentFilter();
            filter.addAction("Action.Tws.LbsGetWeatherResult");
            filter.addAction("Action.Tws.LbsGetLocationResult");
            filter.addAction(LOCAL_WEATHERINFO_CHANGED);
            mContext.registerReceiver(mLbsBroadcastReceive, filter);
        }

        private void unRegisterLbsBroadcast(){
            mContext.unregisterReceiver(mLbsBroadcastReceive);
        }
    }
}
