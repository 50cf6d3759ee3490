/*
 * A plain screen whose only behaviour is a back control that finishes it.
 */
package com.talrerix.android.qufenqi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The "new on road" page; its back control closes it.
 */
public class NewOnLoadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_on_load);
		// A click finishes this page, returning to whatever screen opened it.
		findViewById(R.id.new_onload_back).setOnClickListener(new FinishActivityClickListener(this));
	}
}
