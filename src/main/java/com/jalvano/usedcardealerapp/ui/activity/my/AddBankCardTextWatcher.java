package com.jalvano.usedcardealerapp.ui.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups card digits into blocks of four separated by spaces, and keeps the cursor position steady
 * while the text is rewritten.
 */
class AddBankCardTextWatcher implements TextWatcher{
	
	final AddBankCardActivity activity;
	
	AddBankCardTextWatcher(AddBankCardActivity activity){
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// bankIndex holds the length and resultCode the space count, both taken before the edit.
		activity.bankIndex = s.length();	//get edittext size before change

    	//get blank number before dumplicating suffix 
		activity.resultCode = 0;
		for(int i = 0; i < s.toString().length(); i++)
		{
			if(s.charAt(i) == ' ')
				++activity.resultCode;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.pageIndex = s.length();
    //if input numbers do dumplicate suffix
    	if(activity.pageIndex != activity.bankIndex && (activity.pageIndex > 3)) 
	      activity.submitEnabled = true;
    	else
    		activity.submitEnabled = false;
	}

	@Override
	public void afterTextChanged(Editable e) {
		//makesure UI wont call back
    	if(activity.submitEnabled) {
    		int selectEnd = activity.cardNumberInput.getSelectionEnd();	//get suffix selection offset

    		//get string and clear blank int it
    		String str = e.toString().replace(" ", "");

    		StringBuffer stringBuffer = new StringBuffer(str);
    		activity.errorCount = 0;	//counts the blanks inserted below
    		// Example: "12345678" becomes "1234 5678 ", which counts two inserted spaces; the
    		// trailing space is then cut off.
    		for(int i=0,j=1;i<str.length();i++)
    			if((i + 1) % 4 == 0) {
    				stringBuffer.insert(i + j++, " ");	// add blank to every 4 numbers
    				activity.errorCount++;
    			}

    		String outputVal = stringBuffer.toString();
    		if(outputVal.endsWith(" ")) 
    			outputVal = outputVal.substring(0, outputVal.length() - 1);
    		activity.cardNumberInput.setText(outputVal);	//change edittext value

    		// The cursor moves forward by the number of newly added spaces. It jumps to the end
    		// when it lands one short of the end or past it.
    		if(activity.errorCount > activity.resultCode) selectEnd += (activity.errorCount - activity.resultCode);
	    	if(selectEnd > outputVal.length() || (selectEnd + 1) == outputVal.length()) {
	    		selectEnd = outputVal.length();
	    	} else if(selectEnd < 0) {
	    		selectEnd = 0;
	    	}

    		activity.cardNumberInput.setSelection(selectEnd);	//move cursor to the "selectEnd"
    		activity.submitEnabled = false;
    	}
	}

}
