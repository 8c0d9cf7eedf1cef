/*
 * Holds the StudyItemAdapter whose rows it is attached to; one instance is created for each bound
 * row.
 */
package com.torravio.adapter;

import android.view.View;

class StudyItemClickListener implements View.OnClickListener {

	final StudyItemAdapter adapter;
	
	StudyItemClickListener(StudyItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
