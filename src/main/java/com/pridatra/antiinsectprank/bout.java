/*
 * Shows the activity_bout layout when created and does nothing more.
 */
package com.pridatra.antiinsectprank;

import android.app.Activity;
import android.os.Bundle;

public class bout extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bout);
	}
}
