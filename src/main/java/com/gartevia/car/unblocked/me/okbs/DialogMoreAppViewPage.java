/*
 * Shows a dialog that promotes other apps in a pager of picture pages, with yes, no and rate
 * buttons below it. The constructor sizes the root, the button row and the pager from the screen
 * size and orientation, then attaches the adapter. The adapter reads its page list from a JSON
 * literal and loads each page's picture from assets. Each button's touch listener gives press
 * feedback and, on release inside the button, acts or calls the optional IButtonMoreDialogClick.
 * Calling show() starts a Handler loop that steps the pager back and forth until the dialog is no
 * longer showing.
 */
package com.gartevia.car.unblocked.me.okbs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mylibs.myinterface.IButtonMoreDialogClick;
import com.mylibs.util.UtilActivity;
import com.mylibs.util.UtilDialog;
import com.mylibs.util.UtilLib;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class DialogMoreAppViewPage extends Dialog {

	/**
	 * Used for inflation and asset reads; the constructor and the yes button cast it to Activity,
	 * so it must be one.
	 */
	Context context;

	IButtonMoreDialogClick moreDialogClick;

	int hview = 0;

	int SCREENWIDTH = 0;

	int LAYOUT_WIDTH = 0;
	int LAYOUT_HIEGHT = 0;

	/**
	 * Page size in pixels, shared by the pager, the button row width and each page's ImageView and
	 * resized bitmap.
	 */
	int WIDTH_VIEWPAGER = 0;
	int HIEGHT_VIEWPAGER = 0;
	ViewPager mViewPager;

	public DialogMoreAppViewPage(Context context) {
		super(context);
		this.context = context;
		UtilDialog.setBackGroundTras(this);
		setCancelable(true);

		setContentView(R.layout.dialog_moreapp);

		Button btn_yes = findViewById(R.id.btn_yes);
		Button btn_no = findViewById(R.id.btn_no);
		Button btn_rate = findViewById(R.id.btn_rate);

		handlerButton(btn_yes);
		handlerButton(btn_no);
		handlerButton(btn_rate);

		// A context that is not an Activity makes this cast throw ClassCastException.
		Activity mActivity = (Activity) context;

		SCREENWIDTH = UtilActivity.getWidthScreen(mActivity);
		LAYOUT_WIDTH = SCREENWIDTH;
		LAYOUT_HIEGHT = UtilActivity.getHeightScreen(mActivity);

		RelativeLayout layoutRoot = findViewById(R.id.layoutRoot);

		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutRoot.getLayoutParams().width = LAYOUT_WIDTH;
			layoutRoot.getLayoutParams().height = LAYOUT_HIEGHT;

			// Dividing by 10 before multiplying truncates first: a 1080 px tall landscape screen
			// gives 108 * 7 = 756 px, and the width becomes 756 * 750 / 417 = 1359 px in integer
			// math.
			HIEGHT_VIEWPAGER = LAYOUT_HIEGHT / 10 * 7;

			WIDTH_VIEWPAGER = HIEGHT_VIEWPAGER * 750 / 417;

		} else {
			layoutRoot.getLayoutParams().width = LAYOUT_WIDTH;
			layoutRoot.getLayoutParams().height = LAYOUT_HIEGHT;

			// Portrait uses 80% of the width: a 720 px screen gives 72 * 8 = 576 px wide and 576 *
			// 750 / 500 = 864 px tall.
			WIDTH_VIEWPAGER = LAYOUT_WIDTH / 10 * 8;

			HIEGHT_VIEWPAGER = WIDTH_VIEWPAGER * 750 / 500;

		}

		LinearLayout layoutBottom = findViewById(R.id.layoutBottom);
		// Keeps the button row as wide as the pager.
		layoutBottom.getLayoutParams().width = WIDTH_VIEWPAGER;

		mViewPager = findViewById(R.id.view_pager);

		mViewPager.getLayoutParams().width = WIDTH_VIEWPAGER;
		mViewPager.getLayoutParams().height = HIEGHT_VIEWPAGER;

		ItemAdapter mItemAdapter = new ItemAdapter();
		mViewPager.setAdapter(mItemAdapter);

	}

	public void handlerButton(final View view) {
		// Returning true consumes the events, so the view's own click handling never runs and
		// every button action happens in this listener.
		view.setOnTouchListener(new View.OnTouchListener() {

			private Rect rect;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setAlpha(0.7f);
					// Records the button bounds in parent coordinates; later events add the view's
					// left and top to the touch point so both are in the same frame.
					rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
							v.getBottom());
				} else if (!rect.contains(v.getLeft() + (int) event.getX(),
						v.getTop() + (int) event.getY())) {
					// Released outside, the button gets its scale and alpha back.
					boolean isUp = event.getAction() == MotionEvent.ACTION_UP;
					view.setScaleX(isUp ? 1f : 0.7f);
					view.setAlpha(isUp ? 1f : 0.7f);
					return false;
				} else {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						view.setAlpha(1f);
						// Actions fire only on ACTION_UP inside the bounds recorded at
						// ACTION_DOWN.
						switch (v.getId()) {

						case R.id.btn_yes: {
							if (moreDialogClick != null) {
								moreDialogClick.onclickYes(v);

							} else {
								// With no listener set, yes finishes the host Activity as well as
								// closing the dialog.
								Activity mActivity = (Activity) context;
								mActivity.finish();
								dismiss();

							}
						}
							break;

						case R.id.btn_no: {
							// The dialog is dismissed before the listener is told, so the callback
							// runs with the dialog already closing.
							dismiss();
							if (moreDialogClick != null) {
								moreDialogClick.onclickNo(v);

							}
						}
							break;

						case R.id.btn_rate: {
							// Passes this app's own package name to showDetailApp, then notifies
							// the listener if one is set.
							UtilLib.getInstance().showDetailApp(context,
									context.getPackageName());
							if (moreDialogClick != null) {
								moreDialogClick.onclickRate(v);
							}
						}
						default:
							break;
						}

					}
				}

				return true;
			}

		});
	}

	public IButtonMoreDialogClick getMoreDialogClick() {
		return moreDialogClick;
	}

	public void setMoreDialogClick(IButtonMoreDialogClick moreDialogClick) {
		this.moreDialogClick = moreDialogClick;
	}

	/**
	 * Starts the self-rescheduling page timer, every 3 s while the dialog shows, afresh.
	 */
	@Override
	public void show() {
		super.show();
		// Drops any run still queued from an earlier show, so repeated show calls keep a single
		// timer chain.
		mHandlerAuto.removeCallbacksAndMessages(null);
		autoNext(3000);
	}

	class ItemAdapter extends PagerAdapter {

		JSONArray mArray;

		public ItemAdapter() {
			// Five entries, so the pager has five pages; the last entry repeats the first.
			String data = "[";
			data += "{\"name\":\"New Ice Block Puzzle\",\"packagename\":\"com.new.ice.blockpuzzle\"},";
			data += "{\"name\":\"New Golden Block Puzzle\",\"packagename\":\"com.gold.jx.blockpuzzle\"},";
			data += "{\"name\":\"Snow Block Puzzle\",\"packagename\":\"com.snow.ic.blockpuzzle\"},";
			data += "{\"name\":\"New World Block Puzzle\",\"packagename\":\"com.j.world.blockpuzzle\"},";
			data += "{\"name\":\"New Ice Block Puzzle\",\"packagename\":\"com.new.ice.blockpuzzle\"}";
			data += "]";
			try {
				mArray = new JSONArray(data);
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {
			return mArray.length();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// The inflated view is added to the pager and returned as the page key, which
			// isViewFromObject compares by identity.
			View view = View.inflate(context,
					R.layout.dialog_viewpagemoreapp, null);

			ImageView icon = view.findViewById(R.id.icon);
			icon.getLayoutParams().width = WIDTH_VIEWPAGER;
			icon.getLayoutParams().height = HIEGHT_VIEWPAGER;

			try {

				String packagename = mArray.getJSONObject(position).getString(
						"packagename");
				// Pictures are matched to pages one based: position 0 loads
				// DialogMoreAppViewPage/app1.jpg.
				String path = "DialogMoreAppViewPage/" + "app" + (position + 1)
						+ ".jpg";
				try {

					// A missing asset throws IOException, caught below; the page then shows no
					// picture but still gets its click listener.
					InputStream ims = context.getAssets().open(path);

					Bitmap mBitmap = BitmapFactory.decodeStream(ims);
					ims.close();
					// Scales the bitmap to the page size, passing height first and width second.
					mBitmap = UtilLib.getInstance().getResizedBitmap(mBitmap,
							HIEGHT_VIEWPAGER, WIDTH_VIEWPAGER);
					icon.setImageBitmap(mBitmap);

				} catch (IOException e) {
					e.printStackTrace();
				}

				// Tapping a page calls showDetailApp with that page's packagename.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UtilLib.getInstance().showDetailApp(context,
								packagename);
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

	}

	/**
	 * Pager direction for autoNext: false steps forward, true steps back.
	 */
	boolean swap = false;

	/**
	 * Ping-pongs the pager one page per tick. Reaching an end only flips direction on that tick,
	 * so the pager pauses one extra delay at each end. Each run posts the next one on the same
	 * Handler, until the dialog is no longer showing.
	 */
	final Handler mHandlerAuto = new Handler();

	/**
	 * With five pages starting at 0 the ticks go 1, 2, 3, 4, a flip at 4, then 3, 2, 1, 0 and a
	 * flip at 0, so one full cycle takes ten ticks.
	 */
	public void autoNext(final int delay) {

		mHandlerAuto.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Returning without reposting ends the chain once the dialog is dismissed; the
				// next show() starts a new one.
				if (!isShowing()) {
					return;
				}
				if (mViewPager != null) {
					if (!swap) {
						if (mViewPager.getCurrentItem() + 1 < mViewPager
								.getAdapter().getCount()) {
							mViewPager.setCurrentItem(
									mViewPager.getCurrentItem() + 1);

						} else {
							swap = true;

						}
					} else {

						if (mViewPager.getCurrentItem() - 1 >= 0) {
							mViewPager.setCurrentItem(
									mViewPager.getCurrentItem() - 1);
						} else {
							swap = false;

						}
					}
				}
				// Reposts with the same delay, so the interval passed by show() holds for the
				// whole chain.
				autoNext(delay);
			}
		}, delay);

	}

}
