/*
 * Builds an accessory catalogue screen: dataInit fills mDatas with one AcceData list per category,
 * and a ViewPager of AcceFragment2Item pages shows the list chosen by mCurType. Views are placed
 * on a 720x1280 design canvas inside nested ViewTreeObserverUtil callbacks, so the category menu,
 * pager adapter and color balls exist only after both callbacks have run. mOnClick dispatches by
 * view id: ids of 100000 and up are color balls, and smaller fixed ids are the arrows, the
 * category toggle and the flat/edge buttons. The shared fields curPage, mCurType and curIsEdge
 * pick the product, buttons and image name that makeColorBall and getResName produce, and reset
 * returns them to the first page of a category.
 */
package com.samsung.s6exp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.AbsoluteScaleView.StrectMode;
import com.samsung.s6exp.customview.ViewPagerCustomDuration;
import com.samsung.s6exp.de.MainActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.de.S6Application;
import com.samsung.s6exp.de.S6Application.Language;
import com.samsung.s6exp.fragment.AcceData.Categorty;
import com.samsung.s6exp.fragment.AcceData.ColorType;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.Util;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil.CallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class AcceFragment2 extends AnimationFragment {

	AcceFragment2 acceFragment2;

	public FrameLayout cateContainer;
	Activity activity;
	LinearLayout cateSubContainer;
	AbsoluteScaleView rootView;
	int[] cateTvColors;
	TextView[] cateTvs;
	TextView cateTv;
	public HashMap<Categorty, ArrayList<AcceData>> mDatas;
	PagerAdapter mPagerAdapter;

	/**
	 * The number is stored only as the "page" argument, and createView does not read it back.
	 */
	public static AcceFragment2 create(int pageNumber) {
		AcceFragment2 fragment = new AcceFragment2();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The data map and the ball list are rebuilt on every createView, so a recreated view
		// starts from fresh data.
		mDatas = new HashMap<Categorty, ArrayList<AcceData>>();
		ballViews = new ArrayList<View>();
		dataInit();

		acceFragment2 = this;
		activity = getActivity();
		rootView = (AbsoluteScaleView) inflater.inflate(R.layout.acce2, container, false);
		viewPager = (ViewPagerCustomDuration) rootView.findViewById(R.id.viewPager);
		// Page moves in this class come only from the setCurrentItem calls in mOnClick and reset.
		viewPager.setPagingEnabled(false);
		cateContainer = (FrameLayout) rootView.findViewById(R.id.cateContainer);
		
		// Index 0 is the color of the selected menu entry and index 1 the color of the others.
		cateTvColors=new int[]{Color.parseColor("#645b3f"),Color.parseColor("#9b9478")};
		cateTvs=new TextView[]{
				(TextView)rootView.findViewById(R.id.cateTxt1),
				(TextView)rootView.findViewById(R.id.cateTxt2),
				(TextView)rootView.findViewById(R.id.cateTxt3),
		};
		// Highlights the first entry, which matches the default mCurType of Case.
		cateMenuTextColorChange(0);
		// Runs after layout. Positions and sizes given below are in the 720x1280 design space set
		// by setBgSize.
		new ViewTreeObserverUtil(rootView).startListen(new CallBack() {

			@Override
			public void callback(View v) {

				// scaleView
				rootView.setBackgroundColor(Color.WHITE);
				rootView.setBgSize(720, 1280, StrectMode.rate, Color.WHITE);

				// top view
				cateTv = rootView.addTextView(acceFragment2, new PointF(50, 114), R.string.case_, 50, false, false,
						5000, false, 0);
				// The cast applies to density before the multiplication, so a density of 2.625
				// gives 2 * 8 = 16 pixels.
				cateTv.setCompoundDrawablePadding((int) MainActivity.DISPLAY_METRICS.density * 8);
				cateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
				cateTv.setTextColor(Color.parseColor("#333333"));

				// text view
				title = rootView.addTextViewFitCenter(384,40,true, acceFragment2, new PointF(0, 249), R.string.case_, 30,
						true, false, Color.WHITE, false, 0);
				title.setTextColor(Color.BLACK);

				// imageButton
				leftBtn = rootView.addBtn(acceFragment2, R.drawable.arrow_left, 1500, new PointF(80, 230), false,
						false);
				// Ids 1500 and 1501 are the previous and next cases in mOnClick.
				rightBtn = rootView.addBtn(acceFragment2, R.drawable.arrow_right, 1501, new PointF(570, 230),
						false, false);
				// Id 3000 selects the flat variant and id 4000 the edge variant. The centred copy
				// below has id -1, so it matches no case, and makeColorBall shows it only for Case
				// products without an edge variant.
				normalBtn = rootView.addView(bottomBtnRes[0][0], new PointF(115, 1120), false, false, -1,
						3000, acceFragment2, null);
				normalBtnCenter = rootView.addView(bottomBtnRes[0][0], new PointF(0, 1120), true, false, -1, -1,
						acceFragment2, null);
				normalBtnCenter.setVisibility(View.INVISIBLE);
				edgeBtn = rootView.addView(bottomBtnRes[1][1], new PointF(365, 1120), false, false, -1, 4000,
						acceFragment2, null);

				// Removing and re-adding cateContainer moves it to the end of the child order, so
				// it draws above the views added before it.
				rootView.removeView(cateContainer);
				rootView.addView(cateContainer);

				// viewPageSize
				rootView.resizeView(viewPager, new PointF(0, 340), -1, 650);

				// A second callback waits for the pager's layout, so cateTv has a measured
				// position and height for the dropdown offset.
				new ViewTreeObserverUtil(viewPager).startListen(new CallBack() {

					@Override
					public void callback(View v) {

						// cateContainer
						cateContainer.setVisibility(View.GONE);
						cateContainer.findViewById(R.id.cate1).setOnClickListener(mCateClick);
						cateContainer.findViewById(R.id.cate2).setOnClickListener(mCateClick);
						cateContainer.findViewById(R.id.cate3).setOnClickListener(mCateClick);
						cateSubContainer = (LinearLayout) cateContainer.getChildAt(0);
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cateContainer.getLayoutParams();
						// Places the dropdown just below cateTv, plus a 15-unit design gap
						// converted to pixels by transValue.
						lp.topMargin = (int) (cateTv.getY() + cateTv.getHeight() + rootView.transValue(0, 15)[1]);
						cateContainer.setLayoutParams(lp);

						// A half-dp divider shares the dropdown's top margin. It is added after
						// cateContainer, so it draws over the dropdown's top edge.
						View line = new View(activity);
						line.setBackgroundColor(Color.parseColor("#dbdbdb"));
						FrameLayout.LayoutParams lineLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								(int) Util.DptoPixel(0, 0.5f));
						lineLp.topMargin = lp.topMargin;
						line.setLayoutParams(lineLp);
						rootView.addView(line);

						// viewPager
						makeColorBall();
						mPagerAdapter = new PagerAdapter(getChildFragmentManager());
						viewPager.setAdapter(mPagerAdapter);
						viewPager.setOnPageChangeListener(new OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								// Each newly selected page starts on its flat variant.
								curPage = position;
								curIsEdge = false;
								LogUtil.I("page change:" + position);
								makeColorBall();
								arrowBtnCtr(curPage);

								// instantiateItem returns the fragment the adapter already holds
								// for that position, or creates one. Each neighbour is set to its
								// flat front image in its first color, so a page shows its default
								// again when the user returns to it.
								if (curPage - 1 >= 0) {
									AcceFragment2Item fragment = (AcceFragment2Item) mPagerAdapter
											.instantiateItem(viewPager, curPage - 1);
									AcceData data = mDatas.get(mCurType).get(curPage - 1);
									int res = getResName(curPage - 1, false, true, null, false);
									fragment.setImageDirect(res);
								}

								if (curPage + 1 < mPagerAdapter.getCount()) {
									AcceFragment2Item fragment = (AcceFragment2Item) mPagerAdapter
											.instantiateItem(viewPager, curPage + 1);
									AcceData data = mDatas.get(mCurType).get(curPage + 1);
									int res = getResName(curPage + 1, false, true, null, false);
									fragment.setImageDirect(res);
								}

							}

							@Override
							public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							}

							@Override
							public void onPageScrollStateChanged(int state) {
							}
						});

						// Dims the left arrow for the first page.
						arrowBtnCtr(0);
					}
				});

			}
		});

		return rootView;
	}

	/**
	 * Dims an arrow to 0.4 alpha at either end of the current list, and the zero duration applies
	 * it at once. With the three Power items, position 2 dims the right arrow.
	 */
	private void arrowBtnCtr(int position) {
		if (position == 0)
			leftBtn.animate().alpha(.4f).setDuration(0);
		else
			leftBtn.animate().alpha(1).setDuration(0);

		if (position == mDatas.get(mCurType).size() - 1)
			rightBtn.animate().alpha(.4f).setDuration(0);
		else
			rightBtn.animate().alpha(1).setDuration(0);
	}

	/**
	 * Highlights the entry at cateIdx and gives all the other entries the dimmed color.
	 */
	private void cateMenuTextColorChange(int cateIdx){
		for(int i=0;i<cateTvs.length;i++)
			if(i==cateIdx)cateTvs[i].setTextColor(cateTvColors[0]);
			else cateTvs[i].setTextColor(cateTvColors[1]);
	}
	
	/**
	 * Toggles the dropdown by its visibility. Opening makes it visible first and slides the
	 * sub-container down from minus its height. Closing sets GONE only when the animation ends, so
	 * the slide-up stays visible while it runs.
	 */
	public void cateAnim() {

		// cate up and down
		if (cateContainer.getVisibility() == View.GONE) {
			cateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
			cateContainer.setVisibility(View.VISIBLE);
			TranslateAnimation ta = new TranslateAnimation(0, 0, -cateSubContainer.getHeight(), 0);
			ta.setDuration(500);
			ta.setInterpolator(new AccelerateInterpolator(0.1f));
			cateSubContainer.startAnimation(ta);
		} else {
			cateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -cateSubContainer.getHeight());
			ta.setDuration(500);
			ta.setInterpolator(new AccelerateInterpolator(0.1f));
			ta.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					cateContainer.setVisibility(View.GONE);
				}
			});
			cateSubContainer.startAnimation(ta);
		}

	}

	/**
	 * Each menu entry closes the dropdown and then switches to its category.
	 */
	OnClickListener mCateClick = new OnClickListener() {

		@SuppressLint("DefaultLocale")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cate1:
				cateAnim();
				reset(Categorty.Case);
				break;
			case R.id.cate2:
				cateAnim();
				reset(Categorty.Power);
				break;
			case R.id.cate3:
				cateAnim();
				reset(Categorty.Audio);
				break;
			}
		}

	};
	private int curPage = 0;
	/**
	 * Codes 1 to 3 map to Case, Power and Audio, and any other value is ignored.
	 */
	private void cateChange(int linkType) {
		switch (linkType) {
		case 1:
			reset(Categorty.Case);
			break;
		case 2:
			reset(Categorty.Power);
			break;
		case 3:
			reset(Categorty.Audio);
			break;
		}
	}

	ViewPagerCustomDuration viewPager;
	public boolean curIsEdge = false;
	public Categorty mCurType = Categorty.Case;
	TextView title;

	View[] thumbViews;
	/**
	 * Row 0 is the flat button and row 1 the edge button. Column 0 is the selected look and column
	 * 1 the unselected look.
	 */
	int[][] bottomBtnRes = { { R.drawable.btn_galaxy, R.drawable.btn_galaxy_off },
			{ R.drawable.btn_galaxy_edge, R.drawable.btn_galaxy_edge_off } };

	/**
	 * Rebuilds the controls for the current product. Old balls and the balloon are removed from
	 * rootView first, so repeated calls do not stack them. Products with isColor false return
	 * after the button setup and get no balls and no balloon.
	 */
	private void makeColorBall() {

		frontbackColorView = null;
		thumbViews = new View[2];
		for (View v : ballViews)
			rootView.removeView(v);
		ballViews.clear();
		AcceData data = mDatas.get(mCurType).get(curPage);

		setTitle(2);

		// normalbtn or edge btn
		if (data.edge != null) {
			normalBtnCenter.setVisibility(View.INVISIBLE);
			if (curIsEdge) {
				normalBtn.setVisibility(View.VISIBLE);
				edgeBtn.setVisibility(View.VISIBLE);
				normalBtn.setBackgroundResource(bottomBtnRes[0][1]);
				edgeBtn.setBackgroundResource(bottomBtnRes[1][0]);
			} else {
				normalBtn.setVisibility(View.VISIBLE);
				edgeBtn.setVisibility(View.VISIBLE);
				normalBtn.setBackgroundResource(bottomBtnRes[0][0]);
				edgeBtn.setBackgroundResource(bottomBtnRes[1][1]);
			}
		} else {
			normalBtn.setVisibility(View.INVISIBLE);
			edgeBtn.setVisibility(View.INVISIBLE);
			if (mCurType == Categorty.Case) normalBtnCenter.setVisibility(View.VISIBLE);
		}

		// isColor check
		if (!data.isColor)
			return;

		// color ball size and spacing
		int btnSize = 46;
		int btnMargin = 30;

		ColorType[] colors = curIsEdge ? data.edge.colors : data.colors;
		ColorType frontbackBtnColors = curIsEdge ? data.edge.frontBackColor : data.frontBackColor;

		int colorSize = colors.length;
		// With four colors the width is 4*46 + 3*30 = 274, so startX = 360 - 137 = 223. The balls
		// then sit at x 223, 299, 375 and 451, and the row is centred on x 360.
		float totalSize = (colorSize * btnSize) + ((colorSize - 1) * btnMargin);

		LogUtil.W("totalSize:" + totalSize);
		float startX = 360 - (totalSize / 2);
		LogUtil.W("rootView.getWidth():" + rootView.getWidth());
		LogUtil.D("startX:" + startX);
		float sep = btnSize + btnMargin;

		for (int i = 0; i < colors.length; i++) {
			ColorType color = colors[i];
			// The ball drawable is "cheep_" plus the color's text. Id 100000 + i encodes the color
			// index for mOnClick, and the tag holds that color's front image id.
			int res = Util.getDrawableResourceIdFromName(activity, "cheep_" + color.toString());
			View v = rootView.addBtn(acceFragment2, res, 100000 + i, new PointF(startX, 1015), false, false);

			int clickRes = getResName(curPage, curIsEdge, true, color, false);
			v.setTag(clickRes);
			ballViews.add(v);
			startX += sep;
		}

		// balloon
		balloonView = rootView.addTextView(acceFragment2, new PointF(0, 0), R.string.empty, 28, false, false,
				Color.WHITE);
		balloonView.setTextColor(Color.WHITE);
		balloonView.setBackgroundResource(R.drawable.balloon);
		balloonView.setGravity(Gravity.CENTER);
		balloonView.setVisibility(View.INVISIBLE);
		ballViews.add(balloonView);

		if (ballViews != null && ballViews.size() > 0) {
			// auto first color select
			new ViewTreeObserverUtil(balloonView).startListen(new CallBack() {

				@Override
				public void callback(View v) {
					showIsFirst = true;
					mOnClick(ballViews.get(0));
				}
			});
		}
	}

	/**
	 * Cancels any running fade, hides the balloon and sets its text. After 500 ms for the first
	 * automatic selection, or 100 ms otherwise, it centres the balloon 10 design units above v and
	 * fades it out after 3 s. For a ball at leftMargin 300 and 46 px wide, with a 120 px balloon,
	 * x = 300 + 23 - 60 = 263.
	 */
	private void showBalloon(final View v, final String colorStr, final boolean isFirst) {

		balloonView.animate().cancel();
		balloonView.setVisibility(View.INVISIBLE);
		balloonView.setText(colorStr);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showIsFirst = false;
				balloonView.setAlpha(1);
				balloonView.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams lp = (LayoutParams) v.getLayoutParams();
				float y = lp.topMargin - balloonView.getHeight() - rootView.transValue(0, 10)[1];
				float x = lp.leftMargin + ((v.getWidth() / 2.0f) - (balloonView.getWidth() / 2.0f));

				FrameLayout.LayoutParams lp2 = (LayoutParams) balloonView.getLayoutParams();
				lp2.leftMargin = (int) (x);
				lp2.topMargin = (int) (y);

				balloonView.setLayoutParams(lp2);
				balloonView.animate().alpha(0).setStartDelay(3000);
			}
		}, showIsFirst ? 500 : 100);
	}

	/**
	 * Type -1 hides both thumb boxes, 1 shows the first and 2 shows the second; any other value
	 * changes nothing. makeColorBall allocates thumbViews with null entries, and in that case the
	 * exception is caught and nothing changes.
	 */
	private void thumbBoxShow(int type) {
		try {
			if (type == -1) {
				thumbViews[0].setVisibility(View.INVISIBLE);
				thumbViews[1].setVisibility(View.INVISIBLE);
			} else if (type == 1) {
				thumbViews[0].setVisibility(View.VISIBLE);
				thumbViews[1].setVisibility(View.INVISIBLE);
			} else if (type == 2) {
				thumbViews[0].setVisibility(View.INVISIBLE);
				thumbViews[1].setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a drawable name from parts: the lowercased category text plus the 1-based index, then
	 * _edge or _flat only if the product has an edge variant, then _front or _back when
	 * frontBackColor is not none, then the given color or the first listed color, then _thumb. The
	 * first flat Case product with no color given gets _flat, _front and silver's text.
	 */
	public int getResName(int idx, boolean isEdge, boolean isFront, ColorType colorType, boolean isThumb) {
		AcceData data = mDatas.get(mCurType).get(idx);
		String resName = (data.category.toString().toLowerCase() + String.valueOf(idx + 1));
		if (data.edge != null) {
			resName += (isEdge ? "_edge" : "_flat");
		}
		// isEdge true reads data.edge without a null check, so it needs a product that has an edge
		// variant.
		if (isEdge) {
			if (data.edge.frontBackColor != ColorType.none) {
				resName += (isFront ? "_front" : "_back");
			}

			if (data.edge.colors.length > 0) {
				ColorType type = (colorType == null) ? data.edge.colors[0] : colorType;
				resName += "_" + type.toString();
			}
		} else {
			if (data.frontBackColor != ColorType.none) {
				resName += (isFront ? "_front" : "_back");
			}

			if (data.colors.length > 0) {
				ColorType type = (colorType == null) ? data.colors[0] : colorType;
				resName += "_" + type.toString();
			}
		}

		if (isThumb) {
			resName += "_thumb";
		}

		int resId = Util.getDrawableResourceIdFromName(activity, resName);
		LogUtil.W("getResName:" + resName + ", resId:" + resId);
		return resId;
	}

	// ---------------------------------------------------------------------------------------
	// data init
	// ---------------------------------------------------------------------------------------
	private void dataInit() {
		ArrayList<AcceData> caseData = new ArrayList<AcceData>();
		addData(caseData, true, ColorType.black, new ColorType[] { ColorType.silver, ColorType.black, ColorType.gold,
				ColorType.blue }, Categorty.Case, this.getString(R.string.acce_product_name1)).edge = makeEdge(
				ColorType.black, new ColorType[] { ColorType.silver, ColorType.black, ColorType.gold, ColorType.green });
		addData(caseData, true, ColorType.silver, new ColorType[] { ColorType.black, ColorType.silver, ColorType.gold },
				Categorty.Case, this.getString(R.string.acce_product_name2)).edge = makeEdge(ColorType.black,
				new ColorType[] { ColorType.black, ColorType.silver, ColorType.gold, ColorType.green });
		addData(caseData, true, ColorType.gold, new ColorType[] { ColorType.gold, ColorType.black, ColorType.white,
				ColorType.blue, ColorType.orange, ColorType.yellow }, Categorty.Case, this.getString(R.string.acce_product_name3));
		addData(caseData, false, ColorType.none, new ColorType[] {}, Categorty.Case, this.getString(R.string.acce_product_name4));
		AcceData data = addData(caseData, false, ColorType.none, new ColorType[] {}, Categorty.Case, this.getString(R.string.acce_product_name5));
		AcceData acce5 = makeEdge(ColorType.none, new ColorType[] {});
		data.edge = acce5;
		// Chinese locale: edge variant only
		if (S6Application.getInstance().getLanguageISO() == Language.zh) {
			acce5.isOnlyEdge = true;
		}
		addData(caseData, false, ColorType.none, new ColorType[] {}, Categorty.Case, this.getString(R.string.acce_product_name6)).edge = makeEdge(
				ColorType.none, new ColorType[] {});
		addData(caseData, false, ColorType.none, new ColorType[] {}, Categorty.Case, this.getString(R.string.acce_product_name7)).edge = makeEdge(
				ColorType.none, new ColorType[] {});
		mDatas.put(Categorty.Case, caseData);

		ArrayList<AcceData> powerData = new ArrayList<AcceData>();
		addData(powerData, false, ColorType.none, new ColorType[] {}, Categorty.Power, this.getString(R.string.acce_product_name8));
		addData(powerData, false, ColorType.none, new ColorType[] {}, Categorty.Power, this.getString(R.string.acce_product_name9));
		addData(powerData, false, ColorType.none, new ColorType[] {}, Categorty.Power, this.getString(R.string.acce_product_name10));
		mDatas.put(Categorty.Power, powerData);

		ArrayList<AcceData> audioData = new ArrayList<AcceData>();
		// frontBackColor none keeps _front and _back out of the Audio names.
		addData(audioData, true, ColorType.none, new ColorType[] { ColorType.blueblack, ColorType.white, ColorType.blue,
				ColorType.red }, Categorty.Audio, this.getString(R.string.acce_product_name11));
		addData(audioData, true, ColorType.none, new ColorType[] {}, Categorty.Audio, this.getString(R.string.acce_product_name12));
		addData(audioData, true, ColorType.none, new ColorType[] {}, Categorty.Audio, this.getString(R.string.acce_product_name13));
		mDatas.put(Categorty.Audio, audioData);
	}

	/**
	 * Appends the new entry to dataContainer and returns it, so callers can attach an edge
	 * variant.
	 */
	private AcceData addData(ArrayList<AcceData> dataContainer, boolean isColor, ColorType frontBackColor,
			ColorType[] colors, Categorty category, String productNm) {
		AcceData data = new AcceData();
		data.isColor = isColor;
		data.colors = colors;
		data.category = category;
		data.frontBackColor = frontBackColor;
		data.productName = productNm;
		dataContainer.add(data);
		return data;
	}

	/**
	 * Builds an edge variant that is not added to any list. Only its colors and frontBackColor are
	 * set.
	 */
	private AcceData makeEdge(ColorType frontBackColor, ColorType[] colors) {
		AcceData edge = new AcceData();
		edge.colors = colors;
		edge.frontBackColor = frontBackColor;
		return edge;
	}

	Button leftBtn;
	Button rightBtn;
	TextView balloonView;

	/**
	 * Integer division separates balls from other controls: id 100003 gives 100003 / 100000 = 1,
	 * and its color index is 100003 % 100000 = 3. Ids below 100000, and negative ids, fall through
	 * to the switch.
	 */
	public void mOnClick(View v) {

		if (v.getId() / 100000 > 0) {
			balloonView.setVisibility(View.INVISIBLE);

			int idx = v.getId() % 100000;
			int imgRes = (Integer) v.getTag();

			AcceFragment2Item fragment = (AcceFragment2Item) mPagerAdapter.instantiateItem(viewPager, curPage);
			// The first automatic selection keeps the image already on the page.
			if (!showIsFirst) fragment.setImage(imgRes);

			String colorName;
			if (curIsEdge) colorName = mDatas.get(mCurType).get(curPage).edge.colors[idx].getColorName(activity);
			else colorName = mDatas.get(mCurType).get(curPage).colors[idx].getColorName(activity);
			showBalloon(v, colorName, false);

			// The first thumb box is shown only when the clicked ball is frontbackColorView;
			// otherwise both boxes are hidden.
			if (frontbackColorView != null && v.equals(frontbackColorView)) {
				thumbBoxShow(1);
			} else {
				thumbBoxShow(-1);
			}

		} else {
			switch (v.getId()) {
			// Front and rear both show a thumb box and a balloon. Rear always loads its tagged
			// image, while front loads it only when it is not the first automatic selection.
			case 1000:
				thumbBoxShow(1);
				showBalloon(v, getString(R.string.front), false);

				if (!showIsFirst) {
					int imgRes = (Integer) v.getTag();
					AcceFragment2Item fragment = (AcceFragment2Item) mPagerAdapter.instantiateItem(viewPager, curPage);
					fragment.setImage(imgRes);
				}
				break;

			case 1001:
				thumbBoxShow(2);
				int imgRes = (Integer) v.getTag();
				AcceFragment2Item fragment = (AcceFragment2Item) mPagerAdapter.instantiateItem(viewPager, curPage);
				fragment.setImage(imgRes);

				showBalloon(v, getString(R.string.rear), false);
				break;
			case 1500:
				// curPage changes before setCurrentItem, and onPageSelected then stores the same
				// position again.
				if (curPage > 0) {
					viewPager.setCurrentItem(--curPage, true);
				}
				break;
			case 1501:
				if (curPage < mPagerAdapter.getCount() - 1) {
					viewPager.setCurrentItem(++curPage, true);
				}
				break;

			// Acts only when switching variants: it rebuilds the balls and buttons for flat, then
			// loads the flat default image.
			case 3000:
				if (curIsEdge) {
					curIsEdge = false;
					makeColorBall();
					imageFragmentChange();
				}
				break;
			case 5000:
				cateAnim();
				break;
			case 4000:
				if (!curIsEdge) {
					curIsEdge = true;
					makeColorBall();
					imageFragmentChange();
				}
				break;
			}
		}
	}

	/**
	 * Loads the front image, in the first color, of the current variant into the current page's
	 * fragment.
	 */
	private void imageFragmentChange() {

		if (mPagerAdapter.getCount() > 0) {
			int imgRes = getResName(curPage, curIsEdge, true, null, false);

			AcceFragment2Item fragment = (AcceFragment2Item) mPagerAdapter.instantiateItem(viewPager, curPage);
			fragment.setImage(imgRes);
		}
	}

	@Override
	public boolean resetAnimation() {

		// Hides the dropdown at once, without the slide used by cateAnim, before returning to the
		// Case category.
		cateContainer.setVisibility(View.GONE);
		reset(Categorty.Case);
		return true;
	}

	/**
	 * The order matters: state is cleared before makeColorBall and setTitle read it, and
	 * notifyDataSetChanged comes before setCurrentItem(0) so the pager holds the new list's pages.
	 * An exception, such as a call made before the layout callbacks create cateTv and
	 * mPagerAdapter, is logged and the remaining steps are skipped.
	 */
	@SuppressLint("DefaultLocale")
	public void reset(final Categorty cate) {

		try {
			
			// color
			if(cate==Categorty.Case) cateMenuTextColorChange(0);
			else if (cate==Categorty.Power) cateMenuTextColorChange(1);
			else if (cate==Categorty.Audio) cateMenuTextColorChange(2);
			
			curPage = 0;
			mCurType = cate;
			curIsEdge = false;

			arrowBtnCtr(0);

			makeColorBall();
			cateTv.setText(mCurType.getName(activity));
			cateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

			mPagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(0);

			imageFragmentChange();

			curPage = 0;
		} catch (Exception e) {
			LogUtil.E(e.toString());
		}
	}

	/**
	 * The argument is only logged. The title comes from the product at curPage in the current
	 * category.
	 */
	private void setTitle(int i) {
		String str = mDatas.get(mCurType).get(curPage).productName;
		LogUtil.D("set title :" + i + ":"+str);
		title.setText(str);
	}

	/**
	 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged drops and recreates the
	 * page fragments. This lets a category switch change the page count. Pages are created from
	 * their position alone, and their images are set later through setImage.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object item) {
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			return AcceFragment2Item.create(position);
		}

		@Override
		public int getCount() {
			// The count is 0 when the current category has no list.
			return mDatas.get(mCurType) == null ? 0 : mDatas.get(mCurType).size();
		}
	}

	ArrayList<View> ballViews;
	View normalBtn;
	View normalBtnCenter;
	View edgeBtn;
	public int[] productsRes;
	/**
	 * Set while the first automatic ball selection is pending. It is cleared when the balloon
	 * runnable runs.
	 */
	boolean showIsFirst = false;
	View frontbackColorView;

	/**
	 * Sums the color counts for one variant over a category's products, then fills productsRes
	 * with front image ids in product-then-color order. For flat Case this gives 4 + 3 + 6 + 0 + 0
	 * + 0 + 0 = 13. isEdge true reads data.edge for every product without a null check.
	 */
	private int getDataSize(Categorty cate, boolean isEdge) {
		int size = 0;
		for (AcceData data : mDatas.get(cate)) {
			if (isEdge) size += data.edge.colors.length;
			else size += data.colors.length;
		}
		productsRes = new int[size];

		int i = 0;
		int idx = 0;
		for (AcceData data : mDatas.get(cate)) {
			if (isEdge) {
				for (int k = 0; k < data.edge.colors.length; k++) {
					// getResName indexes the mCurType list, so these ids match cate's products
					// only when cate is mCurType.
					productsRes[idx] = getResName(i, isEdge, true, data.edge.colors[k], false);
					idx++;
				}
			} else {
				for (int k = 0; k < data.colors.length; k++) {
					productsRes[idx] = getResName(i, isEdge, true, data.colors[k], false);
					idx++;
				}
			}
			i++;
		}
		return size;
	}
}
