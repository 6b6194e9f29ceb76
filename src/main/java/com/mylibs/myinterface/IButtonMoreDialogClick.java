package com.mylibs.myinterface;

import android.view.View;

/**
 * Button callbacks of the more-apps dialog.
 */
public interface IButtonMoreDialogClick {
	/**
	 * Each callback receives the view that was pressed.
	 */
	void onclickYes(View view);

	void onclickNo(View view);

	void onclickRate(View view);
}
