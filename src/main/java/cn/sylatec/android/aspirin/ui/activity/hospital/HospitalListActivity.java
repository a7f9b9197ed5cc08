/*
 * Lists the hospitals passed in the intent against a reference location. onCreate reads the
 * serialized "hospitals" list and the integer latitude and longitude, builds the location in
 * initLocation, and then initViews hands the list and the location to HospitalListAdapter.
 * initLocation must run before initViews, because the adapter receives whatever location holds at
 * the time it is constructed.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.adapter.HospitalListAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import java.util.ArrayList;

public class HospitalListActivity extends BaseActivity {
    
    private int latitude;
    
    private int longitude;
    
    private ArrayList hospitals;
    
    private Location location;
    
    private HospitalListAdapter adapter;
    
    private ListView listView;
    
    private void initViews() {
        listView = (ListView)findViewById(R.id.hospital_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        adapter = new HospitalListAdapter(inflater, context, hospitals, location);
        listView.setAdapter(adapter);
    }
    
    private void initLocation() {
        // The empty provider name means this Location carries only coordinates, not a real fix.
        location = new Location("");
        // The integers are millionths of a degree. Dividing by the double 1000000.0 avoids integer
        // division, so 39916500 becomes 39.9165 and not 39.
        location.setLongitude(longitude / 1000000.0);
        location.setLatitude(latitude / 1000000.0);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_list_page);
        setActionBarStyle(ActionBarHelper.getActionBarStyle(getIntent().getIntExtra("actionbar_type",
                0)));
        Bundle args = getIntent().getExtras();
        hospitals = (ArrayList)args.getSerializable("hospitals");
        // getInt returns 0 for a missing key, so absent coordinates place the location at 0.0,
        // 0.0.
        latitude = args.getInt("latitude");
        longitude = args.getInt("longitude");
        initLocation();
        initViews();
    }
    
}
