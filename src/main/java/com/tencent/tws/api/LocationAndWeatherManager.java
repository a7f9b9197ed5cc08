/*
 * Gives an app location and weather data, taken either from a bound LBS service or straight from a
 * weather content provider. getInstance hands out one shared manager. Its request methods post
 * messages to a single worker thread, and handleMessage there binds the service, gives each
 * request an id from seds and stores the listener under that id. It also queues packages until the
 * connection is up and matches binder replies back to the stored listeners. Local weather is read
 * synchronously by fetchWeatherInfo and judged for freshness against the start of the local day. A
 * content observer pushes provider changes to one registered listener.
 */
package com.tencent.tws.api;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************
 * @Description:Wth软件配套使用,请勿单独修改使用
 *         此类为经纬度和天气api,需要获取当前天气和位置时，调用此类即可。
 *         注意：此api是为了共享lbs和wth的数据而提供，依赖与wth的provider和com.tws.commonservice.LBSGloableManagerService
 *         使用方法：通过调用LocationAndWeatherManager.getInstance(getApplicationContext()).getLoactionInfo()
 *         （和getWeatherInfo）方法，获取当前的位置信息和天气信息,注意context为全局，这个实例方法会在内部获取。
 */
public class LocationAndWeatherManager implements Handler.Callback {

	private static final String TAG = LocationAndWeatherManager.class.toString();
	private static final String LBSSERVICE_INTENT = "com.tws.commonservice.LBSGloableManagerService";
	private static final Uri WEATHER_URI = Uri.parse("content://com.tencent.tws.provider.weather/weather");
    private static final String[] COLUMN_NAMES = new String[] {"city" , "storeTime" , "weatherinfo"};
    private static LocationAndWeatherManager sInstance = null;
	/**
	 * Next request id; read and incremented only inside handleMessage, so ids are unique in the
	 * worker thread's order, e.g. 0, 1, 2.
	 */
	private	static long seds = 0;
	/**
	 * Packages built while the service is not yet connected wait here; WHEN_SERVICE_CONNECT or the
	 * final failed bind retry drains them.
	 */
	private	static BlockingQueue<LBSRequestPackage> mSendCache = new LinkedBlockingQueue<LBSRequestPackage>();
	/**
	 * Pending listeners keyed by request id; an entry is removed as soon as its listener is
	 * answered, whether with a reply or an error code.
	 */
	private static Map<Long,LbsLocationListener> mLocationListenerMaps = new HashMap<Long,LbsLocationListener>();
	private static Map<Long,LbsWeatherListener> mWeatherListenerMaps = new HashMap<Long,LbsWeatherListener>();
	/**
	 * Two hours in milliseconds: 120 * 60 * 1000 = 7,200,000, used as the age limit in
	 * fetchWeatherInfo.
	 */
	private static long WeatherDelayTimes = 120 * 60 * 1000;
	private LocationAndWeatherManager(Context context){
		mContext = context;
		// All request handling, binding retries and reply matching run on this one thread, so the
		// maps, cache and flags below are touched mostly from here.
		mWorkerThread = new HandlerThread("HttpManager");
		mWorkerThread.start();
		mThreadHandler = new Handler(mWorkerThread.getLooper(), this);
		mResolver = mContext.getContentResolver();
	}

	private WeatherChangeListener mWeatherChangeListener;
	private Context mContext;
	private HandlerThread mWorkerThread;
	private Handler mThreadHandler;
	private ContentResolver mResolver;
	private final int ADD_WEATHER_REQUEST = 1;
	private final int ADD_WEATHER_REPLY = 2;
	private final int DEAL_WEATHER_REPLY = 3;
	private final int ADD_LOCATION_REQUEST = 4;
	private final int ADD_LOCATION_REPLY = 5;
	private final int DEAL_LOCATION_REPLY = 6;
	private final int WHEN_SERVICE_CONNECT = 7;
	private final int WHEN_SERVICE_DISCONNECT = 8;
	private final int RETRY_BIND_SERVICE = 9;
	private final int CLEAR_MANAGER_CONTENT = 10;
	
	/**
	 * These binder stubs are registered with the service on connect and unregistered on
	 * CLEAR_MANAGER_CONTENT, so the same two objects must be kept for both calls.
	 */
	WeatherRequestCallBack mWeatherCallBack = new WeatherRequestCallBack();
	LocationRequestCallBack  mLocationCallBack = new LocationRequestCallBack();
	LbsRequest mLbsRequestService = null;
	/**
	 * Counts consecutive failed bindService calls; after more than 10 the manager stops accepting
	 * requests until stopLBSService resets it.
	 */
	int retryTimes = 0;
	boolean isServiceStart = false;
	boolean serviceIsok = false;
	boolean registerResultIsOk = false;
	/**
	 * Cleared after retries run out; while false, new requests are answered at once with status 5.
	 */
	boolean mPermitSendData = true;
	
	private ServiceConnection m_oServiceConnection = new ServiceConnection()
	{
		// Runs on the main thread, so it only sets flags and posts WHEN_SERVICE_CONNECT to let the
		// worker thread drain the cache.
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			mLbsRequestService = LbsRequest.Stub.asInterface(service);
			// Set true before the attempt so that only a RemoteException from registration marks
			// the connection unusable for sending.
			registerResultIsOk = true;
			try {
				mLbsRequestService.registerWeatherCallBack(mContext.getPackageName(), mWeatherCallBack,mLocationCallBack);
				} catch (RemoteException e) {
				e.printStackTrace();
				registerResultIsOk = false;
			}
			serviceIsok = true;
			mThreadHandler.sendEmptyMessage(WHEN_SERVICE_CONNECT);
		}
		
		public void onServiceDisconnected(ComponentName name)
		{
			mLbsRequestService = null;
			serviceIsok = false;
			registerResultIsOk = false;
			mThreadHandler.sendEmptyMessage(WHEN_SERVICE_DISCONNECT);
		}
	};
	
	/**
	 * Returns false only when a fresh bind attempt fails; in that case one RETRY_BIND_SERVICE is
	 * posted, and the worker thread keeps retrying up to 10 times.
	 */
	private boolean enSureBindService() {
		boolean isStartService = true;
		if (!isServiceStart)
		{
			boolean isok = bindConnectService();
			if(!isok){
				retryTimes++;
				if(retryTimes <= 10){
					mThreadHandler.sendEmptyMessage(RETRY_BIND_SERVICE);
				}
				isStartService = false;
			}else{
				isServiceStart = true;
				retryTimes = 0;
			}
		}
		return isStartService;
	}

	private boolean bindConnectService()
	{
		Intent oIntent = new Intent();
		oIntent.setAction(LBSSERVICE_INTENT);
		oIntent.setPackage("com.tencent.tws.watchside");
		boolean bRet = mContext.bindService(oIntent, m_oServiceConnection, Context.BIND_AUTO_CREATE);
		return bRet;
	}

	private void unBindConnectService()
	{
		Intent oIntent = new Intent();
		oIntent.setAction(LBSSERVICE_INTENT);
		// The intent built here is not passed on; unbinding relies only on the same connection
		// object used in bindConnectService.
		mContext.unbindService(m_oServiceConnection);
	}
	
	
	public static interface WeatherChangeListener{
		public void onWeatherInfoChange(boolean isSuccess, LBSWeatherResult info);
	}
	
	public static interface LbsWeatherListener{
		public void onReceiveLbsWeather(int status, LBSWeatherResult info);
	}
	
	public static interface LbsLocationListener{
		public void onReceiveLbsLocation(int status, LBSLocationResult info);
	}

	/**
	 * 此方法是初始化获取LocationAndWeatherManager。
	 */
	public synchronized static LocationAndWeatherManager getInstance(Context context) {
		if(context == null) {
			throw new NullPointerException("context is null");
		}
		if(context.getApplicationContext() == null) {
			throw new NullPointerException("application context is null");
		}
		if(sInstance == null) {
			sInstance = new LocationAndWeatherManager(context.getApplicationContext());
		}
		return sInstance;
	}
	
	/**
	 * 停止服务进程,在调用此方法时。
	 * 再同步调用此API之间, 调用getInstance并使用里面的数据都是无效的。
	 * 清空内部所有队列存储等
	 */
	public void stopLBSService(){
		mThreadHandler.sendEmptyMessage(CLEAR_MANAGER_CONTENT);
	}
	
	
	private LBSWeatherResult mInfo;
    /**
     * Created without a looper argument, so it runs on the looper of the thread that first calls
     * getInstance; that thread must therefore have a looper.
     */
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if (mInfo!=null && mWeatherChangeListener!=null) {
    			Log.d(TAG, "receive change now");
    			mWeatherChangeListener.onWeatherInfoChange(true,mInfo);
			}	
    	}
    };
	
	ContentObserver mObserver = new ContentObserver(mHandler)
	{
		@Override
		public boolean deliverSelfNotifications()
		{
			return super.deliverSelfNotifications();
		}
		
		@Override
		public void onChange(boolean selfChange)
		{
			super.onChange(selfChange);
			// Re-reads the provider on the observer's handler thread and then posts a message, so
			// the listener is called on the same thread after mInfo is set.
			mInfo = fetchWeatherInfo();
			Message.obtain(mHandler , 0).sendToTarget();
		}
	};
	
	/**
	 * @param mWeatherChangeListener
	 * 注册本地天气本更监听
	 */
	public void registerLocalWeatherChangerListener(WeatherChangeListener mWeatherChangeListener){
		// Observes the weather URI and its descendants; calling this again replaces the listener
		// but registers the same observer object again.
		mResolver.registerContentObserver(WEATHER_URI, true, mObserver);
		this.mWeatherChangeListener = mWeatherChangeListener;
	}
	
	/**注销本地天气本更监听
	 * 
	 */
	public void unRegisterLocalWeatherChangerListener(){
		mResolver.unregisterContentObserver(mObserver);
		mWeatherChangeListener = null;
	}
	
	/**
	 * 立即从相应天气对象中获取天气信息
	 */
	public void getWeatherInfo(LbsWeatherListener listener){
		// Status 4 means the installed LBS API version is below 1; in that case no request is
		// made.
		if(!isApiCompatible()){
			listener.onReceiveLbsWeather(4, null);
		}else{
			if (listener != null) {
				// Unlike the other getters, this one queries the provider on the caller's thread
				// and answers before returning.
				LBSWeatherResult returnValue = fetchWeatherInfo();
				listener.onReceiveLbsWeather(returnValue.mResultCode, returnValue);			
			}
		}
		
	}
	
	/**
	 * 通过回调函数获取地理位置信息
	 * @param listener
	 */
	public void getLoactionInfo(LbsLocationListener listener){
		if(!isApiCompatible()){
			listener.onReceiveLbsLocation(4, null);
		}else{
			// Hands the listener to the worker thread, which assigns an id and sends or queues the
			// request.
			mThreadHandler.obtainMessage(ADD_LOCATION_REQUEST,listener).sendToTarget();
		}
	}
	
	/**
	 * 根据指定的城市获取天气
	 * @param cityName
	 * @param listener
	 */
	public void getWeatherInfoWithCity(String cityName,LbsWeatherListener listener){
		if(!isApiCompatible()){
			listener.onReceiveLbsWeather(4, null);
		}else{
			// The city travels in the message bundle while the listener is carried as the message
			// object.
			Message msg = mThreadHandler.obtainMessage(ADD_WEATHER_REQUEST,listener);
			Bundle bundle = new Bundle();
			bundle.putString("cityName", cityName);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
	
	private boolean isApiCompatible(){
		// Any reported version of 1 or more counts as compatible.
		long dmApiVersion = ApiVersionManager.getApiVersion("tws_lbs_api", mContext);
		long localApiVersion = 1;
		return dmApiVersion >= localApiVersion;
	}
    private LBSWeatherResult fetchWeatherInfo() {
		Cursor cursor = mResolver.query(WEATHER_URI , COLUMN_NAMES , null , null , null);
    	// "city" and "-1" are defaults meaning no row was read; if the city stays "city", the
    	// method returns status 5 before storeTime is parsed.
    	String cityName ="city";
    	String storeTime = "-1";
    	String weatherInfos = "";
    	Log.d(TAG, "enter fetchWeatherInfo");
    	
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                	Log.d(TAG, "enter cursor");
                     cityName = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[0]));
                     storeTime  = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[1]));
                     weatherInfos = cursor.getString(cursor.getColumnIndex(COLUMN_NAMES[2]));
                     Log.d(TAG, "exit cursor +" + cityName + "cursor count "+cursor.getCount());
                }
            } finally {
                   cursor.close();
            }
        }
        if(cityName.equals("city")){
        	Log.d(TAG, "error1 city");
        	return new LBSWeatherResult(null,-1,5);
        }
        long currentTime =  System.currentTimeMillis();
        // Throws NumberFormatException if the stored column is not a decimal number; the exception
        // is not caught here.
        long mStoreTime = Long.parseLong(storeTime);
        long compareTime = getTodayStartTime();
        // stored data counts as outdated once 08:30 has passed without an update today
        long mLimitValue = compareTime + 28800000L + 1800000L;
        // Example with compareTime as today's midnight: at 09:00, with data stored yesterday at
        // 22:00, both tests hold and status 5 is returned. At 07:00 the same data passes this
        // test.
        if(currentTime > mLimitValue && mStoreTime < compareTime){
        	Log.d(TAG, "error2");
        	return new LBSWeatherResult(null,-1,5);
        }else{
	        // Rejects data that is older than two hours and also stored before yesterday's
	        // midnight. For example, at 07:00 a row stored two days ago at 23:00 gives status 5,
	        // while one stored yesterday at 22:00 passes.
	        if(WeatherDelayTimes+mStoreTime < currentTime && mStoreTime < compareTime - 86400000L){
	        	Log.d(TAG, "error3");
	        	return new LBSWeatherResult(null,-1,5);
	        }else{
	        	WeatherInfo[] weatherArray = null;
	        	try {
		        	JSONObject resultJson = new JSONObject(weatherInfos);
		        	// The JSON holds a "TotalNumber" count plus entries keyed "0", "1", … each
		        	// holding a string parsed by WeatherInfo.StringToWeatherInfo; a missing key
		        	// raises JSONException and gives status 5.
		        	int size = resultJson.getInt("TotalNumber");
		        	weatherArray = new WeatherInfo[size];
		        	for(Integer i = 0;i < size ;i ++){
		        		String tmp = resultJson.getString(i.toString());
		        		weatherArray[i] =  WeatherInfo.StringToWeatherInfo(tmp).info;
		        		Log.d(TAG, "local read contentprovider result +" + weatherArray[i].toString());
		        	}
	        	}catch (JSONException e) {
					e.printStackTrace();
					Log.d(TAG, "error4");
					return new LBSWeatherResult(null,-1,5);
				}
	        	int returnCode = 0;
	        	// Data from before today's midnight that survived the checks above, e.g. stored
	        	// yesterday at 22:00 and read at 07:00, is returned with status 16 instead of 0.
	        	if(compareTime > mStoreTime){
	        		returnCode = 16;
	        	}
	        	// Request id -1, since this result is answered locally and is never matched
	        	// against a pending request.
	        	return new LBSWeatherResult(weatherArray,-1,returnCode);
	        }
        }
    }
    
    
	 private long getTodayStartTime() {
		  long currentTime = System.currentTimeMillis();
		  Calendar calendar_now = Calendar.getInstance();
		  calendar_now.setTimeInMillis(currentTime); // 设置成当前时间
		  int hour_now = calendar_now.get(Calendar.HOUR_OF_DAY); // 当期小时数
		  int minute_now = calendar_now.get(Calendar.MINUTE); // 当期分钟数
		  int seconds_now = calendar_now.get(Calendar.SECOND); // 当期秒数
		  // Milliseconds within the current second are not removed, so the result lies within the
		  // first second of the local day rather than exactly at midnight.
		  long time_now = currentTime - (hour_now * 3600 * 1000) - (minute_now * 60 * 1000) - (seconds_now * 1000);
		  // 得到年月日的信息，后面的时分秒全部置为0
		  return time_now;
	}
    
   
	
	public class WeatherRequestCallBack extends IWeatherRequestCallBack.Stub {
		
		/**
		 * Runs on a binder thread; the result is forwarded to the worker thread so the listener
		 * maps are read and changed there. A null result is dropped.
		 */
		public void showResult(int resultCode, LBSWeatherResult resultData)
				throws RemoteException {
			if (null != resultData)
			
			{				
				mThreadHandler.obtainMessage(ADD_WEATHER_REPLY, resultData).sendToTarget();
				Log.d(TAG, "app receive weather by cityname result");
			}
		}
	}
	
	public class LocationRequestCallBack extends ILocationRequestCallBack.Stub{ 

		@Override
		public void showResult(int resultCode, LBSLocationResult resultData)
				throws RemoteException {
			if (null != resultData){
				mThreadHandler.obtainMessage(ADD_LOCATION_REPLY, resultData).sendToTarget();
			}
			
		}

	}
	
	private void sendErrorResonseRightNow(LBSRequestPackage mPackage){
		  // Type 2 marks a location request and type 1 a weather request; the listener gets status
		  // 5 and is removed, so it is answered at most once.
		  if(mPackage.mType == 2 && mLocationListenerMaps.containsKey(mPackage.mAPPSession) ){
		    	LbsLocationListener mListener = mLocationListenerMaps.get(mPackage.mAPPSession);
		    	mListener.onReceiveLbsLocation(5, null);
		    	mLocationListenerMaps.remove(mPackage.mAPPSession);
		    }
		    if(mPackage.mType == 1 && mWeatherListenerMaps.containsKey(mPackage.mAPPSession)){
		    	LbsWeatherListener mListener = mWeatherListenerMaps.get(mPackage.mAPPSession);
		    	mListener.onReceiveLbsWeather(5, null);
		    	mWeatherListenerMaps.remove(mPackage.mAPPSession);
		    }
	}
	
	private void sendTaskToService(LBSRequestPackage mPackage){
		// Copied to a local because onServiceDisconnected can clear the field from another thread
		// between the check and the call.
		LbsRequest service = mLbsRequestService;
		if(!registerResultIsOk || service == null){
			sendErrorResonseRightNow(mPackage);
		}else{
		    try{
		    	service.sendWeatherRequest(mPackage);
		    }catch(RemoteException e){
		    	e.printStackTrace();
		    	sendErrorResonseRightNow(mPackage);
		    }
		}
	}

	
	@Override
	public boolean handleMessage(Message msg) {
		boolean bRet = true;
		switch (msg.what) {
		case ADD_WEATHER_REQUEST:
			LbsWeatherListener mListener1 = (LbsWeatherListener) msg.obj;
			if(!mPermitSendData){
				mListener1.onReceiveLbsWeather(5, null);
				break;
			}
			
			enSureBindService();
		    String cityName = msg.getData().getString("cityName");
		    // The package carries the current seds value, and the same id is stored with the
		    // listener before seds is incremented; seds-1 below refers to that id.
		    LBSRequestPackage mPackage2 = new LBSRequestPackage(seds,mContext.getPackageName(),1,cityName);
		    mWeatherListenerMaps.put(seds++, mListener1);
		    // Before the connection is up, the package waits in mSendCache and its listener stays
		    // pending until the cache is drained.
		    if(!serviceIsok){
		    	mSendCache.add(mPackage2);
		    }else{
		    	 if(!registerResultIsOk){
		    		 mWeatherListenerMaps.remove(seds-1);
		    		 mListener1.onReceiveLbsWeather(5, null);
		    	 }else{
		    		 sendTaskToService(mPackage2);
		    	 }
		    }
			break;
		case ADD_WEATHER_REPLY:
			LBSWeatherResult resultData = (LBSWeatherResult) msg.obj;
			if(null == resultData){
				break;
			}
			Log.d(TAG, "app receive weather by cityname result 1");
			if(mWeatherListenerMaps.containsKey(resultData.mRequestId)){
				Log.d(TAG, "app receive weather by cityname result 2");
				LbsWeatherListener mListener = mWeatherListenerMaps.get(resultData.mRequestId);
				// The cast boxes the id as Long so it matches the map's key type when removed.
				mWeatherListenerMaps.remove((long)(resultData.mRequestId));
				mListener.onReceiveLbsWeather(resultData.mResultCode, resultData);
			}
			break;
		case DEAL_WEATHER_REPLY:
			
			break;
		case ADD_LOCATION_REQUEST:
			LbsLocationListener mListener = (LbsLocationListener) msg.obj;
			if(!mPermitSendData){
				mListener.onReceiveLbsLocation(5, null);
				break;
			}
			
			// The bind result is ignored; on failure the retry messages take over and serviceIsok
			// stays false, so the package is queued.
			enSureBindService();
		    LBSRequestPackage mPackage = new LBSRequestPackage(seds,mContext.getPackageName(),2,"");
		    mLocationListenerMaps.put(seds++, mListener);
		    if(!serviceIsok){
		    	mSendCache.add(mPackage);
		    }else{
		    	if(!registerResultIsOk){
		    		mLocationListenerMaps.remove(seds-1);;
		    		mListener.onReceiveLbsLocation(5, null);
		    	}else{
		    		sendTaskToService(mPackage);
		    	}
		    }
			break;
		case ADD_LOCATION_REPLY:
			LBSLocationResult resultData2 = (LBSLocationResult) msg.obj;
			if(null == resultData2){
				break;
			}
			if(mLocationListenerMaps.containsKey(resultData2.m_lRequestId) ){
		    	LbsLocationListener mListener2 = mLocationListenerMaps.get(resultData2.m_lRequestId);
		    	mLocationListenerMaps.remove((long)(resultData2.m_lRequestId));
		    	mListener2.onReceiveLbsLocation(resultData2.m_iResultCode, resultData2);
		    }
			break;
		case DEAL_LOCATION_REPLY:
			break;
		case WHEN_SERVICE_CONNECT:
			// Drains the cache in queue order, removing each package before sending it so that a
			// send failure does not leave it queued.
			Iterator<LBSRequestPackage> sendregulator = mSendCache.iterator();
			while(sendregulator.hasNext()){
				LBSRequestPackage mPackage3 = sendregulator.next();
				sendregulator.remove();
				sendTaskToService(mPackage3);
			}
			break;
		case WHEN_SERVICE_DISCONNECT:
			break;
		case RETRY_BIND_SERVICE:
			// A successful bind does not drain the cache; that happens when onServiceConnected
			// posts WHEN_SERVICE_CONNECT.
			isServiceStart = bindConnectService();
			if(isServiceStart){
				retryTimes = 0;
			}else{
				retryTimes++;
				if(retryTimes <= 10){
					mThreadHandler.sendEmptyMessage(RETRY_BIND_SERVICE);
					// While retries remain, the cache is left untouched.
					break;
				}else{
					mPermitSendData = false;
				}
				//send retryIsOver to all
				Iterator<LBSRequestPackage> sendregulator2 = mSendCache.iterator();
				while(sendregulator2.hasNext()){
					LBSRequestPackage mPackage4 = sendregulator2.next();
					sendregulator2.remove();
					sendTaskToService(mPackage4);
				}
			}
			break;
		case CLEAR_MANAGER_CONTENT:
			mSendCache.clear();
			mLocationListenerMaps.clear();
			mWeatherListenerMaps.clear();
			// Drops queued requests, pending retries and replies not yet handled; listeners
			// cleared above receive no answer.
			mThreadHandler.removeCallbacksAndMessages(null);
			if(mLbsRequestService != null){
				try {
					mLbsRequestService.unnRegisterWeatherCallBack(mContext.getPackageName(), mWeatherCallBack,mLocationCallBack);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if(isServiceStart){
				unBindConnectService();
			}
			isServiceStart = false;
			mLbsRequestService = null;
			serviceIsok = false;
			registerResultIsOk = false;
			retryTimes = 0;
			// Re-enables requests, so the next request after a stop starts binding again from zero
			// retries.
			mPermitSendData = true;
		    break;
       default:
			bRet = false;
			break;
		}
		return bRet;
		
	}
	
	
}
