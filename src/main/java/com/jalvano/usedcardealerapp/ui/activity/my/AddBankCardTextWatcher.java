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
		// cardIndex holds the length and backCode the space count, both taken before the edit.
		activity.cardIndex = s.length();	//get edittext size before change

    	//get blank number before dumplicating suffix 
		activity.backCode = 0;
		for(int i = 0; i < s.toString().length(); i++)
		{
			if(s.charAt(i) == ' ')
				++activity.backCode;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.position = s.length();
    //if input numbers do dumplicate suffix
    	if(activity.position != activity.cardIndex && (activity.position > 3)) 
	      activity.isNextBtn = true;
    	else
    		activity.isNextBtn = false;
	}

	@Override
	public void afterTextChanged(Editable e) {
		//makesure UI wont call back
    	if(activity.isNextBtn) {
    		int selectEnd = activity.cardNumberInput.getSelectionEnd();	//get suffix selection offset

    		//get string and clear blank int it
    		String str = e.toString().replace(" ", "");

    		StringBuffer stringBuffer = new StringBuffer(str);
    		activity.count = 0;	//counts the blanks inserted below
    		// Example: "12345678" becomes "1234 5678 ", which counts two inserted spaces; the
    		// trailing space is then cut off.
    		for(int i=0,j=1;i<str.length();i++)
    			if((i + 1) % 4 == 0) {
    				stringBuffer.insert(i + j++, " ");	// add blank to every 4 numbers
    				activity.count++;
    			}

    		String outputVal = stringBuffer.toString();
    		if(outputVal.endsWith(" ")) 
    			outputVal = outputVal.substring(0, outputVal.length() - 1);
    		activity.cardNumberInput.setText(outputVal);	//change edittext value

    		// The cursor moves forward by the number of newly added spaces. It jumps to the end
    		// when it lands one short of the end or past it.
    		if(activity.count > activity.backCode) selectEnd += (activity.count - activity.backCode);
	    	if(selectEnd > outputVal.length() || (selectEnd + 1) == outputVal.length()) {
	    		selectEnd = outputVal.length();
	    	} else if(selectEnd < 0) {
	    		selectEnd = 0;
	    	}

    		activity.cardNumberInput.setSelection(selectEnd);	//move cursor to the "selectEnd"
    		activity.isNextBtn = false;
    	}
	}

}
