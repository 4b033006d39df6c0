/*
 * Hosts two tabs in a ViewPager, in-progress transfers (NewDebtListXFragment) and completed
 * transfers (NewDebtListXFFragment), plus two header buttons that sort by transfer price or
 * discount. The tab listener records the selected position. Each button flips its own direction
 * flag, updates its arrow label, moves the highlight to itself and passes sortType 0 or 1 with
 * that direction to the list fragment. Sorting happens only while position 0 is recorded.
 */
package com.lornevia.financial.module.invest;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.adapter.HomePagerAdapter;
import com.lornevia.financial.module.base.BaseLazyLoadFragment;
import com.lornevia.financial.module.base.BasePresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class NewDebtXFragment extends BaseLazyLoadFragment {
  @BindView(R.id.slidingTabLayout)
  SlidingTabLayout mSlidingTabLayout;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  @BindView(R.id.rb_start_time)
  TextView zrjgTv;
  @BindView(R.id.rb_end_time)
  TextView zrblTv;

  /**
   * Starts false, so the first price click sorts ascending; it flips on every price click.
   */
  private boolean mPriceSortAsc;
  /**
   * Independent of the price flag, so each button remembers its own direction.
   */
  private boolean mRateSortAsc;
  /**
   * Starts at 0 and changes only in onTabSelect.
   */
  private int mCurrentPosition;
  private ArrayList<Fragment> mFragments;

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  public static NewDebtXFragment newInstance() {
    return new NewDebtXFragment();
  }

  @Override
  protected int getLayoutId() {
    setPageName("转让计划");
    return R.layout.fragment_new_debt;
  }

  @Override
  protected void initViews() {
    // The titles are matched by index to mFragments, so their orders must stay in step.
    String[] tabTitles = {"转让中", "转让完成"};
    mFragments = new ArrayList<>();
    mFragments.add(NewDebtListXFragment.newInstance());
    mFragments.add(NewDebtListXFFragment.newInstance());
    mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), mFragments));
    mSlidingTabLayout.setViewPager(mViewPager, tabTitles);
    mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        mCurrentPosition = position;
      }

      @Override
      public void onTabReselect(int position) {

      }
    });


    zrjgTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks while the second tab is recorded as selected change nothing, including the label.
        if (mCurrentPosition == 0) {
          Fragment frag=mFragments.get(mCurrentPosition);
          // The flag is flipped before the label is set, so the arrow shows the direction about to
          // be applied.
          mPriceSortAsc = !mPriceSortAsc;

          if (mPriceSortAsc){
            zrjgTv.setText("转让价格↑");
          }else{
            zrjgTv.setText("转让价格↓");
          }

          // Only one button carries the selected style at a time; the discount button is reset
          // here.
          zrjgTv.setBackgroundResource(R.drawable.bg_zrjg_selected);
          zrjgTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
          zrblTv.setBackgroundResource(R.drawable.bg_zrjg_normal);
          zrblTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubtitle));

          // Both list fragment types accept sortDebts(sortType, asc) with 0 for price; a fragment
          // of any other type is ignored.
          if (frag instanceof NewDebtListXFragment) {
            ((NewDebtListXFragment) frag).sortDebts(0, mPriceSortAsc);
          } else if (frag instanceof NewDebtListXFFragment) {
            ((NewDebtListXFFragment) frag).sortDebts(0, mPriceSortAsc);
          }
        }
      }
    });

    zrblTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mCurrentPosition == 0) {
          Fragment frag=mFragments.get(mCurrentPosition);
          mRateSortAsc = !mRateSortAsc;

          if (mRateSortAsc){
            zrblTv.setText("转让折扣↑");
          }else{
            zrblTv.setText("转让折扣↓");
          }
          // Mirrors the price handler, with the selected style moved to the discount button.
          zrjgTv.setBackgroundResource(R.drawable.bg_zrjg_normal);
          zrjgTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubtitle));
          zrblTv.setBackgroundResource(R.drawable.bg_zrjg_selected);
          zrblTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));

          // Passes sortType 1, which sorts the list by discountRate.
          if (frag instanceof NewDebtListXFragment) {
            ((NewDebtListXFragment) frag).sortDebts(1, mRateSortAsc);
          } else if (frag instanceof NewDebtListXFFragment) {
            ((NewDebtListXFFragment) frag).sortDebts(1, mRateSortAsc);
          }

        }
      }
    });
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void initData() {

  }


  /**
   * Left empty because each child list fragment loads its own data.
   */
  @Override
  protected void lazyLoad() {

  }
}
