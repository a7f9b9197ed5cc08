/*
 * Form for creating or editing a family member's drug box, with fields for name, sex, pregnancy
 * status and age. If the intent carries a "drugbox" extra, the fields are filled from it and that
 * object is edited; otherwise a default box is created on save. Saving writes the box through
 * DrugBoxDao keyed by its name, then opens DrugBoxActivity and finishes the form. The pregnancy
 * section is visible only while the female option is checked.
 */
package cn.sylatec.android.aspirin.ui.activity.drugbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.util.AppUtil;
import cn.sylatec.android.data.dao.DrugBoxDao;

public class AddFamilyActivity extends BaseActivity {
	private Button saveButton;
	EditText nameInput;
	RadioButton maleButton;
	RadioButton femaleButton;
	private RadioButton pregnantButton;
	RadioButton unknownPregnancyButton;
	EditText ageInput;
	View pregnancyLayout;
	DrugBox drugBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_box_member_form);

		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		initViews();
	}

	private void initViews() {
		View titleBarView = findViewById(R.id.title);
		pregnancyLayout = findViewById(R.id.pregnancy_layout);

		nameInput = (EditText) findViewById(R.id.name_input);
		maleButton = (RadioButton) findViewById(R.id.sex_radio);
		femaleButton = (RadioButton) findViewById(R.id.sex_radio2);
		unknownPregnancyButton = (RadioButton) findViewById(R.id.unknown_pregnancy);
		pregnantButton = (RadioButton) findViewById(R.id.pregnant);
		ageInput = (EditText) findViewById(R.id.age_input);
        saveButton = (Button) findViewById(R.id.ok);

		// These are the defaults for a new member; they are overwritten below when a box is being
		// edited.
		maleButton.setChecked(true);
		unknownPregnancyButton.setChecked(true);

		// The layout is hidden at first because male is the default. The listener is attached
		// before the edit fields are filled, so checking femaleButton for sex 2 below also reveals
		// it.
		pregnancyLayout.setVisibility(View.GONE);

		femaleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				pregnancyLayout.setVisibility(isChecked ? View.VISIBLE
						: View.GONE);
			}
		});

		drugBox = (DrugBox) getIntent().getSerializableExtra("drugbox");
		if (drugBox != null) {
			titleBar = new TitleBar(context, titleBarView, true, true, true,
					false, "编辑", null, null, -1, null);
			// A box with an empty show_name falls back to name, so the name input is not left
			// blank.
			if (AppUtil.isEmptyString(drugBox.show_name)) {
				drugBox.show_name = drugBox.name;
			}
			nameInput.setText(drugBox.show_name);
			// Sex code 1 is male and 2 is female; any other value keeps the male default.
			if (drugBox.sex == 1) {
				maleButton.setChecked(true);
			} else if (drugBox.sex == 2) {
				femaleButton.setChecked(true);
			}
			// Only pregnancy 1 checks the pregnant option; every other value selects unknown.
			if (drugBox.pregnancy == 1) {
				pregnantButton.setChecked(true);
			} else {
				unknownPregnancyButton.setChecked(true);
			}
			// Concatenating with "" turns the int into text, so an age of 0 shows as "0".
			ageInput.setText(drugBox.age + "");
		} else {
			titleBar = new TitleBar(context, titleBarView, true, true, true,
					false, "新增", null, null, -1, null);
		}

		nameInput.requestFocus();
		
		saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form's member is stored (a new one as a new box) before the list reads the
                // store again.
                if (drugBox == null) {
                    drugBox = DrugBox.createDefaultBox();
                }
                // Both name and show_name receive the trimmed input, for example "  Mum  " becomes
                // "Mum", so editing the name also changes the key used by the save below.
                drugBox.name = drugBox.show_name = nameInput.getText().toString().trim();
                drugBox.sex = maleButton.isChecked() ? 1 : 2;
                // Stores 1 when pregnant is checked and 2 otherwise, so the unknown choice is
                // saved as 2.
                drugBox.pregnancy = pregnantButton.isChecked() ? 1 : 2;
                // An empty field stores 0; non-empty text that is not a decimal int makes
                // Integer.parseInt throw NumberFormatException.
                drugBox.age = ageInput.length() > 0 ? Integer.parseInt(ageInput.getText().toString()) : 0;
                // The modify time is the current epoch time in milliseconds, stored as a decimal
                // string.
                drugBox.modifyTime = String.valueOf(System.currentTimeMillis());
                DrugBoxDao.getInstance(context).save(drugBox.name, drugBox);
                // Passes this class's simple name as "fromActivity", plus the stored drugBox.
                Intent intent = new Intent(AddFamilyActivity.this, DrugBoxActivity.class).putExtra("fromActivity", AddFamilyActivity.this.getClass().getSimpleName()).putExtra("drugBox", drugBox);
                AddFamilyActivity.this.startActivity(intent);
                
                // Finishing here means pressing back on the list does not return to this form.
                AddFamilyActivity.this.finish();
			}
		});

	}

}
