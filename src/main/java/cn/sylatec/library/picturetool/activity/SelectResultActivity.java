/*
 * Base activity that finishes with RESULT_OK, passing back either a child's request code 2 result
 * or paths under select_result.
 */
package cn.sylatec.library.picturetool.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class SelectResultActivity extends AppCompatActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the child's data as RESULT_OK, whatever result code the child returned.
        if (requestCode == 2) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    protected void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", paths);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
