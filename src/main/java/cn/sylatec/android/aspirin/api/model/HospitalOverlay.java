/*
 * Shows a list of Baidu map points of interest as markers and opens a shared popup view for the
 * tapped one. The constructor wraps each MKPoiInfo in an OverlayItem in list order and then calls
 * populate, so marker index i matches hospital index i. A tap fills the popup's name and address,
 * moves the popup onto the marker and shows a call button only when a phone number is present.
 */
package cn.sylatec.android.aspirin.api.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.MyApplication;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.util.PhoneUtil;
import cn.sylatec.sso.util.AppUtil;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HospitalOverlay extends ItemizedOverlay {
	
	MKPoiInfo mHospital;
	private List mGeoList = new ArrayList();
	private List mHospitalList;
		
	Context mContext;
	private View mPopView;	
	private MapView mMapView;
	private TextView nameView;
	private TextView addressView;
	private ImageView phoneView;

	public HospitalOverlay(Context context, List hospitalList, Drawable marker, MapView mapView, View popView,
			MyApplication application) {
		// boundCenterBottom anchors the marker image so its bottom centre sits on the point.
		super(boundCenterBottom(marker));
		mHospitalList = hospitalList;
		mContext = context;
		mMapView = mapView;		
		mPopView = popView;
		
		nameView = (TextView)mPopView.findViewById(R.id.name_view);
		addressView = (TextView)mPopView.findViewById(R.id.address_view);
		phoneView = (ImageView)mPopView.findViewById(R.id.phone_view);
		
		buildGeoList();
		// populate reads items through size and createItem, so the list must be built before this
		// call.
		populate();
	}
	
	private void buildGeoList() {
		for (Iterator it = mHospitalList.iterator(); it.hasNext();) {
			MKPoiInfo hospitals = (MKPoiInfo) it.next();
			mGeoList.add(new OverlayItem(hospitals.pt, hospitals.name, hospitals.address));
		}		
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) mGeoList.get(i);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Only the non-shadow pass is drawn, so markers get no shadow.
		if(shadow == false){
			super.draw(canvas, mapView, shadow);
		}
	}

	@Override
	protected boolean onTap(int i) {
		setFocus((OverlayItem) mGeoList.get(i));
		GeoPoint point = ((OverlayItem) mGeoList.get(i)).getPoint();
		MapView.LayoutParams params = new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point,
				MapView.LayoutParams.BOTTOM_CENTER);
		mMapView.updateViewLayout(mPopView, params);
		// Kept in a field because the click listener reads mHospital at click time, which gives
		// the number of the most recently tapped hospital.
		mHospital = (MKPoiInfo) mHospitalList.get(i);
		nameView.setText(mHospital.name);
		addressView.setText(mHospital.address);
		mPopView.setVisibility(View.VISIBLE);
		/*
		 * 呼叫一步完成
		 */
		if (!AppUtil.isNotEmptyString(mHospital.phoneNum)) {
			phoneView.setVisibility(View.GONE);
		}
		else {			
			phoneView.setVisibility(View.VISIBLE);	
			phoneView.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					PhoneUtil.callPhone(mContext, mHospital.phoneNum);							
				}
			});	
			
		}				
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		// Visibility set here comes before super.onTap, which for a tapped marker goes on to
		// onTap(int) and shows the popup again.
		if (mGeoList.contains(p)) {
			mPopView.setVisibility(View.VISIBLE);
		} else {
			mPopView.setVisibility(View.GONE);
		}
		return super.onTap(p, mapView);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

}
