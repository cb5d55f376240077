/*
 * Settings screen whose layout and views are declared through xUtils annotations. Rows open the
 * about page or dealer instructions in the shared web view with a title and URL, open message
 * settings, or start an update check; logout goes through a confirmation dialog whose confirm
 * action is handled by SettingLogoutListener. The version row shows the app's version name
 * prefixed with v.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.dialog.MessageDialog;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.utils.ApkInformation;
import com.jalvano.usedcardealerapp.utils.CheckUpdate;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.txt_top_title)
	private TextView titleText;
	@ViewInject(R.id.img_back)
	private ImageView backImage;
	@ViewInject(R.id.txt_exit)
	private TextView exitText;
	
	@ViewInject(R.id.ll_message)
	private LinearLayout messageLayout;
	@ViewInject(R.id.ll_dealer_read)
	private LinearLayout dealerReadLayout;
	@ViewInject(R.id.ll_version)
	private LinearLayout versionLayout;
	@ViewInject(R.id.txt_version)
	private TextView versionText;
	@ViewInject(R.id.ll_about)
	private LinearLayout aboutLayout;
	
	/**
	 * Both pages open in CommonWebViewActivity, passed through the url extra.
	 */
	private String aboutUrl = "http://wap.dealer-portal.example/usedCarDealer/user/about-us";
	private String instructionUrl = "http://wap.dealer-portal.example/usedCarDealer/user/user-instruction";
	
	private String versionName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate because initView uses the annotated fields at once, so they
		// must already be injected.
		initView();
	}
	
	private void initView(){
		titleText.setText("设置");
		backImage.setOnClickListener(this);
		exitText.setOnClickListener(this);
		
		messageLayout.setOnClickListener(this);
		dealerReadLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		
		// versionName is read once here; the v is prepended for display only.
		versionName = ApkInformation.getVerName(this);
		versionText.setText("v" + versionName);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.txt_exit:
			MessageDialog dialog = new MessageDialog(this, "", "确定要退出登录", "取消", "确定");
			dialog.show();
			// The sure listener is set after show(), and nothing logs out until that listener
			// fires.
			dialog.setSureListener(new SettingLogoutListener(this));
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.ll_about:
			Intent aboutIntent = new Intent(this, CommonWebViewActivity.class);
			aboutIntent.putExtra("title", "关于二手车");
			aboutIntent.putExtra("url", aboutUrl);
			startActivity(aboutIntent);
			break;
		case R.id.ll_dealer_read:
			Intent instructionIntent = new Intent(this, CommonWebViewActivity.class);
			instructionIntent.putExtra("title", "商家必读");
			instructionIntent.putExtra("url", instructionUrl);
			startActivity(instructionIntent);
			break;
		case R.id.ll_version:
			// Each tap builds a new CheckUpdate and starts the check at once.
			new CheckUpdate(this, 1).checkUpdate();
			break;
		case R.id.ll_message:
			startActivity(new Intent(this, MessageSettingActivity.class));
			break;
		}
		
	}

}
