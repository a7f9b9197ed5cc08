package cn.sylatec.library.picturetool.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/** Screens of the picture tool that hand chosen files back: the result key of the picker, "select_result". */
public class BaseActivity extends AppCompatActivity {

    protected void deliverResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
