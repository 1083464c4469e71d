/*
 * Builds one page of a three-page quiz inside a parent pager fragment, saves the option picked on
 * each page into an array owned by the parent, and on the last page turns the three saved answers
 * into a result code for a result activity. The page index goes into the arguments in create and
 * is read back in onCreate. onCreateView inflates a scaled root and builds the page only when a
 * view-tree callback fires. mOnClick handles taps by view id. The parent's qSelectedInfo array is
 * shared by all pages, and Next only moves on when this page's entry is not -1.
 */
package com.samsung.s6exp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.AcceActivity;
import com.samsung.s6exp.de.AcceResultActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class AcceFragment3Question extends Fragment {
	
	/**
	 * Parent fragment that owns the pager and the qSelectedInfo answer array that every page
	 * writes to and questionResult reads.
	 */
	AcceFragment3 parentFrag;
	/**
	 * Reference to this fragment for use inside the anonymous callback, where this would mean the
	 * callback object.
	 */
	AcceFragment3Question mAcce3QuestionFragment;
	AcceActivity activity;
	AbsoluteScaleView rootView;
	Button mNextBtn;
	/**
	 * The three option indicator views, indexed by option number 0 to 2; they stay null until the
	 * layout callback has run.
	 */
	View[] toggleViews;
	/**
	 * Page index, expected to be 0 to 2; it picks the content and checkbox colour, and whether
	 * Next advances or finishes.
	 */
	int pageNumber;
	Toast toast;
	
	/**
	 * The page index goes into the arguments bundle so that onCreate can read it again when the
	 * framework recreates the fragment.
	 */
	public static AcceFragment3Question create(int pageNumber) {
		AcceFragment3Question fragment = new AcceFragment3Question();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the fragment to have been made through create; otherwise getArguments returns
		// null and this line throws.
		pageNumber = getArguments().getInt("page");
	}

	@SuppressLint("ShowToast")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A new array on each view creation, so a recreated view never keeps indicator references
		// from the old view.
		toggleViews=new View[3];
		// The cast requires this fragment to be a child of AcceFragment3.
		parentFrag = (AcceFragment3) getParentFragment();
		mAcce3QuestionFragment = this;
		activity = (AcceActivity) getActivity();
		toast=Toast.makeText(activity, R.string.acce3_q1_txt2, Toast.LENGTH_LONG);
		rootView = (AbsoluteScaleView) inflater.inflate(R.layout.design1, container, false);

		// listen x y to compute the values
		ViewTreeObserverUtil viewTreeObserverUtil = new ViewTreeObserverUtil(rootView);
		// The layout is built in this callback rather than here. mNextBtn, titleTV and toggleViews
		// are set only once it runs, so click handling relies on it having happened.
		viewTreeObserverUtil.startListen(new ViewTreeObserverUtil.CallBack() {
			@SuppressLint("NewApi")
			public void callback(View v) {
				LogUtil.I("onCreateView sub call " + v.getWidth() + ", " + v.getHeight());
				// set background size
				rootView.setBgSize(580, 1075, AbsoluteScaleView.StrectMode.fit, -1);
				// Only the three branches below assign titleTV and mNextBtn, so pageNumber must be
				// 0, 1 or 2 for the lines after the branches to find them set.
				TextView titleTV=null;
				// The three branches use the same positions; they differ only in background,
				// label, strings, Next colour, Next text, and the font size of the last two
				// options on page 2.
				if (pageNumber == 0) {
					rootView.addView(R.drawable.acee3_q1_bg,
							new PointF(0, 45), true, false);
					rootView.addView(R.drawable.acce_q1_lable, new PointF(451, 0), false, false, 1);
					// Add view here center
					titleTV=rootView.addTextView(activity, new PointF(0, 326),
							R.string.acce3_q1_txt1, 46, true, false, -1);
					TextView contentTv=rootView.addTextView(activity, new PointF(0, 415),
							R.string.acce3_q1_txt2, 28, true, false, -1);
					titleTV.setTextColor(Color.WHITE);
					titleTV.setGravity(Gravity.CENTER);
					contentTv.setTextColor(Color.WHITE);
					contentTv.setAlpha(0.5f);

					// Id 100 is the id that mOnClick handles as Next.
					mNextBtn=rootView.addBtn(
							mAcce3QuestionFragment, R.drawable.acee3_btn_bg,
							100, new PointF(0, 931), true, false);

					mNextBtn.setTextColor(Color.parseColor("#d13c51"));
					mNextBtn.setText(R.string.next);
					mNextBtn.setGravity(Gravity.CENTER);
					mNextBtn.setTextSize(rootView.transFont(44));
					mNextBtn.setPadding(0, 0, 0, 0);

					// Option views follow an id scheme: each option has a base of 1000, 1100 or
					// 1200, with the indicator at base, its text at base plus 1 and its hidden
					// touch area at base plus 2. For example, tapping the text with id 1101 stores
					// option 1. The rows are 120 apart, at y 536, 656 and 776.
					toggleViews[0]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 536),
							false, false, 2, 1000, mAcce3QuestionFragment, null);
					
					toggleViews[1]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 656),
							false, false, 2, 1100, mAcce3QuestionFragment, null);
					
					toggleViews[2]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 776),
							false, false, 2, 1200, mAcce3QuestionFragment, null);
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 545),
							R.string.acce3_q1_txt3, 36, false, false, 1001).setTextColor(Color.parseColor("#333333"));
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 665),
							R.string.acce3_q1_txt4, 36, false, false, 1101).setTextColor(Color.parseColor("#333333"));
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 785),
							R.string.acce3_q1_txt5, 36, false, false, 1201).setTextColor(Color.parseColor("#333333"));
					
				} else if (pageNumber == 1) {
					rootView.addView(R.drawable.acee3_q2_bg,
							new PointF(0, 45), true, false);
					rootView.addView(R.drawable.acce_q2_lable, new PointF(451, 0), false, false, 1);
					// Add view here center
					titleTV=rootView.addTextView(activity, new PointF(0, 326),
							R.string.acce3_q2_txt1, 46, true, false, -1);
					TextView contentTv=rootView.addTextView(activity, new PointF(0, 415),
							R.string.acce3_q2_txt2, 28, true, false, -1);
					titleTV.setTextColor(Color.WHITE);
					titleTV.setGravity(Gravity.CENTER);
					contentTv.setTextColor(Color.WHITE);
					contentTv.setAlpha(0.5f);

					mNextBtn=rootView.addBtn(
							mAcce3QuestionFragment, R.drawable.acee3_btn_bg,
							100, new PointF(0, 931), true, false);

					mNextBtn.setTextColor(Color.parseColor("#fe9111"));
					mNextBtn.setText(R.string.next);
					mNextBtn.setGravity(Gravity.CENTER);
					mNextBtn.setTextSize(rootView.transFont(44));
					mNextBtn.setPadding(0, 0, 0, 0);

					toggleViews[0]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 536),
							false, false, 2, 1000, mAcce3QuestionFragment, null);
					
					toggleViews[1]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 656),
							false, false, 2, 1100, mAcce3QuestionFragment, null);
					
					toggleViews[2]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 776),
							false, false, 2, 1200, mAcce3QuestionFragment, null);
					
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 545),
							R.string.acce3_q2_txt3, 36, false, false, 1001).setTextColor(Color.parseColor("#333333"));
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 665),
							R.string.acce3_q2_txt4, 36, false, false, 1101).setTextColor(Color.parseColor("#333333"));
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 785),
							R.string.acce3_q2_txt5, 36, false, false, 1201).setTextColor(Color.parseColor("#333333"));
					
				} else if (pageNumber == 2) {
					rootView.addView(R.drawable.acee3_q3_bg,
							new PointF(0, 45), true, false);
					rootView.addView(R.drawable.acce_q3_lable, new PointF(451, 0), false, false, 1);
					// Add view here center
					titleTV=rootView.addTextView(activity, new PointF(0, 326),
							R.string.acce3_q3_txt1, 46, true, false, -1);
					TextView contentTv=rootView.addTextView(activity, new PointF(0, 415),
							R.string.acce3_q3_txt2, 28, true, false, -1);
					titleTV.setTextColor(Color.WHITE);
					titleTV.setGravity(Gravity.CENTER);
					contentTv.setTextColor(Color.WHITE);
					contentTv.setAlpha(0.5f);

					mNextBtn=rootView.addBtn(
							mAcce3QuestionFragment, R.drawable.acee3_btn_bg,
							100, new PointF(0, 931), true, false);
					mNextBtn.setTextColor(Color.parseColor("#009f9a"));
					// The last page says done instead of next, to match the branch in mOnClick
					// that opens the result activity.
					mNextBtn.setText(R.string.okdone);
					mNextBtn.setGravity(Gravity.CENTER);
					mNextBtn.setTextSize(rootView.transFont(44));
					mNextBtn.setPadding(0, 0, 0, 0);

					toggleViews[0]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 536),
							false, false, 2, 1000, mAcce3QuestionFragment, null);
					
					toggleViews[1]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 656),
							false, false, 2, 1100, mAcce3QuestionFragment, null);
					
					toggleViews[2]=rootView.addView(
							R.drawable.checkbox_off, new PointF(50, 776),
							false, false, 2, 1200, mAcce3QuestionFragment, null);
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 545),
							R.string.acce3_q3_txt3, 36, false, false, 1001).setTextColor(Color.parseColor("#333333"));
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 665),
							R.string.acce3_q3_txt4, 32, false, false, 1101).setTextColor(Color.parseColor("#333333"));
					
					rootView.addTextView(
							mAcce3QuestionFragment, new PointF(133, 785),
							R.string.acce3_q3_txt5, 32, false, false, 1201).setTextColor(Color.parseColor("#333333"));

				}
				
				// add hidden touch areas for the options
				rootView.addView(
						R.drawable.hidden_btn, new PointF(114, 508),
						false, false, -1, 1002, mAcce3QuestionFragment, null);
				// Hidden touch areas at x 114, each 28 above its checkbox row and 120 apart. They
				// widen the tap target for each option, and their ids end in 2 so mOnClick maps
				// them to the same option.
				rootView.addView(
						R.drawable.hidden_btn, new PointF(114, 628),
						false, false, -1, 1102, mAcce3QuestionFragment, null);
				rootView.addView(
						R.drawable.hidden_btn, new PointF(114, 748),
						false, false, -1, 1202, mAcce3QuestionFragment, null);
				
				
				// The cast requires the root to give its children FrameLayout parameters; the
				// title height becomes the scaled y value for 150.
				FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) titleTV.getLayoutParams();
				lp.height=(int) rootView.transValue(0, 150)[1];
				titleTV.setLayoutParams(lp);
				titleTV.setGravity(Gravity.CENTER);
				
				// Next stays hidden until an option is picked, because each option case in
				// mOnClick shows it again.
				mNextBtn.setVisibility(View.GONE);
			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Gives the indicator at idx the on image for this page and turns the others off. An idx
	 * outside 0 to 2 turns all three off. A page outside 0 to 2 leaves onRes at 0, which clears
	 * that indicator's background.
	 */
	public void toggleImageChange(int idx){
		int onRes=0;
		for(int i=0;i<toggleViews.length;i++){
			if(i==idx){
				switch (pageNumber) {
				case 0:
					onRes=R.drawable.checkbox_on1;
					break;
				case 1:
					onRes=R.drawable.checkbox_on2;
					break;
				case 2:
					onRes=R.drawable.checkbox_on3;
					break;
				default:
					break;
				}
				toggleViews[i].setBackgroundResource(onRes);
			}else{
				toggleViews[i].setBackgroundResource(R.drawable.checkbox_off);
			}
		}
	}
	
	
	/*
	 * For handling click events
	 * */
	public void mOnClick(View v) {
		switch (v.getId()) {
		case 100:// next
			// -1 in this page's entry means no option is picked, so the tap does nothing. For
			// example, after the second option is picked on page 1, qSelectedInfo[1] is 1 and Next
			// proceeds.
			if(parentFrag.qSelectedInfo[pageNumber]!=-1){
				mNextBtn.setVisibility(View.GONE);
				// Pages 0 and 1 move the pager on by one with animation; page 2 computes the
				// result and starts the result activity.
				if (pageNumber < 2) {
					AcceFragment3 fragment = (AcceFragment3) getParentFragment();
					fragment.viewPager.setCurrentItem(pageNumber + 1, true);
					
				} else {
					int resultType=questionResult();
					Intent intent = new Intent(activity,
							AcceResultActivity.class);
					intent.putExtra("resulttype", resultType);
					startActivity(intent);
				}
				
			}
			
			break;

		case 1000:
		case 1001:
		case 1002:
			// Paging in the parent's pager is turned on once an option is picked, and Next becomes
			// visible.
			parentFrag.viewPager.setPagingEnabled(true);
			mNextBtn.setVisibility(View.VISIBLE);
			// Stores option 0 for this page, so later pages and questionResult can read it through
			// the shared array.
			parentFrag.qSelectedInfo[pageNumber]=0;
			toggleImageChange(0);
			break;
			
		case 1100:
		case 1101:
		case 1102:
			parentFrag.viewPager.setPagingEnabled(true);
			mNextBtn.setVisibility(View.VISIBLE);
			parentFrag.qSelectedInfo[pageNumber]=1;
			toggleImageChange(1);
			break;
		
		case 1200:
		case 1201:
		case 1202:
			parentFrag.viewPager.setPagingEnabled(true);
			mNextBtn.setVisibility(View.VISIBLE);
			parentFrag.qSelectedInfo[pageNumber]=2;
			toggleImageChange(2);
			break;
		
		default:
			break;
		}

	}
	
	/*
	 * Get result type for three questions
	 * */
	public int questionResult(){
		// Looks up the answers to the three questions, each 0 (T), 1 (F) or 2 (?), in a nested
		// table that gives a code from 0 to 3. Any combination not listed, including an entry of
		// -1, keeps the default 0, and so do the empty branches for (2,0,0), (2,1,2) and (2,2,2).
		// For example, (0,1,0) gives 2, (1,0,2) gives 1 and (2,0,1) gives 3.
		int resultType=0;
		// Whenever Q1 is T and Q2 is T, the code stays 0 whatever Q3 is.
		if(parentFrag.qSelectedInfo[0]==0){//Q1 is T
			if(parentFrag.qSelectedInfo[1]==0){//Q2 is T
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=0;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=0;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					resultType=0;
				}
				
			}else if(parentFrag.qSelectedInfo[1]==1){//Q2 is F
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=2;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=1;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					resultType=2;
				}
				
			}else if(parentFrag.qSelectedInfo[1]==2){//Q2 is ？
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=1;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=2;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					resultType=1;
				}
			}
		}else if(parentFrag.qSelectedInfo[0]==1){//Q1 is F
			if(parentFrag.qSelectedInfo[1]==0){//Q2 is T
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=3;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=3;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					resultType=1;
				}
				
			}else if(parentFrag.qSelectedInfo[1]==1){//Q2 is F
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=2;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=2;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					resultType=2;
				}
				
			}else if(parentFrag.qSelectedInfo[1]==2){//Q2 is ？
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=1;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=1;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					resultType=1;
				}
			}
		}else if(parentFrag.qSelectedInfo[0]==2){////Q1 is ？
			if(parentFrag.qSelectedInfo[1]==0){//Q2 is T
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=3;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					resultType=3;
				}
				
			}else if(parentFrag.qSelectedInfo[1]==1){//Q2 is F
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=1;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=1;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					
				}
				
			}else if(parentFrag.qSelectedInfo[1]==2){//Q2 is ？
				if(parentFrag.qSelectedInfo[2]==0){//Q3 is T
					resultType=2;
				}else if(parentFrag.qSelectedInfo[2]==1){//Q3 is F
					resultType=2;
				}else if(parentFrag.qSelectedInfo[2]==2){//Q3 is ？
					
				}
			}
		}
		// Sent to AcceResultActivity as the "resulttype" extra.
		return resultType;
	}

}
