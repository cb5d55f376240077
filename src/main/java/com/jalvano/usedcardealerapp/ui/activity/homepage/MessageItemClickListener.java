/*
 * Handles taps on message rows. The tapped row's MessageListData comes from the adapter at that
 * position, and its command name and data go to ActionDispatcher with MessageListActivity as the
 * context that starts the screen.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

import com.jalvano.usedcardealerapp.model.MessageListData;

/**
* 消息列表项点击事件监听器
*/
class MessageItemClickListener implements AdapterView.OnItemClickListener {

   final MessageListActivity messageActivity;

   MessageItemClickListener(final MessageListActivity act) {
       messageActivity = act;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       MessageListData data =  (MessageListData)parent.getAdapter().getItem(position);
       // A row without a _command opens nothing.
       if (data != null && data._command != null) {
           ActionDispatcher.dispatchAction(messageActivity, data._command.command_name, data._command.data);
       }
   }

}
