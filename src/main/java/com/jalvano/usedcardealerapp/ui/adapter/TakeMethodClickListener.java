/*
 * Handles a tap on one supported take-method row and makes that item the only selected one. It
 * clears isSelected on every item, sets it on the tapped item, redraws the list and stores the
 * item's id as the activity's takeMethodId.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.view.View;

import com.jalvano.usedcardealerapp.model.TakeMethod;

class TakeMethodClickListener implements View.OnClickListener {
    final TakeMethodAdapter owner;
    final int position;

    TakeMethodClickListener(TakeMethodAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Tapping the row that is already selected does nothing.
        if (!owner.takeMethods.get(position).isSelected){
            for (int i = 0; i < owner.takeMethods.size(); i++)
                owner.takeMethods.get(i).isSelected = false;
            owner.takeMethods.get(position).isSelected = true;
            owner.notifyDataSetChanged();
            owner.activity.takeMethodId = owner.takeMethods.get(position).id;
        }
    }
}
