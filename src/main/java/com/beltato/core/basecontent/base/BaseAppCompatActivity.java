/*
 * Abstract activity base that gets an AppManager from AppManager.getAppManager() when constructed
 * and again in onCreate, then passes itself to that manager's finishActivity when destroyed.
 */
package com.beltato.core.basecontent.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.beltato.core.basecontent.helper.AppManager;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

	private AppManager mActivityManager;

	public BaseAppCompatActivity() {
		init();
	}

	public void init() {
		this.mActivityManager = AppManager.getAppManager();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mActivityManager = AppManager.getAppManager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the framework's own teardown, using the field already assigned through init()
		// in the constructor.
		mActivityManager.finishActivity(this);
	}
}
