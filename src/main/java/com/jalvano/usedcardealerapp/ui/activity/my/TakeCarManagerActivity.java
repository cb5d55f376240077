/*
 * Lists pickup persons in a swipe-to-delete list, loading them from the server on create and
 * keeping the latest request so it can be cancelled on destroy. The tag and take_person_id extras
 * are handed to the adapter, and added or edited persons arrive back through EventBus and are
 * merged into takeCarList by id. Row taps, swipe-menu deletes and network results are handled by
 * separate listener classes that reach back into this activity's package-private fields.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.adapter.TakeCarPersonAdapter;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_take_car_manager)
public class TakeCarManagerActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.txt_top_title)
	private TextView titleText;
	@ViewInject(R.id.img_back)
	private ImageView backImage;
	@ViewInject(R.id.ll_add)
	private LinearLayout addLayout;
	
	@ViewInject(R.id.smListView)
	private SwipeMenuListView listView;
	
	/** 当前的网络请求对象 */
	private Request request;
	TakeCarPersonAdapter adapter;
	/**进度条*/
	DefineProgressDialog progressDialog;
	
	/**
	 * Shared with the adapter, which was built on this same list, so changes here show after
	 * notifyDataSetChanged.
	 */
	List<TakeCarPersonListData> takeCarList = new ArrayList<TakeCarPersonListData>();
	/**
	 * Defaults to 0 when the extra is missing and is passed to the adapter unchanged.
	 */
	int tag = 0;
	private String takePersonId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guarded because EventBus throws when an already registered subscriber registers again.
		if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
		tag = getIntent().getIntExtra("tag", 0);
		takePersonId = getIntent().getStringExtra("take_person_id");
		initView();
	}
	
	private void initView(){
		titleText.setText("提车人管理");
		backImage.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		
		adapter = new TakeCarPersonAdapter(this, takeCarList, tag, takePersonId);
		listView.setAdapter(adapter);
		
		progressDialog = DefineProgressDialog.show(this, true);
		
		loadTakePersonList();
		
		listView.setOnItemClickListener(new TakeCarPersonSelectListener(this));
		
		DeleteMenuCreator creator = new DeleteMenuCreator(this);
        // set creator
		listView.setMenuCreator(creator);
        // listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuDeleteListener(this));
	}
	
	/**
	 * Overwrites request, so only the most recent call can be cancelled in onDestroy.
	 */
	private void loadTakePersonList(){
		request = NetRequest.loadTakePersonList(this, ApiUrls.TAKE_PERSON_LIST,
				new TakeCarListResponseListener(this), 
				new TakeCarListErrorListener(this));
	}
	
	/**
	 * The id goes to the delete endpoint and the whole bean to the response listener.
	 */
	final void deletePerson(TakeCarPersonListData bean){
		request = NetRequest.loadDelete(this, ApiUrls.DELETE_TAKE_PERSON, bean.id,
				new TakeCarDeleteResponseListener(this, bean), 
				new TakeCarManagerErrorListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back:
			finish();
			break;
		case R.id.ll_add:
			Intent intent = new Intent(this, AddTakeCarManActivity.class);
			intent.putExtra("tag", 1);
			startActivity(intent);
			break;
		}
		
	}
	
	/**
	 * 重新编辑之后返回，跟新或者添加新的数据，刷新列表
	 */
    public void onEvent(TakeCarPersonListData bean) {
        if (bean != null) {
        	if (takeCarList != null && takeCarList.size() > 0) {
        		// Linear scan by id: a match replaces that entry in place, while position counts
        		// misses, so reaching the list size means no match and the bean is appended.
        		// Example: ids a and b with incoming b replaces index 1; incoming c leaves
        		// position at 2, equal to size 2, so it is added.
        		int position = 0;
        		for (int i = 0; i < takeCarList.size(); i++) {
        			if (takeCarList.get(i).id.equals(bean.id)) {
        				takeCarList.set(i, bean);
        				break;
        			} else {
        				position++;
        			}
				}
        		if (position == takeCarList.size()) {
        			takeCarList.add(bean);
        		}
			} else {
				takeCarList.add(bean);
			}
        	adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling in onDestroy keeps listener callbacks from reaching a gone activity.
        if (request != null) {
            request.cancel();
        }
        // unregister
        EventBus.getDefault().unregister(this);
    }

}
